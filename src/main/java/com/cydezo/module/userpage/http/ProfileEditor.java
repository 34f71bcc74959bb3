/*
 * Sends a change to one user-profile field to the server and, on success, copies it into the
 * locally cached User, deducts the diamond cost and shows a toast; it also fetches the
 * nickname-change config. Each public update method supplies its UserField index and name and
 * calls modifyUserField, which builds the matching modifyUserInfo request and subscribes to it.
 * Results pass through FallbackCallback: a caller's ResponseCallback replaces the built-in
 * handling entirely, while a SimpleCallback is only told after the built-in handling has run.
 */
package com.cydezo.module.userpage.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.ReflectionUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.model2.ModifyNickConfig;

import io.reactivex.Observable;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Please only do user field edition.
 */
public class ProfileEditor {
    private static final String TAG = "ProfileEditor";

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private ProfileEditor() {

    }

    /**
     * Like every update method, this only picks the UserField constant; the value's type must
     * match that index's cast in modifyUserField, here Integer for gender.
     */
    public static void updateGender(@Nonnull Activity activity, @Nonnull Integer value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.GENDER.index, UserField.GENDER.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    public static void updateDescription(@Nonnull Activity activity, @Nonnull String value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.DESCRIPTION.index, UserField.DESCRIPTION.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    public static void updateNickname(@Nonnull Activity activity, @Nonnull String value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.NICKNAME.index, UserField.NICKNAME.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    public static void updatePortrait(@Nonnull Activity activity, @Nonnull String value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.PORTRAIT.index, UserField.PORTRAIT.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    public static void updateProfession(@Nonnull Activity activity, @Nonnull String value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.PROFESSION.index, UserField.PROFESSION.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    /**
     * Emotion is the other Integer-valued field, at index 4.
     */
    public static void updateEmotion(@Nonnull Activity activity, @Nonnull Integer value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.EMOTION.index, UserField.EMOTION.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    public static void updateCity(@Nonnull Activity activity, @Nonnull String value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.CITY.index, UserField.CITY.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    public static void updateBirth(@Nonnull Activity activity, @Nonnull String value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        modifyUserField(
                activity, UserField.BIRTH.index, UserField.BIRTH.name, value, cost, pair, responseCallback, simpleCallback
        );
    }

    /**
     * Writes value into the cached current User by reflection, using the field name from
     * UserField, then saves the user back to UserInfoCache. For NICKNAME this sets the User field
     * named nickname; a name with no matching field throws IllegalArgumentException, and that
     * happens after the server has already accepted the change.
     */
    private static <T> void updateCachedUserInfo(@Nonnull String field, @Nonnull T value) {
        User user = UserInfoCache.getCurrentUser();

        if (!ReflectionUtils.setField(user, field, value).success) {
            throw new IllegalArgumentException(TAG + ", [updateUserInfo], Field [" + field + "] not found ...");
        }

        // Saved only after the reflection write succeeded.
        UserInfoCache.saveUser(user);
    }

    /**
     * Core of every update. index picks which of modifyUserInfo's eight parameters carries value,
     * the rest being null, and field names the cached User property to update. cost is deducted
     * from the cached diamond balance after success. pair, when given, overrides both toast texts;
     * responseCallback takes over result handling, and simpleCallback is told after the built-in
     * handling. An index outside 0 to 7 or a value of the wrong type throws
     * IllegalArgumentException before any request is made.
     */
    public static <T> void modifyUserField(@Nonnull Activity activity, @Nonnegative int index, @Nonnull String field, @Nonnull T value, @Nonnegative int cost, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<Object>> responseCallback, @Nullable SimpleCallback<GeneralResponse<Object>> simpleCallback) {
        Observable<GeneralResponse<Object>> observable;

        // Toast texts are read from the application context, so they do not depend on the activity
        // passed in.
        final Context context = BaseApplication.getContext();
        final boolean debug = AppConfig.isDebuggable();
        // By default the success text exists only in debuggable builds, so release builds show no
        // success toast; the failure text is always set.
        String positive = debug ? context.getString(R.string.modify_success) : null,
                negative = context.getString(R.string.modify_fail);

        // A pair replaces both texts, even when its members are null; a null or empty text
        // suppresses that message, because isEmpty is true for null.
        if (pair != null) {
            positive = pair.first;
            negative = pair.second;
        }

        // Wrapped so the handlers below can notify without checking simpleCallback for null.
        final CallbackWrapper<GeneralResponse<Object>> wrapper = new CallbackWrapper<>(simpleCallback);

        final String successInfo = positive, failureInfo = negative;

        // Built-in handling, used only when responseCallback is null, because FallbackCallback
        // prefers the caller's handler.
        ResponseCallback<GeneralResponse<Object>> internalResponseCallback = new ResponseCallback<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<Object> entry) {
                // If throwIfError throws, the cache, diamond, toast and simpleCallback steps below
                // are all skipped.
                ApiMigrater.throwIfError(entry);

                // 更新用户缓存数据
                updateCachedUserInfo(field, value);

                // 消费钻石
                if (cost > 0) {
                    // Computed from the cached balance, not from a server value: with 100 diamonds
                    // and cost 30 the cache becomes 70. A cost of 0 leaves the balance untouched.
                    long surplus = UserInfoCache.getDiamond() - cost;
                    UserInfoCache.setDiamond(surplus);
                }

                // 提示成功信息
                if (!TextUtils.isEmpty(successInfo)) {
                    ToastUtils.showNormal(context, successInfo);
                }

                // simpleCallback is told last, after the cache already holds the new value.
                wrapper.notifySuccess(entry);
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                // simpleCallback is told of the failure even when no message is shown.
                if (!TextUtils.isEmpty(failureInfo)) {
                    ErrorHandler.showServiceError(throwable, failureInfo);
                }

                wrapper.notifyFailure(throwable);
            }
        };

        // Chooses once between the caller's responseCallback and the built-in handler, for both
        // success and failure.
        FallbackCallback<GeneralResponse<Object>> fallback = new FallbackCallback<>(responseCallback, internalResponseCallback);

        // Any throwable while creating the service or casting value, such as a ClassCastException
        // from passing a String for index 2, is rethrown as IllegalArgumentException.
        try {
            // Each case puts value at the parameter position equal to its UserField index, so the
            // enum and this switch must stay in step: 0 nickname, 1 portrait, 2 gender, 3
            // profession, 4 emotion, 5 birth, 6 description, 7 city.
            switch (index) {
                case 0:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            (String) value, null, null, null, null, null, null, null
                    );
                    break;

                case 1:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, (String) value, null, null, null, null, null, null
                    );
                    break;

                case 2:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, null, (Integer) value, null, null, null, null, null
                    );
                    break;

                case 3:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, null, null, (String) value, null, null, null, null
                    );
                    break;

                case 4:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, null, null, null, (Integer) value, null, null, null
                    );
                    break;

                case 5:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, null, null, null, null, (String) value, null, null
                    );
                    break;

                case 6:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, null, null, null, null, null, (String) value, null
                    );
                    break;

                case 7:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(
                            null, null, null, null, null, null, null, (String) value
                    );
                    break;

                // Unknown index: left null so the check below throws with the index in its
                // message.
                default:
                    observable = null;
            }
        } catch (Throwable throwable) {
            throw new IllegalArgumentException(throwable);
        }

        if (observable == null) {
            throw new IllegalArgumentException(TAG + ", [modify], index [" + index + "] not predefined ...");
        }

        // Subscribing sends the request; the ApiCallback, built with an ApiMigrater for the
        // activity, hands both outcomes to the fallback router.
        observable.subscribe(new ApiCallback<GeneralResponse<Object>>(new ApiMigrater(activity)) {
            @Override
            public void onFail(Throwable throwable) {
                fallback.onFailure(throwable);
            }

            @Override
            public void onSuccess(GeneralResponse<Object> entry) {
                fallback.onSuccess(entry);
            }
        });
    }

    /**
     * Fetches the nickname-change config with the same text, pair and callback rules as
     * modifyUserField, but with no cache or diamond steps.
     */
    public static void fetchNicknameConfig(
            @Nonnull Activity activity, @Nullable Pair<String, String> pair, @Nullable ResponseCallback<GeneralResponse<ModifyNickConfig>> responseCallback, @Nullable SimpleCallback<GeneralResponse<ModifyNickConfig>> simpleCallback
    ) {
        final Context context = BaseApplication.getContext();
        final boolean debug = AppConfig.isDebuggable();
        // Here too the success text exists only in debuggable builds.
        String positive = debug ? context.getString(R.string.get_modify_nickname_config_success) : null,
                negative = context.getString(R.string.get_modify_nickname_config_fail);

        if (pair != null) {
            positive = pair.first;
            negative = pair.second;
        }

        final CallbackWrapper<GeneralResponse<ModifyNickConfig>> wrapper = new CallbackWrapper<>(simpleCallback);

        final String successInfo = positive, failureInfo = negative;

        // The built-in handling only toasts and forwards; unlike modifyUserField's handler, it
        // does not call throwIfError on the response.
        ResponseCallback<GeneralResponse<ModifyNickConfig>> internalResponseCallback = new ResponseCallback<GeneralResponse<ModifyNickConfig>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<ModifyNickConfig> entry) {
                // 提示成功信息
                if (!TextUtils.isEmpty(successInfo)) {
                    ToastUtils.showNormal(context, successInfo);
                }

                wrapper.notifySuccess(entry);
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                if (!TextUtils.isEmpty(failureInfo)) {
                    ErrorHandler.showServiceError(throwable, failureInfo);
                }

                wrapper.notifyFailure(throwable);
            }
        };

        FallbackCallback<GeneralResponse<ModifyNickConfig>> fallback = new FallbackCallback<>(responseCallback, internalResponseCallback);

        // No parameters: the request only reads the config.
        Observable<GeneralResponse<ModifyNickConfig>> observable = ApiFactory.create(ApiServiceSY.class).getModifyNickConfig();
        observable.subscribe(new ApiCallback<GeneralResponse<ModifyNickConfig>>(new ApiMigrater(activity)) {
                                 @Override
                                 public void onFail(Throwable throwable) {
                                     fallback.onFailure(throwable);
                                 }

                                 @Override
                                 public void onSuccess(GeneralResponse<ModifyNickConfig> entry) {
                                     fallback.onSuccess(entry);
                                 }
                             }
        );
    }

    /**
     * Maps each editable field to the parameter index used in modifyUserField's switch and to the
     * User property name written by updateCachedUserInfo. Renaming a value breaks the cached
     * update at run time, because reflection finds fields by string.
     */
    private enum UserField {
        NICKNAME(0, "nickname"),
        PORTRAIT(1, "portrait"),
        GENDER(2, "gender"),
        PROFESSION(3, "profession"),
        EMOTION(4, "emotion"),
        BIRTH(5, "birth"),
        DESCRIPTION(6, "description"),
        CITY(7, "city");

        /**
         * index must match a switch case, and name must match a User field.
         */
        public final int index;
        public final String name;

        UserField(@Nonnegative int index, @Nonnull String name) {
            this.index = index;
            this.name = name;
        }
    }
}
