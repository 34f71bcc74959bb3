/*
 * Tracks the app's activities through Application lifecycle callbacks. Each created activity is
 * added to a list as a weak reference and becomes the current activity; a resumed activity takes
 * over the current pointer, and a finishing activity is removed when it stops. Creation and start
 * also begin and end WatchDog debug timing for that activity. close() finishes every activity
 * still alive in the list, and lookForeground reports this package's process importance.
 */
package tv.fennevel.analytics.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.fennevel.analytics.dog.WatchDog;

public class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so holding it never keeps a destroyed activity alive; null until the first
     * onActivityCreated.
     */
    private WeakReference<Activity> currentActivity;

    /**
     * Copy-on-write lets close() and removeActivity iterate while callbacks add entries; entries
     * whose activity was collected stay in the list.
     */
    private CopyOnWriteArrayList<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();

    private synchronized void removeActivity(Activity act) {
        // remove the first entry that is the same activity or of the same class
        if (activities != null) {
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while (it.hasNext()) {
                WeakReference<Activity> a = it.next();
                Activity at = a.get();
                if (at != null) {
                    // Matching on class name means any live instance of the same class can be
                    // removed, whichever comes first in creation order.
                    if (act.equals(at) ||
                            act.getClass().getCanonicalName().equals(at.getClass().getCanonicalName())) {
                        // This list's iterator does not support remove, so removal goes through
                        // the list itself; the break limits removal to one entry.
                        activities.remove(a);
                        break;

                    }
                }
            }
        }
    }

    /**
     * Entries are not removed here; finished activities leave the list through onActivityStopped
     * once isFinishing is true.
     */
    public void close() {
        if (activities != null) {
            for (WeakReference<Activity> a : activities) {
                if (a != null) {
                    Activity at = a.get();
                    if (at != null) {
                        at.finish();
                    }
                }
            }
        }
    }

    @Nullable
    public Activity getCurrentActivity() {
        if (null == currentActivity) return null;
        return currentActivity.get();
    }

    /**
     * True only for the launcher entry intent, which needs both ACTION_MAIN and CATEGORY_LAUNCHER.
     */
    protected boolean isMainActivity(Activity activity) {
        Intent intent = activity.getIntent();
        return Intent.ACTION_MAIN.equals(intent.getAction()) &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * 返回本应用进程的importance，找不到时返回0
     */
    protected int lookForeground(Context context) {
        // Only a process whose name equals the package name matches; 0 is returned when the
        // service, the list or a match is missing.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null && processInfos.size() > 0) {
                String packageName = context.getApplicationContext().getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    if (TextUtils.equals(packageName, appProcess.processName)) {
                        return appProcess.importance;
                    }
                }
            }
        }
        return 0;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Timing started here is ended in onActivityStarted.
        WatchDog.getInstance().debugDurationBegin(activity);

        if (currentActivity != null) {
            currentActivity.clear();
        }
        currentActivity = new WeakReference<>(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        WatchDog.getInstance().debugDurationEnd(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only replaces the pointer when the activity differs; if no activity was ever created,
        // currentActivity stays null.
        if (currentActivity != null && !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activities merely stopped, still in the back stack, stay in the list.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
