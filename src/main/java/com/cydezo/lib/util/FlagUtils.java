package com.cydezo.lib.util;

/**
 * Bit flags packed in an int.
 */
public final class FlagUtils {

    private FlagUtils() {
    }

    /** Whether all bits of flag are set in value; a null value has none. */
    public static boolean hasFlag(Integer value, int flag) {
        return value != null && (value & flag) == flag;
    }
}
