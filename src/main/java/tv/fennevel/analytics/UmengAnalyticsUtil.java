/*
 * Forwards activity resume and pause to MobclickAgent through one lifecycle callback registered on
 * the application, but only while DogCat reports analytics as enabled.
 */
package tv.fennevel.analytics;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import tv.fennevel.analytics.lifecycle.ActivityLifecycleCallbacksAdapter;

public class UmengAnalyticsUtil {

    public static void register(@NonNull Application application){
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // isEnable is read on each callback, so a change made through init applies to
                // later activities without registering again.
                if (DogCat.getInstance().isEnable()) {
                    MobclickAgent.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (DogCat.getInstance().isEnable()) {
                    MobclickAgent.onPause(activity);
                }
            }
        });

    }
}
