// Stand-in for the Wangsu free-data proxy SDK (com.tm.sdk, a carrier data-plan service that can't be
// had): the proxy never starts, so no plan is ordered and no traffic goes through it.
package com.tm.sdk.proxy;

import android.content.Context;

public class Proxy {
    /** WSPX status "not ordered", as the app's WspxTrafficManager reads it. */
    public static final int STATUS_NOT_ORDERED = 1;

    private static boolean viaProxy;

    public static boolean isWspxStart() {
        return false;
    }

    public static int getWspxStatus() {
        return STATUS_NOT_ORDERED;
    }

    public static void clearWspxOrderStatus() {
    }

    public static void setViaProxy(boolean via) {
        viaProxy = via;
    }

    public static boolean isTrafficEnabled() {
        return viaProxy && isWspxStart();
    }

    /** Queries the plan's traffic; without a started proxy there is nothing to report. */
    public static void queryRealTimeTraffic() {
    }

    public static String getWspxPhoneNumber() {
        return "";
    }

    public static String getWspxClientInfo() {
        return "";
    }

    public static String getXiaowoClientInfo() {
        return "";
    }

    public static String getWspxPMSHost() {
        return "";
    }

    /** Whether the SDK took over a callback URL of its order pages: none without the proxy. */
    public static boolean setWspxCallbackUrl(Context context, String url) {
        return false;
    }
}
