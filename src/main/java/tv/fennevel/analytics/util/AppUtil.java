/*
 * Static helpers that read device state: the screen orientation, whether the active network is
 * Wi-Fi, and the app's version name.
 */
package tv.fennevel.analytics.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Orientation, network and version facts for the analytics records.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static boolean isLandscape() {
        // Uses the system resources, so it reflects the device's current configuration rather than
        // that of a particular Context.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string, never null.
            return "";
        }
    }
}
