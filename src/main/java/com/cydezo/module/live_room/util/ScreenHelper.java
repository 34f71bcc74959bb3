package com.cydezo.module.live_room.util;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Window modes of the push screens, on SystemUiHelper's flags.
 */
public class ScreenHelper {

    /**
     * Hides the status and navigation bars; a swipe brings them back.
     */
    public static void enterImmersive(@NonNull Activity activity) {
        SystemUiHelper.setFullscreenFlags(activity, true, false);
    }

    /**
     * Lays the content out behind the bars; with fullscreen the bars are hidden as well.
     */
    public static void setImmersive(@NonNull Activity activity, boolean fullscreen) {
        SystemUiHelper.setFullscreenFlags(activity, fullscreen, true);
    }
}
