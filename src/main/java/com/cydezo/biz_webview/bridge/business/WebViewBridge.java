/*
 * Builds the table of native handlers that answer named bridge actions and registers the payload
 * class for each action in the shared BridgeConfig. A WebViewBridge.Builder fills in the providers
 * and executors supplied by the host. Its build() then runs init(), which registers the payload
 * types, fills the handler map, and publishes the bridge through Holder2. Each handler checks its
 * input or provider, then reads a value, routes with ARouter or hands off to an executor. Most
 * handlers finish by calling Callback2.onResponse with 200, 300 or 500. Handlers read the provider
 * and executor fields when they run, not when they are registered.
 */
package com.cydezo.biz_webview.bridge.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz_webview.bridge.business.model.AppLoginInfo;
import com.cydezo.biz_webview.bridge.business.model.AppUserInfo;
import com.cydezo.biz_webview.bridge.business.model.Download;
import com.cydezo.biz_webview.bridge.business.model.IntHolder;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.PlaceOrderInfo;
import com.cydezo.biz_webview.bridge.business.model.PlayerPosition;
import com.cydezo.biz_webview.bridge.business.model.PostAppeal;
import com.cydezo.biz_webview.bridge.business.model.RecommStatus;
import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.SignInModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.bridge.business.model.StringPair;
import com.cydezo.biz_webview.bridge.business.model.UidModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.bridge.business.model.Wangsu;
import com.cydezo.biz_webview.bridge.business.request.CallbackRequest;
import com.cydezo.biz_webview.bridge.business.request.ContextRequest;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.function.Provider2;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.bridge.util.Logger;
import com.cydezo.lib.util.AppUtil2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;

/**
 * Covers the raw uses of Provider2 and CallbackRequest, such as the constructor assigning the raw
 * emptyProvider to typed provider fields.
 */
@SuppressWarnings("unchecked")
public class WebViewBridge {

    /**
     * Maps an action name to its handler. It is created in init(), so getHandlers() returns null
     * until Builder.build() runs. A later put under the same name replaces the earlier handler.
     */
    private Map<String, Handler2> handlers;
    /**
     * Shared raw provider whose get() returns null. The constructor installs it as the default for
     * the user-info, login-status and device-info providers, so those fields start non-null.
     */
    private static Provider2 emptyProvider = () -> null;
    private Provider2<Integer> loginStatusProvider;
    private Provider2<?> userInfoProvider;
    private Provider2<String> deviceInfoProvider;
    private Provider2<String> umengDeviceInfoProvider;
    /**
     * Receives a CallbackRequest that carries only the callback; on success the getHttpParam
     * action gets a reply only if this executor answers through request.callback.
     */
    private ResultCallback<CallbackRequest> httpParamExecutor;
    /**
     * This initializer runs when the bridge is constructed, which happens when a Builder is
     * created. BridgeConfig's logger supplier must therefore be set up before new Builder().
     */
    private Logger bridgeClient = BridgeConfig.ConfigHolder.getInstance().getLoggerSupplier().get();
    private ResultCallback<String> toastExecutor;
    private ResultCallback<CallbackRequest<Integer>> integerExecutor;
    /**
     * Public map exposed by getTypeRegistry and copyTypesTo. registerBridgeTypes writes to
     * BridgeConfig, not to this map, so nothing in this class adds entries here.
     */
    public Map<String, Type> typeRegistry = new HashMap<>();
    private ResultCallback<ContextRequest<ShareModel>> shareExecutor;
    private ResultCallback<ContextRequest<String>> stringCallbackExecutor;

    /**
     * The map must exist before registerHandlers runs, because every register method puts into it.
     */
    private void init() {
        handlers = new HashMap<>();
        registerBridgeTypes();
        registerHandlers();
    }

    /**
     * Each call writes its own keys into handlers. The device and user-info registrations each
     * bind one handler instance to two action names.
     */
    private void registerHandlers() {
        registerToastHandler();
        registerDeviceHandlers();
        registerUmengDeviceHandler();
        registerUserInfoHandler();
        registerLoginHandler();
        registerWangsuHandler();
        registerKingCardHandler();
        registerAppInfoHandler();
        registerCurrentRoomHandler();
        registerHttpParamHandler();
        registerNobleDescHandler();
        registerBindPhoneHandler();
        registerFollowHandler();
    }

    private void registerDeviceHandlers() {
        Handler2 deviceHandler = new Handler2() {
            @Override
            public void handle(Object data, Callback2 callback) {
                // Copied to a local so the null check and get() use the same provider even if the
                // field is reassigned in between.
                Provider2<String> provider2 = deviceInfoProvider;
                if (provider2 == null) {
                    callback.onResponse(null, 500, "deviceInfoProvider is null");
                    return;
                }
                // With the default emptyProvider, get() returns null, which TextUtils.isEmpty
                // treats as empty. An unconfigured bridge therefore answers 500 "device info get
                // fail", not "deviceInfoProvider is null".
                String deviceInfo = provider2.get();
                if (TextUtils.isEmpty(deviceInfo)) {
                    callback.onResponse(null, 500, "device info get fail");
                } else {
                    callback.onResponse(deviceInfo, 200, "success");
                }
            }
        };
        //注册deviceString，deviceString已被废弃，用getDeviceId代替
        handlers.put(BridgeActions.DEVICE_STRING, deviceHandler);
        handlers.put(BridgeActions.GET_DEVICE_ID, deviceHandler);
    }

    private void registerAppInfoHandler() {
        // getAppInfo
        Handler2 handler = (data, callback) -> {
            // Always answers 200 with whatever AppUtil2 reports and a null message; this action
            // has no error branch.
            callback.onResponse(AppUtil2.getInstance().getAppInfo(), 200, null);
        };
        handlers.put(BridgeActions.GET_APP_INFO, handler);
    }

    private void registerHttpParamHandler() {
        Handler2 handler = (data, callback) -> {
            if (httpParamExecutor == null) {
                callback.onResponse(null, 500, "httpParamExecutor is null");
                return;
            }
            // A raw request with only the callback set; data stays unset because this action takes
            // no payload.
            CallbackRequest request = new CallbackRequest();
            request.callback = callback;
            httpParamExecutor.onResult(request);
        };
        handlers.put(BridgeActions.GET_HTTP_PARAM, handler);
    }

    private void registerLoginHandler() {
        Handler2 handler = (data, callback) -> {
            if (loginStatusProvider == null) {
                callback.onResponse(null, 500, "loginStatusProvider is null");
            } else {
                Integer loginStatus = loginStatusProvider.get();
                // Concatenation turns the Integer into text: 1 becomes "1", and a null from the
                // default emptyProvider becomes the string "null", still with status 200.
                String json = loginStatus + "";
                callback.onResponse(json, 200, null);
            }
        };
        handlers.put(BridgeActions.IS_LOGIN, handler);
    }

    private void registerKingCardHandler() {
        // Reads the is_king_card hook through BridgeConfig with 0 as its default; the payload and
        // callback are not used in the lambda.
        Handler2 handler = (data, callback) -> BridgeConfig.ConfigHolder.getInstance().getHook().getInt("is_king_card", 0);
        handlers.put(BridgeActions.IS_KING_CARD, handler);
    }

    private void registerNobleDescHandler() {
        Handler2 handler = (data, callback) -> {
            // Login is checked before the payload. A logged-out user is sent to the phone login
            // route, and this path returns without calling callback.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            if (data == null) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "data empty");
                return;
            }
            // This check relies on registerBridgeTypes registering TO_NOBLE_DESC with
            // NobleDescNavigation. If a different class were registered, every call would fail
            // with 300.
            if (!(data instanceof NobleDescNavigation)) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "data type error");
                return;
            }
            NobleDescNavigation model = (NobleDescNavigation) data;
            Integer targetRid = model.anchorID;
            String targetNo = model.anchorNo;
            String targetNickname = model.anchorName;
            // All three anchor fields are required: a null anchorID, or an empty anchorNo or
            // anchorName, gives 300 before any navigation.
            if (targetRid == null || TextUtils.isEmpty(targetNo) || TextUtils.isEmpty(targetNickname)) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "rid, no, or nickname is empty");
                return;
            } else {
                // Opens the common web view on the noble description URL built for this anchor. An
                // anchorID of 123 is passed as the text "123", and the last buildAnchorUrl
                // argument is null.
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "心动贵族")
                        .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, targetRid + "", targetNickname, targetNo, null))
                        .withBoolean("noble_h5_right_btn", true)
                        .withInt("status_bar_color_type", 1)
                        .navigation();
                callback.onResponse(null, BridgeActions.STATUS_OK, null);
            }
        };
        handlers.put(BridgeActions.TO_NOBLE_DESC, handler);
    }

    private void registerWangsuHandler() {
        Handler2 handler = (data, callback) -> {
            if (data == null) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "empty data");
                return;
            }
            if (!(data instanceof Wangsu)) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "data type error");
                return;
            }
            Wangsu json = (Wangsu) data;

            // A type of "2" selects action id 1003; any other value, including null, selects 1001.
            // equals is called on the literal, so a null type does not throw.
            int actionId = "2".equals(json.type) ? 1003 : 1001;
            ARouter.getInstance().build("/app/free/flow").withInt("flow_wangsu_load_action", actionId).navigation();
            callback.onResponse(null, BridgeActions.STATUS_OK, null);
        };
        handlers.put(BridgeActions.TO_WANGSU_PAGE, handler);
    }

    private void registerToastHandler() {
        Handler2 handler = (data, callback) -> {
            StringModel model = null;
            try {
                // A payload of another class makes this cast throw ClassCastException. The empty
                // catch swallows it and leaves model null, so the payload falls into the 300 reply
                // below, just like null data.
                model = (StringModel) data;
            } catch (Exception e) {
            }

            if (model == null || TextUtils.isEmpty(model.message)) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "data empty or message empty");
                return;
            }
            // Validation comes first, so a blank message answers 300 even when no toastExecutor is
            // set; only valid input can reach the 500 branch.
            if (toastExecutor == null) {
                callback.onResponse(null, BridgeActions.STATUS_ERROR, "toastExecutor is null");
            } else {
                toastExecutor.onResult(model.message);
                callback.onResponse(null, BridgeActions.STATUS_OK, "success");
            }
        };
        handlers.put(BridgeActions.TOAST, handler);
    }

    private void registerUmengDeviceHandler() {
        Handler2 handler = (data, callback) -> {
            // The constructor gives this provider no default. Without setUmengDeviceInfoProvider
            // it stays null, and the action answers 500 "umengDeviceInfoProvider is null".
            Provider2<String> provider2 = umengDeviceInfoProvider;
            if (provider2 == null) {
                callback.onResponse(null, 500, "umengDeviceInfoProvider is null");
                return;
            }
            String deviceInfo = provider2.get();
            if (TextUtils.isEmpty(deviceInfo)) {
                callback.onResponse(null, 500, "umeng device info get fail");
            } else {
                callback.onResponse(deviceInfo, 200, "success");
            }
        };
        handlers.put(BridgeActions.UMENG_DEVICE_STRING, handler);
    }

    private void registerUserInfoHandler() {
        Handler2 handler = (data, callback) -> {
            Provider2 provider = userInfoProvider;
            if (provider == null) {
                bridgeClient.e("Common", "no userInfo provider!");
                callback.onResponse(null, 500, "no userInfo provider");
                return;
            }
            // With the default emptyProvider this returns null, and the page gets 200 with null
            // data; only a null provider field leads to the 500 branch.
            Object userInfo = provider.get();
            callback.onResponse(userInfo, 200, null);
        };
        handlers.put(BridgeActions.APP_USER_INFO, handler);
        handlers.put(BridgeActions.GET_USER_INFO, handler);
    }

    /**
     * Private, so instances come only from Builder. Only three providers get the empty default;
     * the umeng provider and all executors start null.
     */
    private WebViewBridge() {
        Provider2 provider = emptyProvider;
        userInfoProvider = provider;
        loginStatusProvider = provider;
        deviceInfoProvider = provider;
    }

    /**
     * Registers in the shared BridgeConfig the model class for each action's payload, and several
     * actions share one class. The toast, Wangsu, noble description and bind-phone handlers test
     * data with casts or instanceof against these classes. Each entry must match the class its
     * handler expects.
     */
    private void registerBridgeTypes() {
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.DOWNLOAD_APK_NEW, Download.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.DOWNLOAD_FILE, Download.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.SHARE_APP, ShareModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.APP_SHARE_SHOW, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.SHARE_TO_WX, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.SHARE_TO, ShareModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.ALERT, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.SHOW_ALERT, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.TOAST, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.OPEN_URL, OpenUrl.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.OPEN_FULL_SCREEN_WEBVIEW, OpenUrl.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.APP_LOGIN_INFO, AppLoginInfo.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.INVOKE_NATIVE_PAY, Money.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.FOLLOW_NOTIFICATION, UidModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.INVOKE_NATIVE_SHARE, ShareModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.WEBVIEW_GET_NOBLE_TYPE, SelectedNobleType.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_PAGE_WITH_ACTION_URL_STRING, OpenUrl.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_ROOM_WITH_ID, RoomInfo.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_SIGN_IN, SignInModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.NAVIGATE_TO, UrlStr.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.RECEIVE_GOLD_COIN_SUCCESS, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_LUCKY_PACKET, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_SET_PUSH, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_NEW_WELFARE, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_OPEN_USER_CARD, AppUserInfo.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.FREEZE_APPLIED, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.NEED_WAKE_UP, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.ON_CALL_NATIVE_VIP_BUY, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.WAKE_UP_ONLOAD, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.JUMP_TO_OPEN_NOBLE, NobleDescNavigation.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.TO_WANGSU_PAGE, Wangsu.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.BIND_PHONE_WITH_TYPE, IntHolder.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.BIND_USER_WX, StringModel.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.SET_POSITION, PlayerPosition.class);
        // 开通声优贵族
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.TO_NOBLE_DESC, NobleDescNavigation.class);
        // 修改订阅状态
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.CHANGE_SUBSCRIBE_STATUS, RecommStatus.class);
        // 申诉提交
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.POST_APPEAL, PostAppeal.class);
        // 视频课分集播放
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.PLAY, UrlStr.class);
        //付款订单，参数类型placeOrderInfo
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.GOTO_PAYMENT_ORDER, PlaceOrderInfo.class);
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.GOTO_PLACE_ORDER_DETAIL, PlaceOrderInfo.class);
        // The payload is a StringModel, like several other simple actions above.
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.GOTO_YUE_BEI, StringModel.class);
        // 更新直播关注状态
        BridgeConfig.ConfigHolder.getInstance().addType(BridgeActions.UPDATE_FOLLOW, StringPair.class);

    }

    /**
     * Registered inline under BIND_PHONE_WITH_TYPE; the same IntHolder class is registered for
     * this action in registerBridgeTypes.
     */
    private void registerBindPhoneHandler() {
        handlers.put(BridgeActions.BIND_PHONE_WITH_TYPE, (data, callback) -> {
            if (data == null) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "empty data");
                return;
            }
            if (!(data instanceof IntHolder)) {
                callback.onResponse(null, BridgeActions.STATUS_BAD_REQUEST, "data type error");
                return;
            }
            IntHolder model = (IntHolder) data;
            // Opens mobile verification with model.count as the type and mode 0; for example, a
            // payload count of 2 passes KEY_TYPE 2. The title is a String-typed null.
            ARouter.getInstance().build("/login/verify_mobile")
                    .withInt("VerifyMobileActivity:KEY_TYPE", model.count)
                    .withInt("VerifyMobileActivity:KEY_MODE", 0)
                    .withString("VerifyMobileActivity:KEY_TITLE", (String) null)
                    .navigation();

            callback.onResponse(null, BridgeActions.STATUS_OK, null);
        });
    }


    /**
     * Returns the live map, not a copy, so callers can see and change the registered handlers. It
     * returns null before build().
     */
    public Map<String, Handler2> getHandlers() {
        return handlers;
    }

    /**
     * Each setter writes straight into the one bridge created with this Builder, and the setters
     * can be called in any order. build() then registers types and handlers and publishes that
     * same instance.
     */
    public static class Builder {
        private final WebViewBridge bridge = new WebViewBridge();

        public Builder setDeviceInfoProvider(@NonNull Provider2<String> provider2) {
            bridge.deviceInfoProvider = provider2;
            return this;
        }

        public Builder setLoginStatusProvider(@NonNull Provider2<Integer> provider2) {
            bridge.loginStatusProvider = provider2;
            return this;
        }

        public Builder setIntegerExecutor(ResultCallback<CallbackRequest<Integer>> resultCallback) {
            bridge.integerExecutor = resultCallback;
            return this;
        }

        public Builder setUserInfoProvider(@NonNull Provider2<?> provider2) {
            bridge.userInfoProvider = provider2;
            return this;
        }

        public Builder setToastExecutor(@NonNull ResultCallback<String> resultCallback) {
            bridge.toastExecutor = resultCallback;
            return this;
        }

        public Builder setStringCallbackExecutor(@NonNull ResultCallback<ContextRequest<String>> resultCallback) {
            bridge.stringCallbackExecutor = resultCallback;
            return this;
        }

        public Builder setHttpParamExecutor(@NonNull ResultCallback<CallbackRequest> resultCallback) {
            bridge.httpParamExecutor = resultCallback;
            return this;
        }

        public Builder setUmengDeviceInfoProvider(@NonNull Provider2<String> provider2) {
            bridge.umengDeviceInfoProvider = provider2;
            return this;
        }


        public Builder setShareExecutor(@NonNull ResultCallback<ContextRequest<ShareModel>> resultCallback) {
            bridge.shareExecutor = resultCallback;
            return this;
        }

        /**
         * init() runs before the instance is published, so Holder2 never exposes a bridge without
         * its handler map. Calling build() again re-runs init() on the same instance and replaces
         * its handler map.
         */
        public void build() {
            bridge.init();
            Holder2.instance = bridge;
        }
    }

    /**
     * Holds the bridge published by the most recent Builder.build(); getInstance() returns null
     * until build() has run.
     */
    public static class Holder2 {
        private static WebViewBridge instance;

        public static WebViewBridge getInstance() {
            return instance;
        }
    }

    private void registerFollowHandler() {
        Handler2 followHandler = (data, callback) -> {
            // Replies 200 once fetchFollowedUsers() returns; the UidModel payload registered for
            // this action is not read.
            UserInfoCache.fetchFollowedUsers();
            callback.onResponse(null, BridgeActions.STATUS_OK, null);
        };
        handlers.put(BridgeActions.FOLLOW_NOTIFICATION, followHandler);
    }

    public ResultCallback<CallbackRequest<Integer>> getIntegerExecutor() {
        return integerExecutor;
    }

    private void registerCurrentRoomHandler() {
        Handler2 handler = (data, callback) -> {
            DogCat.getInstance().getCurrentRoomId();
            // Replies 200 with the room id DogCat reports at the time of the call, with no check
            // for a missing room.
            callback.onResponse(DogCat.getInstance().getCurrentRoomId(), BridgeActions.STATUS_OK, null);
        };
        handlers.put(BridgeActions.CURRENT_ROOM_ID, handler);
    }

    public ResultCallback<ContextRequest<String>> getStringCallbackExecutor() {
        return stringCallbackExecutor;
    }

    /**
     * Returns the live typeRegistry map itself, so changes made by callers affect what copyTypesTo
     * copies later.
     */
    public Map<String, Type> getTypeRegistry() {
        return typeRegistry;
    }

    /**
     * Copies with putAll, so any key already in target is overwritten with this registry's type. A
     * null target throws.
     */
    public void copyTypesTo(@NonNull Map<String, Type> target) {
        target.putAll(typeRegistry);
    }
}
