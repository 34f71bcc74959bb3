package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;

/**
 * Opens the overlay permission page for the makers of RomChecker that send it here.
 */
public final class RomLauncherB {

    public static void openPermissionPage(Activity activity, int requestCode) {
        RomSettings.openAppSettings(activity, requestCode);
    }
}
