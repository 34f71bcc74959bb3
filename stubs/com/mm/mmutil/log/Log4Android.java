/*
 * Stand-in for the MOMO SDK's logger (com.mm.mmutil.log.Log4Android, not served): writes to android.util.Log.
 */
package com.mm.mmutil.log;

import android.util.Log;

public class Log4Android {
    private static final String TAG = "Log4Android";
    private static final Log4Android INSTANCE = new Log4Android();

    public static Log4Android i() {
        return INSTANCE;
    }

    public void b(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
