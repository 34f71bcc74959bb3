package com.cydezo.biz.floatwindow.rom;

import android.os.Build;

/**
 * The phone makers whose systems keep the overlay permission on a page of their own.
 */
public final class RomChecker {

    private static boolean maker(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRomA() {
        return maker("HUAWEI", "HONOR");
    }

    public static boolean isRomB() {
        return maker("Xiaomi");
    }

    public static boolean isRomC() {
        return maker("Meizu");
    }

    public static boolean isRomD() {
        return maker("QiKU", "360");
    }

    public static boolean isRomE() {
        return maker("OPPO", "vivo");
    }
}
