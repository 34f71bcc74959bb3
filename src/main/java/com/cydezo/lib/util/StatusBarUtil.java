/*
 * Changes an activity window's status bar through window flags and the decor view's system UI
 * visibility bits. Colour goes through setColor, layout under the bar through
 * setTranslucentStatus(Window, boolean), and icon contrast through setLightStatusBar(Window,
 * boolean). Most other public methods only forward to these with a fixed argument. Both visibility
 * helpers read the current bits and change only their own, so they combine in either order without
 * undoing each other.
 */
package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, translucency and icon mode. "Light" mode draws dark icons on a light bar;
 * "dark" mode draws light icons on a dark bar.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight() {
        Context context = AppContextHolder.getContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimension is looked up by name. If it is absent, 0 is returned, and
        // padding then adds nothing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The status bar colour applies only while the window draws system bar backgrounds and the
        // translucent-status flag is clear. Hence both flag changes come before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static void a(Activity activity, int color) {
        setColor(activity, color);
    }

    /** Lays the content out under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        setTranslucentStatus(activity.getWindow(), true);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentView(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setImmersive(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setup(Activity activity) {
        setTransparent(activity);
    }

    public static void init(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Window window, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (on) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps insets
            // as if the bars were shown. The transparent colour lets that content show through.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Turning off only clears the two layout bits. The window flags and the transparent
            // colour stay, so the bar stays transparent until setColor is called.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setTranslucentBar(Window window, boolean on) {
        setTranslucentStatus(window, on);
    }

    /** light: dark icons on a light bar. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightStatusBar(activity.getWindow(), true);
    }

    public static void setLightMode(Window window, boolean light) {
        setLightStatusBar(window, light);
    }

    public static void setStatusBarMode(Window window, boolean light) {
        setLightStatusBar(window, light);
    }

    public static void setStatusBarLightMode(Window window, boolean light) {
        setLightStatusBar(window, light);
    }

    /**
     * dark=true sets the light-bar flag, because light mode is what draws dark icons.
     */
    public static void setDarkIcons(Activity activity, boolean dark) {
        setLightStatusBar(activity.getWindow(), dark);
    }

    public static void setStatusBarStyle(Activity activity) {
        setLightStatusBar(activity.getWindow(), true);
    }

    public static void e(Activity activity) {
        setLightStatusBar(activity.getWindow(), true);
    }

    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity.getWindow(), false);
    }

    public static void d(Activity activity) {
        setDarkMode(activity);
    }

    /** Pads the content view by the status bar height, for content laid out under the bar. */
    public static void applyStatusBarPadding(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // The top padding is replaced, not added to, so repeated calls leave it at one bar
            // height, e.g. 72 px. Left, right and bottom keep their values.
            content.setPadding(content.getPaddingLeft(), getStatusBarHeight(), content.getPaddingRight(), content.getPaddingBottom());
        }
    }
}
