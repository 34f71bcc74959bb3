/*
 * Converts between dp, sp and px. Each overload and alias ends in dp2px, sp2px or px2dp, and these
 * read the display metrics through metrics().
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp, sp and px conversions with the display metrics of the device.
 */
public class DensityUtils2 {

    protected DensityUtils2() {
    }

    /**
     * With a null context it falls back to the system resources, which is what the context-free
     * overloads use.
     */
    static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPxFloat(float dp) {
        // Returns the exact product without rounding.
        return dp * metrics(null).density;
    }

    public static int dp(float dp) {
        return dp2px(null, dp);
    }

    public static int toPx(float dp) {
        return dp2px(null, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(float sp) {
        return sp2px(null, sp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so sp results change with it.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int sp(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int px2dp(float px) {
        return px2dp(null, px);
    }

    public static int px2dp(Context context, float px) {
        // 28 px at density 2.75 is 10.18 + 0.5, which gives 10 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int toDp(float px) {
        return px2dp(null, px);
    }
}
