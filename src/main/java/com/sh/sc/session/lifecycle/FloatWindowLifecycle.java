/*
 * Activity lifecycle callbacks that drive the FloatWindowManager singleton. Creating any activity
 * other than RecreationConcreteActivity dismisses a showing window. Resuming a concrete venue or
 * the home page shows the window and moves it back, and pausing a venue moves it back. A counter
 * of started activities detects when the app leaves the foreground. At that point the window is
 * shown in background mode or dismissed, depending on permission, and the player may be released.
 */
package com.sh.sc.session.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.recreation.RecreationConcreteActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.sh.sc.session.constants.SessionConstants;

/**
 * 该类用于处理 App 跳转到后台时，应该显示浮窗，和从后台跳转到前台时，去除浮窗
 */

public class FloatWindowLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Rises in onActivityStarted and falls in onActivityStopped; zero means no activity of the app
     * is started, which is treated as going to background.
     */
    private int startedCount = 0;

    private boolean isConcreteRecreation(Activity activity) {
        return activity instanceof RecreationConcreteActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 如果打开的不是具体的场馆，则需要将浮窗关闭
        if (!isConcreteRecreation(activity)) {
            if (FloatWindowManager.getInstance().isShowing()) {
                FloatWindowManager.getInstance().dismiss();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 跳转到非具体场馆时， 将其退向后台，等到下次跳转到具体场馆时再将其创建。
        if (isConcreteRecreation(activity)) {
            // The true argument is passed only here and when resuming HomepageActivity; resuming a
            // concrete venue passes false.
            FloatWindowManager.getInstance().moveToBack(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 浮窗只针对具体场馆和主页中显示，跳转至其他界面将会被取消
        if (isConcreteRecreation(activity) || activity instanceof HomepageActivity) {
            if (FloatWindowHelper.isFloatWindow()) {
                // isInMultiWindowMode exists only from API 24, so the version check short-circuits
                // before the call on older devices; in multi-window mode nothing is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode()) {
                    FloatWindowManager.getInstance().show();
                    FloatWindowManager.getInstance().moveToBack(activity instanceof HomepageActivity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        if (startedCount == 0) {
            // ...跳转至后台
            if (!FloatWindowHelper.isNeedShowFloatWindow()) {
                // 不显示历史悬浮窗样式浮窗
                return;
            }
            // Stopping RecreationLiveActivity always proceeds, while HomepageActivity or a
            // concrete venue proceeds only if the window is already showing. For example, the home
            // page with no window does nothing.
            if ((FloatWindowManager.getInstance().isShowing() && (activity instanceof HomepageActivity || activity instanceof RecreationConcreteActivity)) || activity instanceof RecreationLiveActivity) {

                if (FloatWindowHelper.isFloatWindowPermission()) {
                    // The same API 24 guard as on resume; in multi-window mode the background
                    // window is not shown.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode()) {
                        FloatWindowManager.getInstance().showInBackground();
                    }
                } else {
                    FloatWindowManager.getInstance().dismiss();

                    // 返回播放开关没有打开，进后台的时候就关闭播放器
                    String isBackOpen = PreferenceUtils.getInstance(SessionConstants.CONFIG_PREFS).getString("IS_BACK_OPEN", "1");
                    if (!"1".equals(isBackOpen)) {
                        SharedVideoViewHolder.getInstance().getVideoView().releaseResources();
                    }
                }
            }
        }
    }
}
