/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): its logger, writing to android.util.Log.
 */
package com.sensetime.stmobile;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
