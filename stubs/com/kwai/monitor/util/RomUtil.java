/*
 * Stand-in for the Kuaishou ad-conversion SDK's ROM reader (com.kwai.monitor.util.RomUtil): android.os.Build.
 */
package com.kwai.monitor.util;

import android.os.Build;

public class RomUtil {
    public static String getName() {
        return Build.MANUFACTURER;
    }

    public static String getVersion() {
        return Build.DISPLAY;
    }
}
