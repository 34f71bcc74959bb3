/*
 * Checks and requests the overlay permission and opens the notification settings;
 * requestPermission hands the work to FloatActivity and forwards its outcome to a
 * PermissionCallback.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay permission the float window needs, and the app's notification settings.
 */
public class FloatPermissionHelper {

    public static boolean hasPermission(Context context) {
        // Below API 23 overlays need no runtime grant, so the check passes without asking the
        // system.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    /** Reports at once when the permission is held, else after the permission screen. */
    public static void requestPermission(Context context, PermissionCallback callback) {
        FloatActivity.startWithCallback(context, new PropTrackEvent() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // API 26 and up open the app's own notification page; older systems only have the general
        // app details page.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + context.getPackageName()));
        }
        // Needed because the context may not be an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing settings screen is ignored: nothing opens and no error reaches the caller.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
