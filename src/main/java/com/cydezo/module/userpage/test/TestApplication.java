/*
 * Sets up the app at startup and reacts to account changes. onCreate initializes config, the
 * context holder and ApiConfig2, ignoring any exception, and then runs initRouter. Only in the
 * main process does it create the API client and register the UserInfoCache callback; in every
 * process it then sets up image loading and analytics. The registered callback sends login to
 * performLogin and logout to performLogout, which update NimLoginUtil, the analytics profile, the
 * socket manager, a broadcast and a SwitchStateEvent.
 */
package com.cydezo.module.userpage.test;

import com.meituan.android.walle.h_2;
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
import com.umeng.analytics.MobclickAgent;

import la.shanggou.live.models.User;
import la.shanggou.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.c_2;
import org.greenrobot.greendao.a_2;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.UmengAnalyticsUtil;
import tv.fennevel.analytics.lifecycle.AppLifecycleCallback;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

import app.user.cache.UserCacheListener;
import app.user.cache.UserInfoCache;

import com.sh.sc.session.boradcast.BroadcastSender;

public class TestApplication extends BaseApplication {
    /**
     * Static entry that the UserCacheListener calls on logout.
     */
    static void handleLogout(int uid) {
        performLogout(uid);

    }

    private static void performLogout(int uid) {
        // reset the anchor tips
        PreferenceUtils.getInstance("anchor_cover_tip").remove2("anchor_cover_tip_times");

        NimLoginUtil.getInstance().logout();

        // statistics event
        MobclickAgent.onProfileSignOff();
        DatabaseManager manager = DatabaseManager.getInstance();
        DaoSession daoSession = manager.getDaoSession();
        // Both the session and its search history DAO are null-checked, so a database that is not
        // yet set up is passed over instead of failing.
        if (daoSession != null) {
            a_2 searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
            if (null != searchHistoryEntityDao)
                searchHistoryEntityDao.c();
        }

        SocketConnectionManager manager1 = SocketConnectionManager.getInstance();
        manager1.start();

        BroadcastSender.send("BROAD_ACTION_LOGINOUT");

        // Passes SwitchStateEvent(false) to c_2.f().c; performLogin passes true at the same step.
        c_2.f().c(new SwitchStateEvent(false));
    }

    static void handleLogin() {
        performLogin();
    }

    private static void performLogin() {
        // One try wraps every step and swallows any Throwable, so a failure in one step skips the
        // rest and never reaches the caller.
        try {
            // May be null; the sign-in call below is then skipped, while relogin, the socket
            // start, the broadcast and the event still run.
            User user = UserInfoCache.getCurrentUser();

            NimLoginUtil.getInstance().relogin();

            // statistics event
            if (user != null)
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));

            SocketConnectionManager manager = SocketConnectionManager.getInstance();
            manager.start();

            BroadcastSender.send("BROAD_ACTION_LOGIN");

            c_2.f().c(new SwitchStateEvent(true));
        } catch (Throwable e) {
        }
    }

    private void initRouter() {
        // The two extra calls run only in debuggable builds; a_2.a(this) runs in every build,
        // after them.
        if (AppConfig.isDebuggable()) {
            d.b.a.a.d.a_2.j();
            d.b.a.a.d.a_2.i();
        }
        d.b.a.a.d.a_2.a(this);
    }

    private void initAnalytics() {
        String channel = getChannel();
        boolean debug = !isRelease();
        // enterBackground and exit both track id 2760, while enterForeground and started track
        // 937; started also records a duration under 3367 from startTime. The user ID supplier
        // gives the uid as a string when logged in and "-1" otherwise, so uid 42 yields "42".
        DogCat.newConfig().setRelease(isRelease()).setChannel(channel).setEnable(true).setDebug(debug)
                .init().registerAppLifecycleCallback(new AppLifecycleCallback() {
            @Override
            public void enterBackground() {
                DogCat.getInstance().trackById(2760);
            }

            @Override
            public void enterForeground() {
                DogCat.getInstance().trackById(937);
            }

            @Override
            public void exit() {
                DogCat.getInstance().trackById(2760);
            }

            @Override
            public void started(long startTime) {
                DogCat.getInstance().trackById(937);
                DogCat.getInstance().trackDuration("3367", null, startTime);
            }
        }).setUserIDAction(() -> UserInfoCache.isLoggedIn()
                ? String.valueOf(UserInfoCache.getUidOrZero()) : "-1")
                .setOnEventsRequestConsumer((events, requestParams) ->
                        AnalyticsHelper.reportEvents(events, requestParams, TestApplication.this))
                .setOnEventRequestConsumer((event, requestParams) ->
                        AnalyticsHelper.reportEvent(event, requestParams, TestApplication.this))
                .track(this);
        UmengAnalyticsUtil.register(this);
    }

    public static String getChannel() {
        // Passes the app context and the default "nochannel" to h_2.b and returns its result
        // unchanged.
        return h_2.b(BaseApplication.getContext(), "nochannel");
    }

    private void initApiClient() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        // isDebug follows the build flag, while isOnline follows ApiConfig2, so the two are set
        // independently.
        params.isDebug = !isRelease();
        params.isOnline = !ApiConfig2.isDebug();
        params.channel = getChannel();
        params.versionName = "1.0";

        // The error handler acts only on an ApiException with code 2001, and logs out only while a
        // user is logged in, so later 2001 errors after logout do nothing.
        ApiFactory.create(params).onError(th -> {
            if (th instanceof ApiException) {
                ApiException ae = (ApiException) th;
                if (ae.code == 2001) {
                    if (UserInfoCache.isLoggedIn())
                        UserInfoCache.logout();
                }
            }
        });
    }

    private void initImageLoader() {
        ImageLoader3.init(this);
    }

    private static void registerAccountCallbacks() {
        UserCacheListener cb = new UserCacheListener() {
            @Override
            public void onLogin() {
                TestApplication.handleLogin();
            }

            @Override
            public void onLogout(int uid) {
                TestApplication.handleLogout(uid);
            }
        };
        // setCallback precedes init, so any callback that init triggers finds the listener already
        // in place.
        UserInfoCache.setCallback(cb);
        UserInfoCache.init(BaseApplication.getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any exception from these three calls is ignored, so startup goes on to the later steps
        // even if config setup failed.
        try {
            AppConfig.init(this, false, "release", "", "");
            AppContextHolder.init(this);
            ApiConfig2.init(this.getApplicationContext(), AppConfig.getBuildType());
        } catch (Exception ignore) {
        }

        initRouter();
        // The API client and account callbacks exist only in the main process; other processes
        // still get the router, image loader and analytics.
        if (ProcessUtils.isMainProcess(this.getApplicationContext())) {
            initApiClient();
            registerAccountCallbacks();
        }

        initImageLoader();
        initAnalytics();

    }


}
