/*
 * Application base that keeps a static reference to itself, tracks whether the app is in the
 * foreground by counting started activities, and, in the main process only, loads and runs startup
 * code through reflection. onCreate sets instance before anything else, so static helpers such as
 * getContext, getChannel and isRelease work only after it has run. A shared EventBus is built
 * lazily from subscriber indexes that subclasses pass to setSubscribers; they must be set before
 * the first getTopEventBus call to be included. Other members read login state, the distribution
 * channel and a stored notification toggle.
 */
package com.cydezo.biz.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.sh.sc.session.model.PayGiftModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.lifecycle.ActivityLifecycleCallbacksAdapter;

/**
 * Application基类
 */
public class BaseApplication extends AnalyticsApplication {

    /**
     * Null until onCreate runs; getContext dereferences it and so throws if called earlier.
     */
    private static BaseApplication instance;
    private List<IApplicationDelegate> delegates;
    //默认渠道号
    public static final String DEFAULT_CHANNEL = "tuji";

    private static EventBus topEventBus;
    private static ArrayList<SubscriberInfoIndex> subscribers;
    public static PayGiftModel payGiftModel;

    public static long launchTime;
    public static long lastActiveTime;
    public static boolean isInitialized;
    public boolean enabled = true;
    public static final String TOKEN_HASH = "YOUR_TOKEN_HASH";
    public static boolean isForeground, isLiveVisible;
    public static String cachedChannel;
    /**
     * When the app last came to the foreground and last went to the background, in ms.
     */
    public static long startTime, stopTime;
    public static boolean nimNotificationEnabled;
    public static String versionName, appVersion;
    public boolean isVideoPlaying;
    /**
     * Whether to warn before playing on mobile data; cleared once the user goes on.
     */
    public boolean remindMobileNetwork = true;
    private int startedActivities;

    /**
     * Double-checked locking makes sure only one bus is built when threads race.
     * installDefaultEventBus also makes it the bus returned by EventBus.getDefault(), and EventBus
     * throws if a default already exists.
     */
    protected static void initTopEventBus() {
        if(topEventBus == null) {
            synchronized (EventBus.class) {
                if(topEventBus == null) {
                    EventBusBuilder builder = EventBus.builder();
                    // With no list set, the bus is built without generated indexes.
                    if(subscribers != null) for(SubscriberInfoIndex sub : subscribers) {
                        builder.addIndex(sub);
                    }
                    builder.installDefaultEventBus();
                    topEventBus = builder.build();
                }
            }
        }
    }

    protected void setSubscribers(ArrayList<SubscriberInfoIndex> subscribers) {
        BaseApplication.subscribers = subscribers;
    }

    private void initDelegates() {
        try {
            // The list is created before the reflective load, so if loading fails the loop below
            // runs over an empty list; each failure is only printed.
            delegates = new ArrayList<>();
            // The named class needs a public no-argument constructor and must implement
            // IApplicationDelegate; a failed cast is not among the caught exceptions.
            IApplicationDelegate d = (IApplicationDelegate) Class.forName("com.cores.AppDelegate").getConstructor().newInstance();
            delegates.add(d);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        for(IApplicationDelegate d : this.delegates) {
            d.onCreate();
        }
    }

    /**
     * 获取友盟渠道
     */
    private static String getUmengChannel() {
        String channelNo = DEFAULT_CHANNEL;
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // DEFAULT_CHANNEL survives only when the package lookup throws; otherwise whatever the
            // UMENG_CHANNEL meta-data entry holds is returned as is.
            channelNo = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelNo;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分包处理
        MultiDex.install(this);
    }

    public boolean isForeground() {
        return isForeground;
    }

    public boolean isLogin() {
        return UserInfoCache.isLoggedIn();
    }

    public boolean isSdkReady() {
        // Gives the same answer as isLogin.
        return UserInfoCache.isLoggedIn();
    }

    public static BaseApplication getApplication() {
        return instance;
    }
    /**
     * 获取渠道号
     */
    public static String getChannel() {
        // The second argument is what Walle returns when the package carries no channel; the null
        // check applies the same fallback.
        String channelNo = WalleChannelReader.getChannel(BaseApplication.getContext(), "jiaoyou-social");
        return channelNo == null ? "jiaoyou-social" : channelNo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both fields always end up with the same version name.
        versionName = appVersion = AppUtil2.getVersionName();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The count is of activities started but not yet stopped. Moving from A to B
                // starts B before A stops (1 to 2, then back to 1), so the flag does not flicker;
                // only the first start from 0 marks the app foreground.
                if (startedActivities++ == 0) {
                    isForeground = true;
                    startTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaches 0 only when the last started activity stops, which is when the app goes
                // to the background.
                if (--startedActivities == 0) {
                    isForeground = false;
                    stopTime = System.currentTimeMillis();
                }
            }
        });
        //进程判断
        if (ProcessUtils.isMainProcess(this)) {
            initDelegates();
        }

    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static EventBus getTopEventBus() {
        if (topEventBus == null) {
            initTopEventBus();
        }
        return topEventBus;
    }

    /**
     * 通知是否开启
     */
    public boolean isSettingToggleOpened() {
        // Reads the flag from the named preference file; defaults to true when it has never been
        // saved.
        return PreferenceUtils.getInstance("the_people_tv_preference").getBoolean2("isOpen", true);
    }

    /**
     * 保存通知设置
     */
    public void setSettingToggleOpened(boolean isOpen) {
        PreferenceUtils.getInstance("the_people_tv_preference").putBoolean3("isOpen", isOpen);
    }

    public static boolean isRelease() {
        // Needs instance to be set, so it is only meaningful after onCreate.
        return "release".equals(AppConfig.resolveBuildType(BaseApplication.getApplication()));
    }

    public static boolean isLiveForeground() {
        // True only while the app is in the foreground and isLiveVisible is set.
        return isForeground && isLiveVisible;
    }

}
