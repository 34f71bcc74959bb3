// Stand-in for the China Unicom one-click login SDK's settings.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    private static boolean debug;
    private static boolean useCache;

    public static void init(Context context, String appId, String appSecret) {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setUseCache(boolean on) {
        useCache = on;
    }
}
