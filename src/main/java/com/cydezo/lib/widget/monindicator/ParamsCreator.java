/*
 * Chooses the default dot radius and spacing, in pixels, for MonIndicator from the width of the
 * default display. Width and density are read once in the constructor. Within each width tier
 * every density branch returns the same value, so only width decides the result.
 */
package com.cydezo.lib.widget.monindicator;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ParamsCreator {
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    private final int width1400Threshold = 1400;
    private final int width1000Threshold = 1000;
    private final int width700Threshold = 700;
    private final int width500Threshold = 500;

    private final int density480Threshold = 480;
    private final int density320Threshold = 320;
    private final int density240Threshold = 240;
    private final int density160Threshold = 160;

    /**
     * The display is read through the window service, so the context must provide WINDOW_SERVICE.
     */
    public ParamsCreator(Context c) {
        context = c;
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
    }

    /**
     * Width 1400 and up gives 50, 1000 to 1399 gives 48, 700 to 999 gives 34, and anything
     * narrower gives 30; a 1080-wide screen returns 48.
     */
    public int getCircleRadius() {
        if (screenWidth >= width1400Threshold) {
            return 50;
        } else if (screenWidth >= width1000Threshold) {
            if (densityDpi >= density480Threshold) {
                return 48;
            } else {
                return 48;
            }
        } else if (screenWidth >= width700Threshold) {
            if (densityDpi >= density320Threshold) {
                return 34;
            } else if (densityDpi >= density240Threshold) {
                return 34;
            } else {
                return 34;
            }
        } else if (screenWidth >= width500Threshold) {
            if (densityDpi >= density320Threshold) {
                return 30;
            } else if (densityDpi >= density240Threshold) {
                return 30;
            } else {
                return 30;
            }
        } else {
            return 30;
        }
    }

    /**
     * This uses the same width tiers as getCircleRadius: 12 from 1000 up, 8 from 700, otherwise 5.
     * Example: a 720-wide screen returns 8.
     */
    public int getCircleSpacing() {
        if (screenWidth >= width1400Threshold) {
            return 12;
        } else if (screenWidth >= width1000Threshold) {
            if (densityDpi >= density480Threshold) {
                return 12;
            } else {
                return 12;
            }
        } else if (screenWidth >= width700Threshold) {
            if (densityDpi >= density320Threshold) {
                return 8;
            } else if (densityDpi >= density240Threshold) {
                return 8;
            } else {
                return 8;
            }
        } else if (screenWidth >= width500Threshold) {
            if (densityDpi >= density320Threshold) {
                return 5;
            } else if (densityDpi >= density240Threshold) {
                return 5;
            } else {
                return 5;
            }
        } else {
            return 5;
        }
    }
}
