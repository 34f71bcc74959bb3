package com.cores;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.log.LogFileHelper;
import com.cydezo.biz_webview.o.BridgeInitializer;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.sh.sc.session.lifecycle.FloatWindowLifecycle;

import java.lang.reflect.Method;

import app.user.cache.UserInfoCache;

import la.shanggou.live.proto.gateway.LoginReq;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.model.ProtocolUtil;
import la.shanggou.live.utils.AppLifecycleHandler;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

/**
 * The app's Application: configuration, routes, the API client and the user session at start; the
 * SDKs once the user has accepted the agreement (SplashAdsActivity calls runInitSequence).
 */
public class FrameApplication extends BaseApplication {

    /**
     * The route tables ARouter's compiler writes (javac's "app", kapt's "appkt" for the Kotlin screens);
     * ARouter's build plugin registers them by name,
     * as there is no dex to scan for them here.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$appkt",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$appkt"
    };

    public static boolean sdkInitialized;
    /** Request code of the push notifications' pending intents. */
    public static int logLevel;
    /** Id of the last push notification shown; each new one takes the next. */
    public static int uploadLevel;

    @Override
    public void onCreate() {
        super.onCreate();
        // The app-wide bus is also EventBus's default one; it is made before anything registers on it.
        initTopEventBus();
        // AppConfig goes first: ApiConfig2.init reads its build type, and the API client reads ApiConfig2.
        AppConfig.init(this, false, AppConfig.BUILD_TYPE_RELEASE, "", "");
        AppContextHolder.init(this);
        NetworkUtils.setContext(this);
        ApiConfig2.init(getApplicationContext(), AppConfig.getBuildType());
        initRouter();
        // The live rooms' activity stack and the floating window follow every activity's lifecycle.
        registerActivityLifecycleCallbacks(new AppLifecycleHandler());
        registerActivityLifecycleCallbacks(new FloatWindowLifecycle());
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApiClient();
            UserInfoCache.init(getContext());
            initSocket();
        }
        LogFileHelper.init(this);
        ImageLoader3.init(this);
        PayManager.init(this);
        BridgeInitializer.initBridge();
    }

    /**
     * Starts what may only run after the agreement: analytics. Runs once.
     */
    public void runInitSequence() {
        if (sdkInitialized) {
            return;
        }
        DogCat.newConfig()
                .setRelease(BaseApplication.isRelease())
                .setChannel(getChannel())
                .setEnable(!AppConfig.checkDebuggable(this))
                .setDebug(!BaseApplication.isRelease())
                .init()
                .track(this);
        sdkInitialized = true;
    }

    private void initRouter() {
        if (AppConfig.checkDebuggable(this)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    Class.forName(table);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }

    /**
     * The gateway socket and the login it sends on connecting; it is started once a user logs in.
     */
    private void initSocket() {
        ProtocolUtil.init();
        SocketConnectionManager.init(this);
        // The gateway servers of the app config, else the built-in list (ApiConfig2.chatIpList).
        SocketConnectionManager.getInstance().setAddresses(StrategyConfig.getInstance().getChatServers());
        SocketConnectionManager.setServiceFactory(() -> new LoginReq.Builder()
                .setUid(UserInfoCache.getUid())
                .setPwd(UserInfoCache.getToken())
                .setDevid(DeviceUtil2.getDeviceId())
                .setApp("android")
                .setRt(System.currentTimeMillis())
                .setVer("1.0")
                .setChannel(getChannel())
                .build());
    }

    private void initApiClient() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        params.isDebug = !BaseApplication.isRelease();
        params.isOnline = !ApiConfig2.isDebug();
        params.channel = getChannel();
        params.versionName = "1.0";
        ApiFactory.init(params)
                .setErrorHandler(e -> {
                    // Code 2001 ends the session while logged in.
                    if (e instanceof ApiException && ((ApiException) e).code == 2001 && UserInfoCache.isLoggedIn()) {
                        UserInfoCache.logout();
                    }
                });
    }
}
