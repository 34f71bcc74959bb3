/*
 * Application for the setting module's standalone test build. onCreate sets up routing, image
 * loading and event tracking in every process, but API config and login-state callbacks only in
 * the main process. The listener registered with UserInfoCache sends login and logout through the
 * static onLogin/onLogout pairs. These update IM login, the MobclickAgent profile, the socket
 * connection, a broadcast and an EventBus switch event.
 */
package com.cydezo.module.setting.test;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.analytics.EventTracker;
import com.cydezo.biz.strategy.dao.DaoSession;
import com.cydezo.biz.strategy.dao.DatabaseManager;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.umeng.analytics.MobclickAgent;

import app.router.Router;
import app.user.cache.UserCacheListener;
import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import la.shanggou.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.a_2;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

public class TestApplication extends BaseApplication {
    static void onLogout(int type) {
        doLogout(type);
    }

    /**
     * Steps run in order with no exception guard, so a throw from any step skips the rest, unlike
     * doLogin.
     */
    private static void doLogout(int type) {
        // 登出后清除本地保存的主播封面tips弹出次数
        PreferenceUtils.getInstance("anchor_cover_tip").remove2("anchor_cover_tip_times");
        NimLoginUtil.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        // 清理greendao的数据
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        // The session and the DAO are each null-checked, so cleanup is skipped rather than failing
        // when either is missing.
        if (session != null) {
            a_2 searchHistoryEntityDao = session.getSearchHistoryEntityDao();
            if (searchHistoryEntityDao != null) {
                searchHistoryEntityDao.c();
            }
        }
        SocketConnectionManager.getInstance().start();
        BroadcastSender.send("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new SwitchStateEvent(false));
    }

    static void onLogin() {
        doLogin();
    }

    /**
     * Wrapped in a catch of Throwable, so a failure at any step silently skips the remaining
     * steps. With no cached user, IM login and the socket start still happen; only the profile
     * sign-in is skipped.
     */
    private static void doLogin() {
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginUtil.getInstance().login();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
            // 登录聊天服 socket系统.
            SocketConnectionManager.getInstance().start();
            BroadcastSender.send("BROAD_ACTION_LOGIN");
            EventBus.getDefault().post(new SwitchStateEvent(true));
        } catch (Throwable ignore) {
        }

    }

    private void initAnalytics() {
        // Log and debug modes are switched on before Router.init, and only for debuggable builds.
        if (AppConfig.isDebuggable()) {
            Router.openLog();
            Router.openDebug();
        }
        Router.init(this);
    }

    private void initApi() {
        ApiManager.ConfigParams param = new ApiManager.ConfigParams();
        param.isDebug = !BaseApplication.isRelease();
        // isOnline follows the API config's debug flag, while isDebug follows the release flag;
        // the two are set independently.
        param.isOnline = !ApiConfig2.isDebug();
        param.channel = getChannel();
        param.versionName = "1.0";
        // 设置api一些需要的基本参数
        ApiFactory.init(param).setErrorHandler(e -> {
            if (e instanceof ApiException) {
                // Only code 2001 is acted on; other codes and non-ApiException errors are ignored
                // here. The isLoggedIn check avoids logging out a user who is already logged out.
                if (((ApiException) e).code == 2001) {
                    // 需要登录，退出当前帐号
                    if (UserInfoCache.isLoggedIn()) {
                        UserInfoCache.logout();
                    }
                }
            }
        });
    }


    public static String getChannel() {
        // Reads the channel from the APK through Walle, falling back to "nochannel" when none is
        // found.
        return WalleChannelReader.getChannel(BaseApplication.getContext(), "nochannel");
    }

    private void initImageLoader() {
        ImageLoader3.init(this);
    }

    private static void registerSessionCallbacks() {
        // The listener is set before init, so it is already in place for anything init triggers.
        UserInfoCache.setCallback(new UserCacheListener() {
            @Override
            public void onLogin() {
                TestApplication.onLogin();
            }

            @Override
            public void onLogout(int type) {
                TestApplication.onLogout(type);
            }
        });
        UserInfoCache.init(BaseApplication.getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAnalytics();
        AppContextHolder.init(this);
        // API setup and session callbacks are limited to the main process; the other init steps
        // also run in secondary processes.
        boolean isMainProcess = ProcessUtils.isMainProcess(getApplicationContext());
        if (isMainProcess) {
            initApi();
            registerSessionCallbacks();
        }
        initImageLoader();

        String channel = getChannel();

        // Tracking is enabled only when the app is not debuggable, and its debug mode follows
        // non-release builds. Each event request is handed to EventTracker with this application
        // as context.
        DogCat.newConfig().setRelease(BaseApplication.isRelease())
                .setChannel(channel).setEnable(!AppConfig.checkDebuggable((Context) this))
                .setDebug(!BaseApplication.isRelease()).init()
                .setOnEventRequestConsumer((eventModel, properties) -> EventTracker.handle(eventModel,
                                                                                         properties,
                                                                                         this))
                .track(this);
    }

}
