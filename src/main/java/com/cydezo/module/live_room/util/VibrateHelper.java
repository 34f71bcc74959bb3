/*
 * Vibrates the device for a given time through the application's Vibrator service, swallowing any
 * failure.
 */
package com.cydezo.module.live_room.util;

import android.content.Context;
import android.os.Vibrator;

import com.cydezo.biz.core.base.BaseApplication;

public class VibrateHelper {

    public static void vibrate3(long milliseconds) {
        // The catch covers every Exception, such as one from a missing vibrate permission, so a
        // failed vibration is only printed and never reaches the caller.
        try {
            Vibrator vibrator = (Vibrator) BaseApplication.getApplication()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrateDefault() {
        // 1000 milliseconds, one second.
        vibrate3(1000);
    }
}
