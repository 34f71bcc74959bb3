/*
 * Sets up the web bridge in two steps. First it builds the shared BridgeConfig: JsonUtil2
 * serializes outgoing objects, Gson parses incoming JSON, PreferenceStorage backs key-value
 * storage, the URL patterns are set and bridge logging is routed to the app Logger. Then it builds
 * WebViewBridge with providers for user, login and device data, and executors for toasts, login,
 * HTTP parameters and dialogs. Each provider and executor reads app-wide singletons such as
 * UserInfoCache, BaseApplication and PreferenceUtils at the moment it is called, not at setup
 * time. The time the whole setup took is logged in milliseconds.
 */
package com.cydezo.biz_webview.o;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz_webview.bridge.business.WebViewBridge;
import com.cydezo.biz_webview.bridge.business.model.AppUserInfo;
import com.cydezo.biz_webview.task.PendingTask;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.json.JsonParser2;
import com.cydezo.bridge.util.KeyValueStorage;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;

import app.user.cache.UserInfoCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

import la.shanggou.live.models.User;

public class BridgeInitializer {

    /**
     * Builds and applies the shared BridgeConfig before building WebViewBridge, so the patterns,
     * parser and storage are in place before the business bridge is created.
     */
    public static void initBridge() {
        // Start time for the elapsed-milliseconds log at the end of the method.
        long t = System.currentTimeMillis();
        HashSet<Pattern> patterns = new HashSet<>();
        patterns.add(Pattern.compile("^tujibridge://mobile.app(:[0-9]+)?"));
        patterns.add(Pattern.compile("^tujibridge://([a-zA-Z]+)?"));
        new BridgeConfig.Builder()
                .setInterceptor(JsonUtil2::toJson)
                .setFactory(new JsonParser2() {
                    @Override
                    public <T> T parse(Class<T> tClass, String json) {
                        // A new Gson is created on each call. Parse errors are not caught here and
                        // reach the caller.
                        return new Gson().fromJson(json, tClass);
                    }

                    @Override
                    public <T> T parse(Type type, String s) {
                        return new Gson().fromJson(s, type);
                    }
                })
                .setHook(new PreferenceStorage())
                .setUrlPatterns(patterns)
                .setLoggerSupplier(() -> new com.cydezo.bridge.util.Logger() {
                    @Override
                    public void d(String tag, String msg) {
                        // The cast makes the call resolve to the Logger.debug overload that takes
                        // an Object message.
                        Logger.debug(tag, (Object) msg);
                    }

                    @Override
                    public void e(String tag, String msg) {
                        Logger.error(tag, msg);
                    }

                    @Override
                    public void i(String tag, String msg) {
                        Logger.info(tag, msg);
                    }

                    @Override
                    public void v(String tag, String msg) {
                        Logger.verbose(tag, msg);
                    }

                    @Override
                    public void w(String tag, String msg) {
                        Logger.warn(tag, msg);
                    }

                    @Override
                    public void d(String tag, String msg, Throwable throwable) {
                        Logger.debug(tag, msg, throwable);
                    }

                    @Override
                    public void e(String tag, String msg, Throwable throwable) {
                        Logger.error(tag, msg, throwable);
                    }

                    @Override
                    public void i(String tag, String msg, Throwable throwable) {
                        Logger.info(tag, msg, throwable);
                    }

                    @Override
                    public void v(String tag, String msg, Throwable throwable) {
                        Logger.verbose(tag, msg, throwable);
                    }

                    @Override
                    public void w(String tag, String msg, Throwable throwable) {
                        Logger.warn(tag, msg, throwable);
                    }

                    @Override
                    public void w(String tag, Throwable throwable) {
                        Logger.warnThrowable(tag, throwable);
                    }
                })
                .build().applyPatterns();
        new WebViewBridge.Builder()
                .setToastExecutor(ToastUtils::show)
                .setUserInfoProvider(() -> {
                    // The current user is read each time the bridge asks for user info, so the
                    // values always match the cache at that moment.
                    User user = UserInfoCache.getCurrentUser();
                    AppUserInfo userInfo = new AppUserInfo();
                    // id and uid both carry the same numeric uid, and the numeric fields are
                    // turned into strings with + "". For example, uid 42 gives "42" for both
                    // fields.
                    userInfo.id = user.uid + "";
                    userInfo.uid = user.uid + "";
                    userInfo.nick = user.nickname;
                    userInfo.avatar = user.getMediumPortraitUri().toString();
                    userInfo.mobile = user.mobile;
                    userInfo.score = user.score + "";
                    userInfo.sid = UserInfoCache.getStoredSession();
                    userInfo.token = UserInfoCache.getToken();
                    return userInfo;
                })
                .setLoginStatusProvider(() -> UserInfoCache.isLoggedIn() ? 1 : 0)
                .setIntegerExecutor(payload -> {
                    // Opens the phone login route and queues a TYPE_LOGIN PendingTask whose code
                    // is the page's integer. The code that runs after login can read it from
                    // PendingTaskQueue. The 200 reply is sent right away, before login finishes.
                    ARouter.getInstance().build("/login/phone/on").navigation();
                    PendingTaskQueue.getInstance().enqueue(
                            new PendingTask(PendingTask.TYPE_LOGIN, (Integer) payload.data));
                    payload.callback.onResponse(null, 200, null);
                })
                .setDeviceInfoProvider(DeviceUtil2::getDeviceId)
                .setUmengDeviceInfoProvider(DeviceUtils::getDeviceId2)
                .setHttpParamExecutor(payload -> {
                    // Three outcomes: the SDK is ready and the parameters build, giving the params
                    // with 200; building throws, giving an empty map with 500; the SDK is not
                    // ready, giving an empty map with 401.
                    if (BaseApplication.getApplication().isSdkReady()) {
                        try {
                            Map<String, String> params = ParamsBuilder.buildParams(BaseApplication.getContext());
                            payload.callback.onResponse(params, 200, null);
                        } catch (Exception e) {
                            payload.callback.onResponse(new HashMap<>(), 500, null);
                        }
                    } else {
                        payload.callback.onResponse(new HashMap<>(), 401, null);
                    }
                })
                .setStringCallbackExecutor(payload -> {
                    // Shows a confirm dialog with the page's text, then replies 200 at once,
                    // without waiting for the user to close the dialog.
                    AwesomeDialog
                            .confirm(payload.context)
                            .setMessage((CharSequence) payload.data)
                            .build()
                            .show();
                    payload.callback.onResponse(null, 200, null);
                })
                .build();
        Logger.info("Casey", "bridge initialization spend: " + (System.currentTimeMillis() - t));
    }

    /**
     * KeyValueStorage that the bridge uses as its hook. Every call delegates to the default
     * PreferenceUtils store.
     */
    private static class PreferenceStorage implements KeyValueStorage {

        @Override
        public void putString(@NonNull String key, @NonNull String value) {
            PreferenceUtils.getDefault().putString2(key, value);
        }

        @Override
        public boolean getBoolean(@NonNull String key, boolean defValue) {
            return PreferenceUtils.getDefault().getBoolean2(key, defValue);
        }

        @Override
        public float getFloat(@NonNull String key, float defValue) {
            return PreferenceUtils.getDefault().getFloat2(key, defValue);
        }

        @Override
        public int getInt(@NonNull String key, int defValue) {
            return PreferenceUtils.getDefault().getInt2(key, defValue);
        }

        @Override
        public long getLong(@NonNull String key, long defValue) {
            return PreferenceUtils.getDefault().getLong2(key, defValue);
        }

        @Override
        public String getString(@NonNull String key, @NonNull String defValue) {
            return PreferenceUtils.getDefault().getString(key, defValue);
        }

        @Override
        public void putInt(@NonNull String key, int value) {
            PreferenceUtils.getDefault().putInt3(key, value);
        }

        @Override
        public void putLong(@NonNull String key, long value) {
            PreferenceUtils.getDefault().putLong3(key, value);
        }

        @Override
        public void putFloat(@NonNull String key, float value) {
            PreferenceUtils.getDefault().putFloat3(key, value);
        }

        @Override
        public void putBoolean(@NonNull String key, boolean value) {
            PreferenceUtils.getDefault().putBoolean3(key, value);
        }

        @Override
        public void putObject(String key, Object value) {
            PreferenceUtils.getDefault().putObject(key, value);
        }

        @Override
        public <T> T getObject(String key, Type type) {
            // Reads the JSON stored under the key prefixed with "Object". A missing or empty value
            // returns null, and so does JSON that fails to parse.
            String json = PreferenceUtils.getDefault().getString("Object" + key, (String) null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            T t = null;
            try {
                t = new Gson().fromJson(json, type);
            } catch (JsonParseException ignore) {

            }
            return t;
        }

    }

    /**
     * Checks only the activity's current resource configuration, so it reflects the orientation at
     * the moment of the call.
     */
    public static boolean isLandscape(Activity activity) {
        Configuration cfg = activity.getResources().getConfiguration();
        return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
