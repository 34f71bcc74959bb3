/*
 * Boots a test application. onCreate sets up app config, the context holder, endpoint config and
 * the router in every process, the API client and session callbacks only in the main process, then
 * the image loader and the analytics client. Session callbacks registered on UserInfoCache route
 * login and logout to static handlers. Login reconnects messaging, signs the analytics profile in,
 * starts the socket and announces the change by broadcast and EventBus. Logout clears a preference
 * and search history, logs out of messaging and signs the profile off before making the same kind
 * of announcements. The API error handler logs the user out on error code 2001.
 */
package com.cydezo.module.login.test;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.analytics.AnalyticsHelper;
import com.cydezo.biz.strategy.dao.DaoSession;
import com.cydezo.biz.strategy.dao.DatabaseManager;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.umeng.analytics.MobclickAgent;

import la.shanggou.live.models.User;
import la.shanggou.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.a_2;

import app.user.cache.UserCacheListener;
import app.user.cache.UserInfoCache;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

public class TestApplication extends BaseApplication {

    static void handleLogout(int source) {
        performLogout(source);
    }

    /**
     * Local user data is cleared before the announcements, so receivers of the logout broadcast
     * and of SwitchStateEvent(false) run after the cleanup.
     */
    private static void performLogout(int source) {
        PreferenceUtils.getInstance("anchor_cover_tip").remove2("anchor_cover_tip_times");
        NimLoginUtil.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        // Both the session and the history DAO are null-checked, so logout still finishes when
        // either is null.
        if (daoSession != null) {
            a_2 searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
            if (searchHistoryEntityDao != null) {
                searchHistoryEntityDao.c();
            }
        }
        SocketConnectionManager.getInstance().start();
        BroadcastSender.send("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new SwitchStateEvent(false));
    }

    static void handleLogin() {
        performLogin();
    }

    /**
     * Any Throwable from these steps is caught and dropped, and steps after the one that threw do
     * not run.
     */
    private static void performLogin() {
        try {
            User currentUser = UserInfoCache.getCurrentUser();
            NimLoginUtil.getInstance().relogin();
            // Profile sign-in needs a uid, so it is skipped when no user is cached, while the
            // socket start and announcements still run.
            if (currentUser != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(currentUser.uid));
            }

            SocketConnectionManager.getInstance().start();
            BroadcastSender.send("BROAD_ACTION_LOGIN");
            EventBus.getDefault().post(new SwitchStateEvent(true));
        } catch (Throwable e) {
        }
    }

    private void initStatistics() {
        // The extra router calls run only in debuggable builds, and before init.
        if (AppConfig.isDebuggable()) {
            ARouter.j();
            ARouter.i();
        }
        ARouter.init(this);
    }

    private void initApiClient() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        // isDebug follows the base application's release flag, while isOnline follows the endpoint
        // config, so the two are set independently.
        params.isDebug = !BaseApplication.isRelease();
        params.isOnline = !ApiConfig2.isDebug();
        params.channel = getChannel();
        params.versionName = "1.0";
        ApiFactory.init(params)
                .setErrorHandler(e -> {
                    // Only an ApiException with code 2001 while a user is logged in leads to a
                    // logout; every other error is ignored here.
                    if (e instanceof ApiException) {
                        if (((ApiException) e).code == 2001) {
                            if (UserInfoCache.isLoggedIn()) {
                                UserInfoCache.logout();
                            }
                        }
                    }
                });
    }

    /**
     * The channel string feeds both the API client params and the analytics config.
     */
    public static String getChannel() {
        return WalleChannelReader.b(BaseApplication.getContext(), "nochannel");
    }

    private void initImageLoader() {
        ImageLoader3.init(this);
    }

    private static void initSessionCallbacks() {
        // The callback is set before UserInfoCache.init, so it is already in place when init runs.
        UserInfoCache.setCallback(new UserCacheListener() {
            @Override
            public void onLogin() {
                handleLogin();
            }

            @Override
            public void onLogout(int source) {
                handleLogout(source);
            }

        });
        UserInfoCache.init(BaseApplication.getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig must be initialized first because the endpoint config reads its build type on
        // the next lines.
        AppConfig.init(this, false, "release", "", "");
        AppContextHolder.init(this);
        ApiConfig2.init(getApplicationContext(), AppConfig.getBuildType());
        initStatistics();

        // Only the main process gets the API client and session callbacks; other processes still
        // get config, router, image loader and analytics.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApiClient();
            initSessionCallbacks();
        }

        initImageLoader();
        AppContextHolder.init(this);
        String channel = TestApplication.getChannel();

        // Analytics is enabled only when the app is not debuggable, and its debug flag is the
        // inverse of the release flag. Each event request is handed to AnalyticsHelper together
        // with this application.
        DogCat.newConfig()
                .setRelease(BaseApplication.isRelease())
                .setChannel(channel)
                .setEnable(!AppConfig.checkDebuggable(this))
                .setDebug(!BaseApplication.isRelease())
                .init()
                .setOnEventRequestConsumer((eventModel, requestBuilder) -> AnalyticsHelper.handleEventRequest(eventModel, requestBuilder, this))
                .track(this);
    }

}
