package com.cydezo.module.homepage.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon tone for the home pages. "Dark" and "light" name the icon tone:
 * dark icons for a light bar.
 */
public class StatusBarUtil {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setDarkIcons(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarDark(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Back to the window's own status bar: no layout under it, light icons.
     */
    public static void resetStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void reset(Activity activity) {
        resetStatusBar(activity);
    }
}
