/*
 * Reads display metrics and configuration from AppContextHolder's context, falling back to the
 * system resources when that context is null. Width and height are cached in static fields, and
 * zero means not yet read. The getters fill them on first use and keep those values until
 * refresh() runs, so after a rotation or resize refresh() must be called first. Density,
 * orientation and size class are read fresh on each call.
 */
package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen size, orientation and brightness. Sizes are read again after refresh().
 */
public final class ScreenUtils {

    private static int width;
    private static int height;

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        Context context = AppContextHolder.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static void refresh() {
        DisplayMetrics dm = metrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public static int getScreenWidth() {
        if (width == 0) {
            refresh();
        }
        return width;
    }

    public static int getScreenHeight() {
        if (height == 0) {
            refresh();
        }
        return height;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static boolean isLandscape() {
        Context context = AppContextHolder.getContext();
        Configuration config = context != null ? context.getResources().getConfiguration() : Resources.getSystem().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        Context context = AppContextHolder.getContext();
        Configuration config = context != null ? context.getResources().getConfiguration() : Resources.getSystem().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A screen narrower than 720 px. */
    public static boolean isSmallScreen() {
        // Uses the shorter side, so orientation does not matter: 720x1280 is not small, and
        // 480x854 is.
        return Math.min(getScreenWidth(), getScreenHeight()) < 720;
    }

    /** Whether the screen is on. */
    public static boolean isEnabled() {
        Context context = AppContextHolder.getContext();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Reports on when no context or PowerManager is available.
        return pm == null || pm.isInteractive();
    }

    /** The window brightness (0..1), else the system brightness scaled to 0..1. */
    public static float getScreenBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative value, the default, means the window follows the system setting. That setting
        // is read on a 0..255 scale, e.g. 128 gives about 0.50, and 0.5 is assumed when it is
        // missing.
        if (lp.screenBrightness >= 0) {
            return lp.screenBrightness;
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    public static Bitmap captureView(View view) {
        // Bitmap.createBitmap rejects a zero size, so an unmeasured view still yields a 1x1
        // bitmap. The caller owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
