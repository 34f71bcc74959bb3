package com.cydezo.biz.floatwindow;

import com.cydezo.lib.util.Logger;

/**
 * Log lines of the float window, under one tag.
 */
final class FloatLogger {
    private static final String TAG = "FloatWindow";

    static void log(String message) {
        Logger.log(TAG, (Object) message);
    }

    static void error(String message) {
        Logger.error(TAG, (Object) message);
    }
}
