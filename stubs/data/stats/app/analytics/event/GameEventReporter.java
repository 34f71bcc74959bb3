/*
 * Stand-in for the ad-attribution analytics SDK's game event reporter (data.stats.app.analytics.event,
 * not served): an analytics service, so the purchase and check-out events are only logged.
 */
package data.stats.app.analytics.event;

import android.util.Log;

public final class GameEventReporter {

    private static final String TAG = "GameEventReporter";

    private GameEventReporter() {
    }

    public static void reportPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                      String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "purchase " + currencyAmount + " success=" + isSuccess);
    }

    public static void reportCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                      boolean isVirtualCurrency, String virtualCurrency, String currency, boolean isSuccess) {
        Log.d(TAG, "check_out success=" + isSuccess);
    }
}
