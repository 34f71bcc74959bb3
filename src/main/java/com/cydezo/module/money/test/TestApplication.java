/*
 * Sets up the application for running the module on its own. onCreate configures app settings,
 * routing, image loading and analytics in every process, and sets up the API client and user
 * session only in the main process. The session callback links login state changes to performLogin
 * and performLogout. Each of those starts the socket connection, sends a login or logout broadcast
 * and posts a SwitchStateEvent.
 */
package com.cydezo.module.money.test;

import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.analytics.EventReporter;
import com.cydezo.biz.strategy.dao.DaoSession;
import com.cydezo.biz.strategy.dao.DatabaseManager;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import la.shanggou.live.models.User;
import la.shanggou.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

import app.user.cache.UserCacheListener;
import app.user.cache.UserInfoCache;

import com.sh.sc.session.boradcast.BroadcastSender;

import com.alibaba.android.arouter.launcher.ARouter;

public class TestApplication extends BaseApplication {
    static void onLogout(final int uid) {
        performLogout(uid);
    }

    /**
     * The steps run in order with no exception handling, so a throw from any step skips the ones
     * after it; the DAO call is skipped when the session or the DAO is null.
     */
    private static void performLogout(int uid) {
        PreferenceUtils.getInstance("anchor_cover_tip").remove2("anchor_cover_tip_times");
        NimLoginUtil.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (null != daoSession) {
            AbstractDao searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
            if (null != searchHistoryEntityDao) {
                searchHistoryEntityDao.c();
            }
        }
        SocketConnectionManager.getInstance().start();
        BroadcastSender.send("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new SwitchStateEvent(false));
    }

    static void onLogin() {
        performLogin();
    }

    private static void performLogin() {
        // Any Throwable is swallowed, so if relogin throws, the socket start, broadcast and event
        // are all skipped without a trace.
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginUtil.getInstance().relogin();
            // With no cached user, the analytics sign-in is skipped but the remaining steps still
            // run.
            if (null != user) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
            SocketConnectionManager.getInstance().start();

            BroadcastSender.send("BROAD_ACTION_LOGIN");
            EventBus.getDefault().post(new SwitchStateEvent(true));
        } catch (Throwable ignored) {
        }
    }

    private void initRouter() {
        // In debuggable builds, two extra a_2 calls run before a_2.a(this).
        if (AppConfig.isDebuggable()) {
            a_2.j();
            a_2.i();
        }
        a_2.a(this);
    }

    private void initApi() {
        ApiManager.ConfigParams param = new ApiManager.ConfigParams();
        // The two flags come from different sources: the release flag from BaseApplication and the
        // endpoint mode from ApiConfig2, which onCreate initialises earlier.
        param.isDebug = !BaseApplication.isRelease();
        param.isOnline = !ApiConfig2.isDebug();
        param.channel = getChannel();
        param.versionName = "1.0.0";
        // Other errors, and code 2001 while no user is logged in, pass through this handler with
        // no action.
        ApiFactory.init(param).setErrorHandler((Throwable error) -> {
            // 登录失效时退出登录
            if (error instanceof ApiException && ((ApiException) error).code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
        });
    }

    public static String getChannel() {
        // Returns "nochannel" when the package carries no Walle channel.
        return WalleChannelReader.getChannel(BaseApplication.getContext(), "nochannel");
    }

    private void initImageLoader() {
        ImageLoader3.init(this);
    }

    private static void initSession() {
        // The callback is set before UserInfoCache.init, so any login or logout reported during
        // init already reaches performLogin or performLogout.
        UserInfoCache.setCallback(new UserCacheListener() {
            @Override
            public void onLogin() {
                TestApplication.onLogin();
            }

            @Override
            public void onLogout(int uid) {
                TestApplication.onLogout(uid);
            }
        });
        UserInfoCache.init(BaseApplication.getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig comes first because ApiConfig2 reads its build type and initRouter reads its
        // debuggable flag.
        AppConfig.init(this, false, "release", "", "");

        AppContextHolder.init(this);
        ApiConfig2.init(getApplicationContext(), AppConfig.getBuildType());
        initRouter();
        // Other processes skip the API client and session but still get routing, image loading and
        // analytics.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initSession();
        }
        initImageLoader();
        AppContextHolder.init(this);
        String channel = getChannel();
        // Analytics is enabled only when the app is not debuggable.
        DogCat.newConfig()
                .setRelease(BaseApplication.isRelease())
                .setChannel(channel)
                .setEnable(!AppConfig.checkDebuggable(this))
                .setDebug(!BaseApplication.isRelease())
                .init()
                .setOnEventRequestConsumer((LogEventModel model, Map<String, Object> extra) -> {
                    // Each tracked event goes to EventReporter, with this application as its
                    // context.
                    EventReporter.report(model, extra, TestApplication.this);
                })
                .track(this);
    }
}
