/*
 * Reads the device's ANDROID_ID setting.
 */
package tv.fennevel.analytics.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids for the analytics records.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing value becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }
}
