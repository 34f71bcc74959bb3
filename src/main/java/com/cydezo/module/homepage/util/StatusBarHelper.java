package com.cydezo.module.homepage.util;

import android.app.Activity;

/**
 * The home tabs switch the status bar tone through this.
 */
public class StatusBarHelper {

    public static void reset(Activity activity) {
        StatusBarUtil.resetStatusBar(activity);
    }

    public static void setLightMode(Activity activity, boolean light) {
        StatusBarUtil.setLightStatusBar(activity, light);
    }
}
