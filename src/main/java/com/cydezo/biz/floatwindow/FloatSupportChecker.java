package com.cydezo.biz.floatwindow;

import android.content.Context;

import com.cydezo.biz.floatwindow.rom.RomChecker;

/**
 * Whether this device's system asks for the overlay permission on its own page, and asking it.
 */
final class FloatSupportChecker {

    static boolean isSupported() {
        return RomChecker.isRomA() || RomChecker.isRomB() || RomChecker.isRomC() || RomChecker.isRomD() || RomChecker.isRomE();
    }

    static void requestPermission(Context context, PropTrackEvent callback) {
        FloatActivity.startWithCallback(context, callback);
    }
}
