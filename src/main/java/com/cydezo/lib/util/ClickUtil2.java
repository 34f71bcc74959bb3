/*
 * Debounces clicks app-wide through one shared timestamp of the last accepted click. All four
 * public methods share that timestamp.
 */
package com.cydezo.lib.util;

import android.os.SystemClock;

/**
 * Filters repeated clicks: a click within the interval of the last accepted one is "fast".
 */
public final class ClickUtil2 {

    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClick;

    private ClickUtil2() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClick, so the interval is counted from the last
        // accepted one: with 500 ms, clicks at 1000, 1300 and 1600 give false, true, false. The
        // first call is never fast.
        if (lastClick != 0 && now - lastClick < intervalMillis) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static boolean isFastDoubleClick(long intervalMillis) {
        return isFastClick(intervalMillis);
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }
}
