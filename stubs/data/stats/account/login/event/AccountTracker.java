/*
 * Stand-in for the ad-attribution analytics SDK's account events (data.stats.account.login.event,
 * not served): an analytics service, so registrations and logins are only logged.
 */
package data.stats.account.login.event;

import android.util.Log;

public final class AccountTracker {

    private static final String TAG = "AccountTracker";

    private AccountTracker() {
    }

    public static void trackRegister(String method, boolean isSuccess) {
        Log.d(TAG, "register " + method + " success=" + isSuccess);
    }

    public static void trackLogin(String method, boolean isSuccess) {
        Log.d(TAG, "login " + method + " success=" + isSuccess);
    }
}
