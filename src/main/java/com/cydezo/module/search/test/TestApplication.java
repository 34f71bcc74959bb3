/*
 * Sets up a standalone application for the search module. onCreate sets up the router in every
 * process but builds the API client and user session only in the main process. Image loading, the
 * context holder and analytics are set up in every process. The session listener passes
 * UserInfoCache login and logout to static handlers, which update IM login, the Umeng profile and
 * the socket connection, then announce the new state by broadcast and an EventBus
 * SwitchStateEvent.
 */
package com.cydezo.module.search.test;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.analytics.EventReporter;
import com.cydezo.biz.strategy.dao.DatabaseManager;
import com.cydezo.biz.strategy.dao.DaoSession;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.umeng.analytics.MobclickAgent;

import la.shanggou.live.models.User;
import la.shanggou.live.socket.SocketConnectionManager;

import app.user.cache.UserCacheListener;
import app.user.cache.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.a_2;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

public class TestApplication extends BaseApplication {

    @Override public void onCreate() {
        super.onCreate();
        // Runs in every process, while initApiClient and initSession run only in the main process,
        // so other processes get no API client or session listener.
        initRouter();
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApiClient();
            initSession();
        }
        initImageLoader();
        AppContextHolder.init(this);

        // Walle reads the channel from the package, falling back to "nochannel" when none is
        // found.
        String channel = getChannel();
        // Analytics is disabled for debuggable builds, and each event request goes to
        // EventReporter.report with its end callback and this application.
        DogCat.newConfig().setRelease(isRelease()).setChannel(channel).setEnable(!AppConfig.checkDebuggable(this))
            .setDebug(!isRelease()).init().setOnEventRequestConsumer((eventModel, endBlock) -> {
            EventReporter.report(eventModel, endBlock, this);
        }).track(this);
    }

    private void initRouter() {
        // ARouter needs openLog and openDebug called before init for them to take effect, and both
        // are enabled only for debuggable builds.
        if (AppConfig.checkDebuggable(this)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initApiClient() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        params.isDebug = !isRelease();
        params.isOnline = !ApiConfig2.isDebug();
        params.channel = this.getChannel();
        params.versionName = "1.0";
        // Logs out only for an ApiException with code 2001 while a user is logged in; any other
        // error is ignored here.
        ApiFactory.init(params).setErrorHandler(throwable -> {
            if (throwable instanceof ApiException && ((ApiException) throwable).code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
        });
    }

    @Nullable
    public static String getChannel() {
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }

    private void initImageLoader() {
        ImageLoader3.init(this);
    }

    private static void initSession() {
        // The listener is set before UserInfoCache.init, so any callback fired during init already
        // reaches it.
        UserInfoCache.setCallback(new UserCacheListener() {
            @Override public void onLogin() {
                TestApplication.onLogin();
            }

            @Override public void onLogout(int i) {
                TestApplication.onLogout(i);
            }
        });
        UserInfoCache.init(getContext());
    }

    static void onLogin() {
        performLogin();
    }

    static void onLogout(int loginoutType) {
        performLogout(loginoutType);
    }

    /**
     * The logout type is not read here. Local cleanup (tip counter, IM logout, profile sign-off,
     * history DAO) runs before the socket start and the two notifications.
     */
    private static void performLogout(int loginoutType) {
        PreferenceUtils.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginUtil.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        // Either the session or the DAO may be null; each null skips only that step and the rest
        // of logout still runs.
        if (daoSession != null) {
            a_2 searchHistoryDao = daoSession.getSearchHistoryEntityDao();
            if (searchHistoryDao != null) {
                searchHistoryDao.c();
            }
        }
        SocketConnectionManager.getInstance().start();
        BroadcastSender.send("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new SwitchStateEvent(false));
    }

    /**
     * Any Throwable is swallowed, so a failure in relogin, for example, skips the socket start,
     * broadcast and SwitchStateEvent(true).
     */
    private static void performLogin() {
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginUtil.getInstance().relogin();
            // Profile sign-in needs a uid, so it is skipped when no user is cached, and the other
            // steps still run.
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
            SocketConnectionManager.getInstance().start();
            BroadcastSender.send("BROAD_ACTION_LOGIN");
            EventBus.getDefault().post(new SwitchStateEvent(true));
        } catch (Throwable e) {
            // ignored
        }
    }
}
