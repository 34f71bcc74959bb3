/*
 * Turns Android Activity and Fragment lifecycle callbacks into analytics signals: a first-start
 * duration, foreground and background changes, exit, and per-page load timings logged through
 * DogCat. A single instance builds one lifecycle adapter in its constructor, and that adapter only
 * starts receiving events once init registers it with the Application. On each Activity start, a
 * global layout listener walks the content view tree and installs an AccessDelegate on every view,
 * and it also attaches an AnalyticsLayout while touch mode is on. Touch mode can be flipped by
 * shaking the device through ShakeDetectorDog, which calls back into hearShake. Registered
 * AppLifecycleCallback listeners receive every app-level event.
 */
package tv.fennevel.analytics.dog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.annotation.ATPage;
import tv.fennevel.analytics.annotation.DisableATLifecycle;
import tv.fennevel.analytics.engine.AccessDelegate;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.engine.AnalyticsFragment;
import tv.fennevel.analytics.engine.AnalyticsLayout;
import tv.fennevel.analytics.engine.EventConsumer;
import tv.fennevel.analytics.engine.EventObject;
import tv.fennevel.analytics.engine.ITouchEventDelegate;
import tv.fennevel.analytics.lifecycle.ActivityLifecycleCallbacksAdapter;
import tv.fennevel.analytics.lifecycle.AppLifecycleCallback;
import tv.fennevel.analytics.util.DurationSP;
import tv.fennevel.analytics.util.TimeUtil;
import tv.fennevel.analytics.util.WatchDogSP;

/**
 * Implements the shake listener so that the detector created in setShakeDetector reports shakes
 * straight back to this singleton.
 */
public class WatchDog implements ShakeDetectorDog.Listener {

    private static WatchDog mInstance;

    /**
     * Lazily creates the single instance under a class lock; creating it builds the lifecycle
     * adapter but does not register it, so init must still be called.
     */
    public static WatchDog getInstance() {
        if (null == mInstance) {
            synchronized (WatchDog.class) {
                if (null == mInstance) {
                    mInstance = new WatchDog();
                }
            }
        }
        return mInstance;
    }

    private WatchDog() {
        initActivityLifecycleCallback();
    }

    /**
     * 是否开启超级无敌埋点
     */
    private boolean isTouchMode;

    /**
     * When true, each layout pass also wraps the page in an AnalyticsLayout; hearShake flips the
     * same flag.
     */
    public void setTouchMode(boolean touchMode) {
        isTouchMode = touchMode;
    }

    public boolean isTouchMode() {
        return isTouchMode;
    }

    /**
     * 是否追踪页面访问，请在Application onCreate时设置。这个flag影响到玩哪些事件的数据结构
     */
    private boolean trackPage;

    /**
     * Elapsed-realtime stamp of the main Activity's creation, taken only before the first start
     * and later used by trackStart.
     */
    private long mainCreateTime;

    /**
     * Class canonical names checked by isSplashActivity; it is filled lazily and only grows, and
     * duplicates are kept.
     */
    private List<String> splashActivities;

    /**
     * 摇一摇检测
     */
    private ShakeDetectorDog shakeDetectorDog;
    /**
     * 上次触发开关时间 保证防抖操作
     */
    private long lastHearShake;
    /**
     * 防抖间隔 两次晃动触发开关的最小间隔
     */
    private static final long TIMEOUT = 1000;
    /**
     * 复用同一个 Toast
     */
    private Toast mToast;

    /**
     * 设置闪屏页
     *
     * @param splash 闪屏页
     */
    public void setSplashActivities(@NonNull String... splash) {
        // Each call appends to the earlier names rather than replacing them.
        if (splashActivities == null) {
            splashActivities = new ArrayList<>();
        }
        splashActivities.addAll(Arrays.asList(splash));
    }

    /**
     * 通知程序退出
     */
    private boolean isExit;
    /**
     * 整体生命周期回调
     */
    private List<AppLifecycleCallback> appLifecycleCallbacks;
    /**
     * activity生命周期回调
     */
    private ActivityLifecycleCallbacksAdapter activityLifecycleCallbacksAdapter;

    /**
     * Each FragmentActivity gets its own callback instance, so it can later be unregistered from
     * that activity's manager.
     */
    private FragmentManager.FragmentLifecycleCallbacks getFragmentCallback() {
        return new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                // Timing starts at attach and ends at start, so the logged duration covers the
                // fragment's create and view setup.
                super.onFragmentAttached(fm, f, context);
                debugDurationBegin((Fragment) f);
                // Framework, Glide and dialog fragments are exempt from the AnalyticsFragment
                // warning.
                if (!checkFragment(f)) {
                    if (!(f instanceof AnalyticsFragment)) {
                        DogCat.getInstance().wtf(f + " is not an instance of AnalyticsFragment");
                    }
                }
            }

            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                super.onFragmentStarted(fm, f);
                debugDurationEnd((Fragment) f);
            }
        };
    }

    /**
     * Returns true for fragments that timing and the base-class warning should ignore: classes
     * whose canonical name starts with android or com.bumptech.glide, and any DialogFragment.
     */
    private boolean checkFragment(Fragment f) {
        String name = f.getClass().getCanonicalName();
        return name.startsWith("android")
                || name.startsWith("com.bumptech.glide")
                || f instanceof DialogFragment;
    }

    /**
     * 初始化整个app生命周期
     */
    private void initActivityLifecycleCallback() {
        if (null == activityLifecycleCallbacksAdapter) {
            activityLifecycleCallbacksAdapter = new ActivityLifecycleCallbacksAdapter() {

                // Keyed by activity class canonical name so that onActivityDestroyed can find the
                // callback registered in onActivityCreated.
                ArrayMap<String,FragmentManager.FragmentLifecycleCallbacks>
                        mFragmentLifecycleCallbacksMap = new ArrayMap<>();

                // Layout listeners per activity class name, read by setTouchListener to avoid
                // adding another listener and by onActivityStopped to remove it when the activity
                // finishes.
                ArrayMap<String,ViewTreeObserver.OnGlobalLayoutListener>  hasSetTouchListener = new ArrayMap<>();

                @Override
                public void onActivityCreated(Activity activity,Bundle savedInstanceState) {
                    // The creation time is recorded only for the main Activity and only while the
                    // app has not yet reported its first start.
                    if (isMainActivity(activity)) {
                        // 只针对MainActivity生命周期做确切的耗时统计
                        if (!AnalyticsApplication.isStarted) {
                            mainCreateTime = SystemClock.elapsedRealtime();
                        }
                    }
                    super.onActivityCreated(activity, savedInstanceState);
                    if (activity instanceof FragmentActivity) {
                        // Registered with recursive set to true, so child fragments nested in
                        // other fragments are timed as well.
                        FragmentManager.FragmentLifecycleCallbacks callback = getFragmentCallback();
                        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, true);
                        mFragmentLifecycleCallbacksMap.put(activity.getClass().getCanonicalName(),callback);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    if (activity instanceof FragmentActivity) {
                        FragmentManager.FragmentLifecycleCallbacks callbacks = mFragmentLifecycleCallbacksMap.get(activity.getClass().getCanonicalName());
                        if (callbacks != null) {
                            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callbacks);
                            mFragmentLifecycleCallbacksMap.remove(callbacks);
                        }
                    }
                }

                /**
                 * 进前台通知
                 */
                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    // The background flag is persisted through WatchDogSP; clearing it first means
                    // only the first resume after going to background fires enterForeground.
                    if (WatchDogSP.getEnterBackground()) {
                        WatchDogSP.putEnterBackground(false);
                        if (appLifecycleCallbacks != null) {
                            for (AppLifecycleCallback appLifecycleCallback : appLifecycleCallbacks) {
                                appLifecycleCallback.enterForeground();
                            }
                        }
                    }
                }

                /**
                 * 第一次启动通知
                 */
                @Override
                public void onActivityStarted(Activity activity) {
                    // The first start of either the main or a splash Activity reports app start;
                    // trackStart sets isStarted, so later starts skip this.
                    if (isMainActivity(activity) || isSplashActivity(activity)) {
                        // 首次启动
                        if (!AnalyticsApplication.isStarted) {
                            trackStart(activity);
                        }
                    }
                    super.onActivityStarted(activity);
                    // Called on every start, but a listener is only added when none is recorded
                    // for this activity class.
                    setTouchListener(activity,hasSetTouchListener);

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    super.onActivityStopped(activity);
                    // Any result from lookForeground other than 100 is treated as the UI leaving
                    // the screen.
                    if (lookForeground(activity) != 100) {
                        onUIHidden();
                    }
                    // Only a finishing activity drops its layout listener; a merely stopped one
                    // keeps it for its next start.
                    if (activity.isFinishing()) {
                        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = hasSetTouchListener.get(activity.getClass().getCanonicalName());
                        if (onGlobalLayoutListener != null) {
                            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                        }
                    }
                }

            };
        }
    }

    /**
     * 是否为闪屏页
     */
    private boolean isSplashActivity(Activity activity) {
        // With no intent action, the activity counts as a splash page if its class name was
        // registered; otherwise it counts only when the action equals the fixed splash action
        // string.
        String action = activity.getIntent().getAction();
        if (TextUtils.isEmpty(action)) {
            if (splashActivities != null) {
                for (String splash : splashActivities) {
                    if (TextUtils.equals(splash, activity.getClass().getCanonicalName())) {
                        return true;
                    }
                }
            }
        }
        return "qmtv.intent.action.SPLASH".equals(action);
    }

    private void setTouchListener(@NonNull Activity activity,@NonNull ArrayMap<String,ViewTreeObserver.OnGlobalLayoutListener>   hasSetTouchListener) {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = hasSetTouchListener.get(activity.getClass().getCanonicalName());
        if (onGlobalLayoutListener == null) {
            final View decorView = activity.getWindow().getDecorView();
            // Runs on every global layout pass, so views added after the first layout also get
            // delegates on the next pass.
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
                ViewGroup content = decorView.findViewById(android.R.id.content);
                if (null != content) {
                    // The first child of android.R.id.content is the root of the activity's own
                    // layout.
                    final View view = content.getChildAt(0);
                    if (null != view) {
                        trackClick(view, activity);
                    }
                }
            };
            try {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                hasSetTouchListener.put(activity.getClass().getCanonicalName(),onGlobalLayoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void trackClick(View view,Activity activity) {
        if (null != view) {
            setClickDelegate(view,activity.getClass().getCanonicalName());
        }
        // Delegates are installed regardless of mode; only the AnalyticsLayout attachment depends
        // on touch mode.
        if (isTouchMode) {
            attachAnalyticsLayout(view,activity);
        }
    }

    /**
     * Recursively sets an AccessDelegate, carrying the activity class name, on every view under
     * the root and on the root itself. The set_access_delegate tag marks views already done, so
     * repeated layout passes skip them and each view keeps its first delegate.
     */
    private void setClickDelegate(View view,String canonical) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child instanceof  ViewGroup) {
                    setClickDelegate(child,canonical);
                }
                if (null != child && child.getTag(R.id.set_access_delegate) == null) {
                    ViewCompat.setAccessibilityDelegate(
                            child, new AccessDelegate(canonical));
                    child.setTag(R.id.set_access_delegate,true);
                }
            }
        }
        if (null != view && view.getTag(R.id.set_access_delegate) == null) {
            ViewCompat.setAccessibilityDelegate(
                    view, new AccessDelegate(canonical));
            view.setTag(R.id.set_access_delegate,true);
        }
    }
    private void attachAnalyticsLayout(View view,Activity activity) {
        // Skipped when the activity handles touch events itself through ITouchEventDelegate, or
        // when the content root already is an AnalyticsLayout.
        if (!(activity instanceof ITouchEventDelegate) && !(view instanceof AnalyticsLayout)) {
            View touchDelegate = new AnalyticsLayout(activity);
            ((AnalyticsLayout) touchDelegate).attachTo(activity,null);
        }
    }

    /**
     * app 首次启动入口
     */
    private void trackStart(Activity activity) {
        // Start duration is the stored app_start value plus the time since the main Activity was
        // created; for example, 200 stored plus 10500 minus 10000 gives 700 ms.
        long currentTimeNano = SystemClock.elapsedRealtime();
        DogCat.getInstance().debug("---------- app started ----------");
        // Marking the app as started here stops onActivityCreated and onActivityStarted from
        // re-measuring on later activities.
        AnalyticsApplication.isStarted = true;
        long temp = DurationSP.get("app_start") + (currentTimeNano - mainCreateTime);
        // The stored value is removed after use so a later run cannot add it a second time.
        DurationSP.remove("app_start");
        // 统计Application启动时间
        if (DogCat.getInstance().hasTrackApplicationEnd()) {
            DogCat.getInstance().setHasTrackApplicationEnd(false);
        } else {
            DogCat.getInstance().warn("forget invoke trackApplicationOnCreateEnd on your application?");
        }
        if (appLifecycleCallbacks != null) {
            for (AppLifecycleCallback appLifecycleCallback : appLifecycleCallbacks) {
                appLifecycleCallback.started(temp);
            }
        }
    }

    /**
     * 记录开始加载的时间
     */
    public synchronized void debugDurationBegin(@NonNull Object activity) {
        // Ignored fragments are never timed, which keeps debugDurationEnd from finding a start for
        // them.
        if (activity instanceof Fragment) {
            if (checkFragment((Fragment) activity)) {
                return;
            }
        }
        // Keyed by the object's hashCode, so the begin and end calls must receive the same
        // instance.
        DurationSP.DEBUG.put(String.valueOf(activity.hashCode()), SystemClock.elapsedRealtime());
    }

    /**
     * 计算加载耗时并输出日志
     */
    public synchronized void debugDurationEnd(
            @NonNull Object activity) {
        if (activity instanceof Fragment) {
            if (checkFragment((Fragment) activity)) {
                return;
            }
        }
        long currentTime = SystemClock.elapsedRealtime();
        long startTime = DurationSP.DEBUG.get(String.valueOf(activity.hashCode()));
        // No positive start time means no begin was recorded, and nothing is logged.
        if (startTime > 0) {
            long duration = currentTime - startTime;
            // Above 400 ms logs at wtf level, above 300 ms as a warning, otherwise as info; for
            // example, 350 ms produces the warning.
            if (duration > 400) {
                DogCat.getInstance().wtf(getDurationString(activity) + "贼慢啊！！！耗时 : " + TimeUtil.getDesc(duration) + ", 能忍？");
            } else if (duration > 300) {
                DogCat.getInstance().warn(getDurationString(activity) + "有点慢哦！！！耗时 : " + TimeUtil.getDesc(duration));
            } else {
                DogCat.getInstance().info(getDurationString(activity) + "耗时 : " + TimeUtil.getDesc(duration));
            }
            // The entry is removed once reported, so a second end call for the same object logs
            // nothing.
            DurationSP.DEBUG.remove(String.valueOf(activity.hashCode()));
        }
    }


    @NonNull
    private String getDurationString(@NonNull Object activity) {
        StringBuilder sb = new StringBuilder();
        // Activities are labeled as a start and everything else as a load, each prefixed with the
        // bracketed class name.
        if (activity instanceof Activity) {
            sb.append("[").append(activity.getClass().getCanonicalName()).append("] 启动");
        } else {
            sb.append("[").append(activity.getClass().getCanonicalName()).append("] 加载");
        }
        return sb.toString();
    }

    /**
     * 该方法所在class ui退到后台
     */
    private void onUIHidden() {
        // Once exit has been called, going to background no longer sets the flag or notifies
        // callbacks.
        if (!isExit) {
            // 退到后台 UI不可见 说明退到后台了
            WatchDogSP.putEnterBackground(true);
            if (appLifecycleCallbacks != null) {
                for (AppLifecycleCallback appLifecycleCallback : appLifecycleCallbacks) {
                    appLifecycleCallback.enterBackground();
                }
            }
        }
    }

    public void addAppLifecycleCallback(@NonNull AppLifecycleCallback appLifecycleCallback) {
        if (appLifecycleCallbacks == null) {
            // A copy-on-write list lets callbacks be added or removed while the lifecycle loops
            // iterate it.
            appLifecycleCallbacks = new CopyOnWriteArrayList<>();
        }
        appLifecycleCallbacks.add(appLifecycleCallback);
    }

    public boolean removeAppLifecycleCallback(AppLifecycleCallback appLifecycleCallback) {
        // Returns false for a null callback, before any has been added, or when the callback was
        // not registered.
        if (appLifecycleCallback != null
                && (null != appLifecycleCallbacks && appLifecycleCallbacks.remove(appLifecycleCallback))) {
            return true;
        }
        return false;
    }

    /**
     * 退出
     */
    public void exit(long delay) {
        // Set first so that the stops caused by the shutdown are not reported as background.
        isExit = true;
        // Observable.empty completes on subscribe, so close and then the exit callbacks run at
        // once on the calling thread. The completion is then delayed by delay milliseconds, and
        // the process is killed afterwards on a computation thread.
        Observable.empty()
                .doOnTerminate(this::close)
                .doOnComplete(()->{
                    if (appLifecycleCallbacks != null) {
                        for (AppLifecycleCallback appLifecycleCallback : appLifecycleCallbacks) {
                            appLifecycleCallback.exit();
                        }
                    }
                })
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .doAfterTerminate(()-> android.os.Process.killProcess(android.os.Process.myPid()))
                .subscribe();
    }

    public void trackEvent(Activity activity, String eventEntityName) {
        if (null != activity) {
            Class cls = activity.getClass();
            // Activities annotated with DisableATLifecycle produce no events.
            if (cls.getAnnotation(DisableATLifecycle.class) != null)
                return;
            String currentRef = cls.getCanonicalName();
            // The page name comes from the ATPage annotation and stays null when that annotation
            // is absent.
            ATPage atPage = (ATPage) (cls.getAnnotation(ATPage.class));
            String pages = null;
            if (atPage != null) {
                pages = atPage.value();
            }
            DogCat.TrackEvent trackDataProvider = null;
            // An activity that implements TrackEvent supplies extra event data; other activities
            // pass null.
            if (activity instanceof DogCat.TrackEvent) {
                trackDataProvider = (DogCat.TrackEvent) activity;
            }
            DogCat.getInstance().debug("trackEvent: " + currentRef + "#" + eventEntityName);
            // The trackPage flag from init travels with each event and decides which data
            // structure the event uses.
            EventConsumer.getInstance().produceEvent(new EventObject(currentRef, eventEntityName, pages, trackPage, trackDataProvider));
        }
    }


    /**
     * 晃动手机触发开关回调
     */
    @Override
    public void hearShake(ShakeDetectorDog shakeDetectorDog) {
        long currentTime = SystemClock.elapsedRealtime();
        // lastHearShake is updated on every shake, so continued shaking keeps the window open. For
        // example, shakes at 5000, 5600 and 6400 ms toggle only once, and the next toggle needs a
        // gap of more than 1000 ms.
        if (currentTime - lastHearShake > TIMEOUT) {
            isTouchMode = !isTouchMode;
            toast(isTouchMode ? "汪~超级无敌埋点配置开启" : "汪~超级无敌埋点配置关闭");
        } else {
            toast("汪~不要再摇啦，" + (isTouchMode ? "超级无敌埋点配置已开启" : "超级无敌埋点配置已关闭"));
        }
        lastHearShake = currentTime;
    }

    private void toast(String toastStr) {
        // Nothing is shown when no AnalyticsApplication is available; the one Toast is made with
        // the application context and then reused.
        AnalyticsApplication application = AnalyticsApplication.get();
        if (null != application) {
            if (null == mToast) {
                mToast = Toast.makeText(application, toastStr, Toast.LENGTH_LONG);
            }
            // setText is needed because the reused Toast still holds the text of its first
            // message.
            mToast.setText(toastStr);
            mToast.show();
        }
    }

    public void setCanShake(boolean canShake) {
        // Enabling goes through setShakeDetector, so it is still subject to DogCat being enabled
        // and the API level check; disabling only stops an existing detector.
        if (canShake) {
            AnalyticsApplication application = AnalyticsApplication.get();
            if (application != null) {
                setShakeDetector(application);
            }
        } else {
            if (shakeDetectorDog != null) {
                shakeDetectorDog.stop();
            }
        }
    }

    public void setShakeDetector(Context context) {
        // Shake detection needs DogCat enabled, API level 23 or higher, and an available
        // SensorManager; the detector is created once and reused across start calls.
        if (null == context) return;
        if (!DogCat.getInstance().isEnable()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (shakeDetectorDog == null) {
                shakeDetectorDog = new ShakeDetectorDog(this);
            }
            if (null != sensorManager) {
                shakeDetectorDog.start(sensorManager);
            }
        }
    }

    public void close() {
        if (activityLifecycleCallbacksAdapter != null) {
            activityLifecycleCallbacksAdapter.close();
        }
    }

    /**
     * Must be called for any lifecycle tracking, because the adapter built in the constructor is
     * registered only here.
     */
    public void init(@NonNull Application application, boolean canShake, boolean trackPage) {
        this.trackPage = trackPage;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacksAdapter);
        if (canShake) {
            setShakeDetector(application);
        }
    }

    public Activity getCurrentActivity() {
        // Delegates to the lifecycle adapter, which reports the current Activity only once init
        // has registered it.
        return activityLifecycleCallbacksAdapter.getCurrentActivity();
    }
}
