/*
 * Stand-in for the Kuaishou ad-conversion SDK's logger (com.kwai.monitor.util.MonitorLog): android.util.Log.
 */
package com.kwai.monitor.util;

import android.util.Log;

public class MonitorLog {
    private static String sTag = "KS_LOG";
    private static boolean sDebug;

    public static void init(String tag, String version, boolean debug, boolean writeFile) {
        sTag = tag;
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(sTag, tag + ": " + msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(sTag, tag + ": " + msg);
    }
}
