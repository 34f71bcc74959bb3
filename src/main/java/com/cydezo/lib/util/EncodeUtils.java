package com.cydezo.lib.util;

import android.util.Base64;

/**
 * Encodes values (phone numbers) for request parameters.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
