/*
 * Stand-in for ByteDance's AppLog analytics SDK (com.ss.android.common.applog, not served): the
 * page pause / resume reports, kept as a log of the page names that were resumed and paused.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
