/*
 * Acts as the process-wide entry point of the analytics SDK. A lazily created singleton holds the
 * Config, forwards page, click, id and duration events to EventConsumer, and fills in each
 * outgoing LogEventModel in wrapEvent. Setup needs init(Config) before track(Application), because
 * track reads the canShake and trackPage flags that init copies out of the config, then opens the
 * database, consumer, index and WatchDog. Session values registered through addSessionCache are
 * kept in sessionCacheList and copied onto events between a matching view event and the next leave
 * event. Device identifiers, the current page and room lookups go to WrapCat, and app lifecycle
 * work goes to WatchDog.
 */
package tv.fennevel.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import tv.fennevel.analytics.cat.IndexCat;
import tv.fennevel.analytics.cat.WrapCat;
import tv.fennevel.analytics.db.EventDao;
import tv.fennevel.analytics.db.EventsDatabase;
import tv.fennevel.analytics.dog.WatchDog;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.engine.EventConsumer;
import tv.fennevel.analytics.lifecycle.AppLifecycleCallback;
import tv.fennevel.analytics.util.DurationSP;
import tv.fennevel.analytics.util.EnableSP;
import tv.fennevel.analytics.util.TimeUtil;

public class DogCat {
    public static final String VERSION = "1.0.8";
    public static final String TAG = "DogCat";
    public static final String SPLITER = "#";
    public static final String A_BOOT = "boot";
    public static final String A_EXIT = "exit";
    public static final String A_GETINFO = "getinfo";
    public static final String A_CLICK = "click";
    public static final String A_VIEW = "view";
    public static final String A_LEAVE = "leave";
    public static final String A_EXPOSURE = "exposure";//曝光
    public static final String A_SPAVIEW = "spaview";
    public static final String A_SPALEAVE = "spaleave";
    public static final String A_SWIPE = "swipe";

    private static DogCat mInstance;
    private EventsDatabase db;
    private UserIDAction mUserIDAction;
    /**
     * Boxed so that null means init has not run in this process; isEnable then falls back to the
     * value EnableSP persisted.
     */
    private Boolean enable;
    private boolean canShake;
    /**
     * Set once trackApplicationOnCreateEnd has replaced the stored app_start start time with a
     * duration; setHasTrackApplicationEnd can change it from outside.
     */
    private boolean hasTrackApplicationEnd;
    private boolean trackPage;
    private Config config;
    //在session开始~结束的这个过程中，url产生的相关值(例如时长跳转之类)，我们得缓存起来，在后面赋值给相应的字段。
    private Map<String, List<Pair<String, Object>>> sessionCacheList = new ArrayMap<>();
    /**
     * True from a view event whose url matches a session key until the next leave event; only
     * wrapEvent changes it, and other view events in between do not clear it.
     */
    private boolean inSession;

    public static void onActivityResume(Activity activity) {
        WatchDog.getInstance().trackEvent(activity, A_VIEW);
    }

    public static void onActivityPause(Activity activity) {
        WatchDog.getInstance().trackEvent(activity, A_LEAVE);
    }

    public static void setAutoTrackClick(View v, boolean enabled) {
        if (v != null) v.setTag(R.id.automatic_track, enabled);
    }

    public static void setClickExtra(View v, JSONObject jb) {
        if (v != null) v.setTag(R.id.item_id_automatic, jb);
    }

    private DogCat() {
    }

    public static DogCat getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (DogCat.class) {
                if (mInstance == null) {
                    mInstance = new DogCat();
                }
            }
        }
        return mInstance;
    }

    public static Config newConfig() {
        return new Config();
    }

    public DogCat init(Config config) {
        if (config == null) {
            throw new IllegalArgumentException("please give me a config!!!");
        }
        this.config = config;
        enable = config.enable;
        canShake = config.canShake;
        trackPage = config.trackPage;
        // Persisting the flag lets isEnable answer on a later start before init has been called.
        EnableSP.put(enable);
        return mInstance;
    }

    public void track(Application application) {
        // Only an AnalyticsApplication is accepted; any other Application type throws before
        // anything is opened.
        if (!(application instanceof AnalyticsApplication)) {
            throw new UnsupportedOperationException("This application is not an AnalyticsApplication instance");
        }
        debug("Version : " + getVersionName());
        // Order: database first, then EventConsumer and IndexCat, both loaded from the app's
        // assets, and WatchDog last with the canShake and trackPage values init copied; without a
        // prior init both are false.
        db = EventsDatabase.getInstance(application);
        AssetManager assets = application.getAssets();
        EventConsumer.getInstance().init(assets);
        IndexCat.getInstance().initIndex(assets);
        WatchDog.getInstance().init(application, canShake, trackPage);
    }

    /**
     * Sets inSession when the url matches a key, e.g. key "room/live" matches url
     * "room/live?id=7"; it never clears the flag, and a null key set or url leaves it unchanged.
     */
    private void lookInSession(String url, Set<String> sessionCacheKeys) {
        if (sessionCacheKeys != null && url != null) {
            for (String key : sessionCacheKeys) {
                if (TextUtils.equals(key, url) || url.startsWith(key)) {//1.一模一样 2.可能出现format过的url，所以用上startWith
                    inSession = true;
                    debug(">>>>>>>>>> Start Session[" + url + "] >>>>>>>>>>");
                    break;
                }
            }
        }
    }

    /**
     * Looks up a public field of the event by the pair's name and writes String.valueOf of the
     * value, so the pair ("v3", 42) leaves v3 = "42"; a null value writes nothing, and an unknown
     * name only prints the stack trace, leaving the event as it was.
     */
    private void setField(@NonNull LogEventModel event, Pair<String, Object> pair) {
        if (pair != null) {
            try {
                Field f = event.getClass().getField(pair.first);
                if (f != null) {
                    f.setAccessible(true);
                    if (pair.second != null) {
                        f.set(event, String.valueOf(pair.second));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cached pairs are looked up by the event's exact url, not by prefix, so an event only
     * receives values registered under its own url; pairs apply in insertion order, and a later
     * pair for the same field overwrites an earlier one.
     */
    private void setSessionValue2Event(LogEventModel event) {
        if (sessionCacheList != null) {
            List<Pair<String, Object>> pairList = sessionCacheList.get(event.url);
            if (pairList != null) {
                for (Pair<String, Object> pair : pairList) {
                    setField(event, pair);
                }
            }
        }
    }

    /**
     * 请在session作用域的页面进入时(session开始前)调
     */
    public synchronized void addSessionCache(String url, Pair<String, Object> pair) {
        // Empty urls and null pairs are dropped. A pair already present for the url, judged by
        // Pair.equals on both name and value, is not added again, but the same name with a
        // different value is appended and wins when applied.
        if (!TextUtils.isEmpty(url) && pair != null) {
            if (sessionCacheList == null) {
                sessionCacheList = new ArrayMap<>();
            }
            List<Pair<String, Object>> pairList = sessionCacheList.get(url);
            if (pairList == null) {
                pairList = new ArrayList<>();
                pairList.add(pair);
                sessionCacheList.put(url, pairList);
            } else {
                if (!pairList.contains(pair)) {
                    pairList.add(pair);
                }
            }
        }
    }

    public void debug(String text) {
        info(text);
    }

    public void info(String text) {
        isDebug();
    }

    public void warn(String text) {
        isDebug();
    }

    /**
     * The stack trace goes through wtf, so it is logged only when the config has isDebug set.
     */
    public void error(Throwable text) {
        wtf(Log.getStackTraceString(text));
    }

    public void wtf(String text) {
        if (isDebug()) Log.wtf(TAG, text);
    }

    public void trackById(int eventId) {
        trackById(String.valueOf(eventId), null);
    }

    public void trackById(int eventId, TrackEvent trackEvent) {
        trackById(String.valueOf(eventId), trackEvent);
    }

    /**
     * Id-based events reach EventConsumer only when the id is app_start or listed by IndexCat; any
     * other id is dropped without error. The int overloads only convert the id with
     * String.valueOf.
     */
    public void trackById(String eventId, TrackEvent trackEvent) {
        if ("app_start".equals(eventId) || IndexCat.getInstance().containsId(eventId)) {//app_start或在catIndex中有对应id才上报
            EventConsumer.getInstance().produceEvent(eventId, trackEvent);
        }
    }

    public void trackByEvent(LogEventModel event) {
        trackByEvent(event, null);
    }

    public void trackByEvent(LogEventModel event, TrackEvent trackEvent) {
        // category and eventType take precedence over c and a when set, so callers may use either
        // naming; a null leaves the existing c or a untouched.
        if (event.category != null) {
            event.c = event.category;
        }
        if (event.eventType != null) {
            event.a = event.eventType;
        }
        EventConsumer.getInstance().produceEvent(event, trackEvent);
    }

    public synchronized long trackDurationBegin(@NonNull String eventId) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. The
        // start is stored in DurationSP under the event id so a later trackDurationEnd can find
        // it; a second begin for the same id replaces the first.
        long startTime = SystemClock.elapsedRealtime();
        DurationSP.put(eventId, startTime);
        return startTime;
    }

    public long trackDurationBegin(int eventId) {
        return trackDurationBegin(String.valueOf(eventId));
    }

    public long trackDurationEnd(int eventId, TrackEvent trackEvent) {
        return trackDurationEnd(String.valueOf(eventId), trackEvent);
    }

    public long trackDurationEnd(int eventId) {
        return trackDurationEnd(String.valueOf(eventId), null);
    }

    public long trackDurationEnd(@NonNull String eventId) {
        return trackDurationEnd(eventId, null);
    }

    public synchronized long trackDurationEnd(@NonNull String eventId, TrackEvent trackEvent) {
        long endTime = SystemClock.elapsedRealtime();
        long startTime = DurationSP.get(eventId);
        // With no stored start (zero or less), nothing is tracked and the current elapsedRealtime
        // is returned instead of a duration. Otherwise, e.g. start 5000 and end 5750,
        // trackDuration sends 750 and that value is returned.
        if (startTime <= 0) {
            return endTime;
        }
        return trackDuration(eventId, trackEvent, endTime - startTime)[0];
    }

    public synchronized long[] trackDuration(@NonNull String eventId, TrackEvent trackEvent, long... durations) {
        // The stored start is removed first, so a repeated end for the same id finds no start and
        // sends nothing.
        DurationSP.remove(eventId);
        // Durations travel into v1 to v9 through DurationTrackEvent and then through trackById, so
        // they are sent only for app_start or an id IndexCat knows; null durations send nothing.
        if (durations != null) {
            StringBuilder sb = new StringBuilder("Event-").append(eventId).append(" 耗时 : [ ");
            for (long duration : durations) {
                sb.append(TimeUtil.getDesc(duration)).append(" ");
            }
            debug(sb.append("]").toString());
            trackById(eventId, new DurationTrackEvent(durations, trackEvent));
        }
        return durations;
    }

    public synchronized long trackApplicationOnCreateBegin() {
        long startTime = SystemClock.elapsedRealtime();
        // Uses the app_start key, which trackById always lets through.
        DurationSP.put("app_start", startTime);
        return startTime;
    }

    public synchronized long trackApplicationOnCreateEnd() {
        long endTime = SystemClock.elapsedRealtime();
        long startTime = DurationSP.get("app_start");
        if (startTime > 0) {
            long duration = endTime - startTime;
            // The stored start is replaced by the duration itself, e.g. start 1200 and end 1530
            // leave 330 under app_start, and hasTrackApplicationEnd is set.
            DurationSP.put("app_start", duration);
            hasTrackApplicationEnd = true;
            debug("Application Create 耗时 : " + TimeUtil.getDesc(duration));
        }
        return endTime;
    }

    public DogCat setUserIDAction(UserIDAction userIDAction) {
        mUserIDAction = userIDAction;
        return mInstance;
    }

    public String getUID() {
        if (mUserIDAction != null) {
            return mUserIDAction.fetch();
        }
        // Without a registered UserIDAction the uid is "-1", the same value LogEventModel uses as
        // its default uid.
        return "-1";
    }

    public boolean isEnable() {
        if (enable == null) {
            enable = EnableSP.get();
        }
        return enable;
    }

    public boolean isDebug() {
        return config != null && config.isDebug;
    }

    public boolean hasTrackApplicationEnd() {
        return hasTrackApplicationEnd;
    }

    public void setHasTrackApplicationEnd(boolean trackApplicationEnd) {
        hasTrackApplicationEnd = trackApplicationEnd;
    }

    public interface UserIDAction {
        String fetch();
    }

    public DogCat setMac(String mac) {
        WrapCat.getInstance().setMac(mac);
        return mInstance;
    }

    public DogCat setIMSI(String imsi) {
        WrapCat.getInstance().setImsi(imsi);
        return mInstance;
    }

    public DogCat setIMEI(String imei) {
        WrapCat.getInstance().setIMEI(imei);
        return mInstance;
    }

    public DogCat setOnEventRequestConsumer(EventConsumer.OnEventRequestConsumer consumer) {
        EventConsumer.getInstance().setOnEventRequestConsumer(consumer);
        return mInstance;
    }

    public DogCat setOnEventsRequestConsumer(EventConsumer.OnEventsRequestConsumer consumer) {
        EventConsumer.getInstance().setOnEventsRequestConsumer(consumer);
        return mInstance;
    }

    public DogCat setOnNewEventRequestConsumer(EventConsumer.OnNewEventRequestConsumer consumer) {
        EventConsumer.getInstance().setOnNewEventRequestConsumer(consumer);
        return mInstance;
    }

    public void closeApp(){
        WatchDog.getInstance().close();
    }

    /**
     * exitApp and exitAppImmediately differ only in the value passed to WatchDog.exit, with 0 for
     * the immediate variant.
     */
    public void exitApp(){
        WatchDog.getInstance().exit(320);
    }

    public void exitAppImmediately(){
        WatchDog.getInstance().exit(0);
    }

    public EventDao getDao() {
        // db is assigned in track, so calling this before track throws a NullPointerException.
        return db.eventDao();
    }

    /**
     * * 设置启动Activity
     * *
     * * @param splashActivities
     */
    public DogCat setSplashActivities(@NonNull String... splashActivities) {
        WatchDog.getInstance().setSplashActivities(splashActivities);
        return this;
    }

    public Activity getCurrentActivity() {
        return WatchDog.getInstance().getCurrentActivity();
    }

    public DogCat setCanShake(boolean canShake) {
        WatchDog.getInstance().setCanShake(canShake);
        return mInstance;
    }

    public boolean isTrackPage() {
        return trackPage;
    }

    public DogCat registerAppLifecycleCallback(
            AppLifecycleCallback mAppLifecycleCallback) {
        WatchDog.getInstance().addAppLifecycleCallback(mAppLifecycleCallback);
        return mInstance;
    }

    public DogCat unRegisterAppLifecycleCallback(
            AppLifecycleCallback mAppLifecycleCallback) {
        WatchDog.getInstance().removeAppLifecycleCallback(mAppLifecycleCallback);
        return mInstance;
    }

    /**
     * Settings built by setter chains. init copies enable, canShake and trackPage and keeps the
     * whole object, which wrapEvent passes to WrapCat and isDebug reads for logging. Defaults are
     * enabled, release true, debug off and an empty pushRegId.
     */
    public static class Config {
        public boolean enable = true;
        public boolean isDebug;
        public boolean release = true;
        public boolean disableConsume;
        public boolean canShake;
        public boolean trackPage;
        public String channel;
        public String pushRegId = "";

        public Config setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Config setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Config setRelease(boolean release) {
            this.release = release;
            return this;
        }

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Config setPushRegId(String pushRegId) {
            this.pushRegId = pushRegId;
            return this;
        }

        public Config setDisableConsume(boolean disableConsume) {
            this.disableConsume = disableConsume;
            return this;
        }

        public Config setShakeDetection(boolean canShakeDetection) {
            this.canShake = canShakeDetection;
            return this;
        }

        public Config setTrackPage(boolean enable) {
            this.trackPage = enable;
            return this;
        }

        public DogCat init() {
            return DogCat.getInstance().init(this);
        }
    }

    public String getCurrentViewUrl() {
        return WrapCat.getInstance().getCurrentViewUrl();
    }

    public void setCurrentViewUrl(String currentUrl) {
        WrapCat.getInstance().setCurrentViewUrl(currentUrl);
    }

    public String getCurrentRoomId() {
        return WrapCat.getInstance().getRid();
    }

    public String getCurrentRoomNo() {
        return WrapCat.getInstance().getNo();
    }

    public String getCurrentRoomCategoryId() {
        return WrapCat.getInstance().getRcat();
    }

    /**
     * Lets callers add fields to an event; DurationTrackEvent chains onto one after writing
     * durations.
     */
    public interface TrackEvent {
        public LogEventModel buildParams(@NonNull LogEventModel params);
    }

    public synchronized void wrapEvent(LogEventModel event) {
        // WrapCat fills the common fields first, so session values applied afterwards override
        // them, and wrapTag runs last on the finished event.
        WrapCat.getInstance().wrap(config, event);
        // Only view events can open a session, and only when at least one url has been registered.
        if (A_VIEW.equals(event.a) && sessionCacheList != null && sessionCacheList.size() > 0) {
            Set<String> sessionCacheKeys = sessionCacheList.keySet();
            lookInSession(event.url, sessionCacheKeys);
        }
        // inSession is cleared before the values are applied, so the in-session step below does
        // not apply the same pairs to this leave event a second time.
        if (A_LEAVE.equals(event.a) && inSession) {
            inSession = false;
            setSessionValue2Event(event);//leave set完就结束了
            debug("<<<<<<<<<< Stop Session[" + event.url + "] <<<<<<<<<<");
        }
        if (inSession) {//在session中
            setSessionValue2Event(event);//所有在session中的事件都要被赋予session相关的值
        }
        WrapCat.getInstance().wrapTag(event);
    }

    /**
     * @return 当前版本号
     */
    public String getVersion() {
        return VERSION;
    }

    /**
     * @return 带sdk名附加版本信息的 版本号
     */
    public String getVersionName() {
        return "DogCat-" + VERSION;
    }
}
