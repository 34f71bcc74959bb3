/*
 * Stand-in for the ad-attribution analytics SDK's game event reporter (data.sdk.app.analytics.event,
 * not served): an analytics service, so the purchase and order events are only logged.
 */
package data.sdk.app.analytics.event;

import android.util.Log;

public final class EventReporter {

    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void reportPay(String contentType, String contentName, String contentId, int contentNumber,
                                 String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "purchase " + currencyAmount + " success=" + isSuccess);
    }

    public static void reportOrder(String contentType, String contentName, String contentId, int contentNumber,
                                   boolean isVirtualCurrency, String virtualCurrency, String currency, boolean isSuccess) {
        Log.d(TAG, "check_out success=" + isSuccess);
    }
}
