/*
 * Sets the activity window's system UI flags for one of four combinations of fullscreen and
 * fullscreen layout. Each call replaces every visibility flag on the decor view, so flags from an
 * earlier call are dropped. Below API 19 no branch sets anything.
 */
package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

public class SystemUiHelper {
    /**
     * Both true: content lays out behind visible status and navigation bars. isFullscreen only:
     * both bars are hidden in immersive mode, which keeps them hidden until the user swipes from
     * an edge. isFullscreenLayout only: content lays out under the status bar. Neither: the status
     * bar is hidden and content lays out under it.
     */
    public static void setFullscreenFlags(@NonNull Activity activity, boolean isFullscreen, boolean isFullscreenLayout) {
        if (isFullscreen) {
            if (isFullscreenLayout) {
                if (Build.VERSION.SDK_INT >= 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                //隐藏状态栏和导航栏
                if (Build.VERSION.SDK_INT >= 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            }
        } else {
            if (isFullscreenLayout) {
                if (Build.VERSION.SDK_INT >= 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            }
            else {
                if (Build.VERSION.SDK_INT >= 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        }
    }
}
