/*
 * Turns each sign-in method into one ApiServiceSY request that is passed to request; the
 * third-party methods first get the platform's user info through UMShareAPI and then send its
 * platform name, uid and accessToken. request wraps the optional Callback2 in a CallbackDispatcher
 * for each call. With an ApiCallback, that callback handles the reply and the dispatcher only
 * hears successful replies and errors. Without one, a built-in callback stores the login, shows
 * the success toast and reports the outcome. The activity and extra arguments are not used by the
 * request methods.
 */
package com.cydezo.module.login.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.sh.sc.session.model.LoginData;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.user.cache.UserInfoCache;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Runs the sign-in requests of the login pages and keeps the signed-in user.
 * <p>
 * Each request takes an optional ApiCallback, which then decides on the response itself (codes
 * 2007 new account and 2008 account being deleted) and stores a login through
 * {@link #handleLoginSuccess}; without one, a successful login is stored here and a failure is
 * shown. The optional Callback2 hears the outcome after that. The extra argument is unused by
 * the pages (always null).
 */
public class LoginHelper {

    /**
     * One shared instance; it keeps no state, as each call makes its own dispatcher.
     */
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** Stores the login (token, session, user) and shows the message. */
    public static void handleLoginSuccess(GeneralResponse<LoginData> response, @StringRes int messageRes) {
        // A null response or data stores nothing and shows no toast.
        if (response == null || response.data == null) {
            return;
        }
        UserInfoCache.onLoginSuccess(response.data);
        ToastUtils.showNormal(messageRes);
    }

    /** Only tells the user; the login is stored later (the profile page of a new account). */
    public static void showSuccess(GeneralResponse<LoginData> response, @StringRes int messageRes) {
        // The same null rule as handleLoginSuccess, but the cache is left as it is.
        if (response != null && response.data != null) {
            ToastUtils.showNormal(messageRes);
        }
    }

    public static void showError(@Nullable Throwable error, @StringRes int messageRes) {
        String message = BaseApplication.getContext().getString(messageRes);
        // Example: resource text "X" with error message "timeout" shows "X: timeout"; a null error
        // or empty message shows just "X".
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            message = message + ": " + error.getMessage();
        }
        ToastUtils.showError(message);
    }

    /** Phone number and SMS code; type "1" marks a code login. */
    public void registerByMobile(LoginViewModel viewModel, Activity activity, String mobile, String code, String type,
                                 @Nullable Object extra, @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                                 @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        // The type string goes to loginByMobile unchanged.
        request(viewModel, ApiFactory.create(ApiServiceSY.class).loginByMobile(mobile, code, type), apiCallback, callback);
    }

    /** The new account's profile; avatar holds the uploaded address and the text shown when it is missing. */
    public void registerWithProfile(LoginViewModel viewModel, Activity activity, String token, String mobile, String password,
                                    String nick, String nickname, int gender, Pair<String, String> avatar, @Nullable Object extra,
                                    @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        // Only avatar.first is sent, so avatar must not be null. No ApiCallback is passed, so the
        // built-in callback stores the login.
        request(viewModel, ApiFactory.create(ApiServiceSY.class)
                .registerWithProfile(token, mobile, password, nick, nickname, gender, avatar.first), null, callback);
    }

    public void login(LoginViewModel viewModel, Activity activity, String name, String password, String type,
                      @Nullable Object extra, @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                      @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        request(viewModel, ApiFactory.create(ApiServiceSY.class).loginByPassword(name, password, type), apiCallback, callback);
    }

    /** Name and password after a captcha (its challenge, validate, seccode and key). */
    public void register(LoginViewModel viewModel, Activity activity, String name, String password, String challenge,
                         String validate, String seccode, String key, @Nullable Object extra,
                         @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                         @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        // Only name and password reach the request, with type "1"; the captcha values are not
        // forwarded.
        request(viewModel, ApiFactory.create(ApiServiceSY.class).loginByPassword(name, password, "1"), apiCallback, callback);
    }

    public void oneKeyLogin(LoginViewModel viewModel, Activity activity, String mobile, String token, @Nullable Object extra,
                            @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                            @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        // The service takes the token first, the reverse of this method's parameter order.
        request(viewModel, ApiFactory.create(ApiServiceSY.class).loginByOneKey(token, mobile), apiCallback, callback);
    }

    public void loginWithWeChat(Activity activity, @Nullable Object extra, @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                                @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        loginWithPlatform(activity, SHARE_MEDIA.WEIXIN, apiCallback, callback);
    }

    public void loginWithQQ(Activity activity, @Nullable Object extra, @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                            @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        loginWithPlatform(activity, SHARE_MEDIA.QQ, apiCallback, callback);
    }

    public void loginWithWeibo(Activity activity, @Nullable Object extra, @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                               @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        loginWithPlatform(activity, SHARE_MEDIA.SINA, apiCallback, callback);
    }

    /** The third-party sign-in pages answer through the activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(BaseApplication.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    private void loginWithPlatform(Activity activity, SHARE_MEDIA media,
                                   @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                                   @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        // This dispatcher serves only onError and onCancel; a completed sign-in goes through
        // request, which makes its own.
        CallbackDispatcher<GeneralResponse<LoginData>> dispatcher = new CallbackDispatcher<>(callback);
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // platform.name() sends the enum constant's name, such as "WEIXIN"; a missing
                // "uid" or "accessToken" key sends null. No view model is passed here.
                request(null, ApiFactory.create(ApiServiceSY.class)
                        .loginByThird(platform.name(), data.get("uid"), data.get("accessToken")), apiCallback, callback);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // An error shows a toast and reports it; a cancel, below, reports a null error
                // without a toast.
                showError(t, R.string.login_exception);
                dispatcher.dispatchError(t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dispatcher.dispatchError(null);
            }
        });
    }

    private void request(@Nullable LoginViewModel viewModel, Observable<GeneralResponse<LoginData>> call,
                         @Nullable ApiCallback<GeneralResponse<LoginData>> apiCallback,
                         @Nullable Callback2<GeneralResponse<LoginData>> callback) {
        CallbackDispatcher<GeneralResponse<LoginData>> dispatcher = new CallbackDispatcher<>(callback);
        // Replies and errors arrive on the main thread for the toasts and callbacks.
        Observable<GeneralResponse<LoginData>> observable = call.observeOn(AndroidSchedulers.mainThread());
        if (apiCallback != null) {
            // doAfterNext runs after the ApiCallback's onNext, so the ApiCallback has already
            // handled the reply, for example stored the login, when Callback2 hears it; a reply
            // that is not a success, such as code 2007, reaches only the ApiCallback.
            observable.doAfterNext(response -> {
                if (ApiMigrater.isSuccess(response)) {
                    dispatcher.dispatchSuccess(response);
                }
            }).doOnError(dispatcher::dispatchError).subscribe(apiCallback);
            // The return keeps the built-in store and toast away from replies the caller's
            // callback handles.
            return;
        }
        // viewModel is null on the third-party path.
        observable.subscribe(new ApiCallback<GeneralResponse<LoginData>>(viewModel) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<LoginData> response) {
                // The login is stored before the dispatch, so Callback2 already sees the signed-in
                // user in the cache.
                handleLoginSuccess(response, R.string.login_success);
                dispatcher.dispatchSuccess(response);
            }

            @Override
            public void onFail(Throwable e) {
                showError(e, R.string.login_exception);
                dispatcher.dispatchError(e);
            }
        });
    }
}
