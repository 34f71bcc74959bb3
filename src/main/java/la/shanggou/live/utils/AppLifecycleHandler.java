/*
 * Tracks activities for the whole app through the lifecycle callbacks. It keeps a shared list in
 * creation order and four counters that only grow. Static helpers scan the list to find the
 * recreation live room or to finish live screens together with those opened after them. The routed
 * service methods delegate to these helpers. Foreground and visible state come from comparing
 * paired counters.
 */
package la.shanggou.live.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.service.LifecycleHandlerService;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.activity.ChatRoomLiveActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Monitor the application lifecycle, support get current Activity of live room type.
 */

@Route(path = "/app/lifecycle/handler/service")
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks, LifecycleHandlerService {

    private static final String TAG = "AppLifecycleHandler";

    /**
     * Holds each created activity until it is destroyed, in creation order. It is static, so the
     * static helpers and the routed service instance share it.
     */
    private static List<Activity> activityStack = new LinkedList<>();

    /**
     * The counters are never reset, so only their differences carry meaning.
     */
    private static int resumeCount = 0;

    private static int pauseCount = 0;

    private static int startCount = 0;

    private static int stopCount = 0;

    /**
     * Finishes everything from the first RecreationLiveActivity to the end of the list. With
     * [Main, Recreation, Profile], Recreation and Profile finish and Main stays. Matches are
     * gathered first and finished in a second loop, apart from the iteration.
     */
    public static void finishRecreationActivities() {
        List<Activity> tmp = new ArrayList<>();
        boolean isRecreationLive = false;
        for (Activity item : activityStack) {
            if (item instanceof RecreationLiveActivity) {
                isRecreationLive = true;
            }
            // Once set, the flag stays true, so every later entry is included.
            if (isRecreationLive) {
                tmp.add(item);
            }
        }

        for (Activity item : tmp) {
            item.finish();
        }

        tmp.clear();
    }

    /**
     * Like finishRecreationActivities, but starts at either live type. [Main, ChatRoom,
     * Recreation, Settings] finishes the last three.
     */
    public static void finishLiveActivities() {
        List<Activity> tmp = new ArrayList<>();
        boolean isLive = false;
        for (Activity item : activityStack) {
            if (item instanceof RecreationLiveActivity || item instanceof ChatRoomLiveActivity) {
                isLive = true;
            }
            if (isLive) {
                tmp.add(item);
            }
        }

        for (Activity item : tmp) {
            item.finish();
        }

        tmp.clear();
    }

    public static void finishActivitiesAfterLive() {
        List<Activity> tmp = new ArrayList<>();
        boolean isLive = false;
        for (Activity item : activityStack) {
            // The flag is tested before it is set, so the live activity itself is kept. [Main,
            // ChatRoom, Settings] finishes only Settings.
            if (isLive) {
                tmp.add(item);
            }
            if (item instanceof RecreationLiveActivity || item instanceof ChatRoomLiveActivity) {
                isLive = true;
            }
        }

        for (Activity item : tmp) {
            item.finish();
        }

        tmp.clear();
    }

    /**
     * Returns the earliest created match, or null when none exists.
     */
    public static Activity getRecreationActivity() {
        for (Activity item : activityStack) {
            if (item instanceof RecreationLiveActivity) {
                return item;
            }
        }
        return null;
    }

    public static String getRecreationRoomId() {
        for (Activity item : activityStack) {
            if (item instanceof RecreationLiveActivity) {
                // Concatenating with "" turns the room id into a string; "" is returned when no
                // recreation activity exists.
                return "" + ((RecreationLiveActivity) item).getRoomViewModel().getRoomId();
            }
        }
        return "";
    }


    public static boolean isInForeground() {
        Logger.log(TAG, (Object) ("isApplicationInForeground: " + resumeCount + ">" + pauseCount));
        // True while some activity is between resume and pause, e.g. 5 resumes against 4 pauses.
        return resumeCount > pauseCount;
    }

    public static boolean isVisible() {
        Logger.log(TAG, (Object) ("isApplicationVisible: " + startCount + ">" + stopCount));
        // Same test using started against stopped counts.
        return startCount > stopCount;
    }

    public static boolean hasRecreationActivity() {
        return getRecreationActivity() != null;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isActive() {
        return hasRecreationActivity();
    }

    @Override
    public String getRoomId() {
        return getRecreationRoomId();
    }

    @Override
    public void resume() {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing instance to the top instead of
        // creating a new one; nothing happens without a recreation activity.
        Activity activity = getRecreationActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    @Override
    public void stop() {
        // Finishes the recreation activity and everything opened after it.
        finishRecreationActivities();
    }

    @Override
    public void handle() {
        // Finishes from the first live activity of either type onward.
        finishLiveActivities();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumeCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pauseCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
