// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk): an analytics service that is not
// rebuilt. It keeps its settings and logs each reported event to android.util.Log.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";
    private static String appKey;
    private static String channelId;
    private static boolean debugMode;

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        log("init " + key + " " + channel);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void exitSdk() {
        log("exit");
        appKey = null;
    }

    public static void setEvent(String eventName) {
        log("event " + eventName);
    }

    public static void setRegisterWithAccountID(String accountId) {
        log("register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        log("login " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        log("order " + orderId + " " + currency + " " + amount);
    }

    public static void setPayment(String orderId, String payType, String currency, float amount) {
        log("payment " + orderId + " " + payType + " " + currency + " " + amount);
    }

    /**
     * Events are only written to the log, and only in debug mode; the real SDK reports them to its
     * analytics service.
     */
    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text + " (channel " + channelId + ")");
        }
    }
}
