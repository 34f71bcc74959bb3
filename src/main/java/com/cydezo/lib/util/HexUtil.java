/*
 * Encodes bytes as lower-case hex, two characters per byte.
 */
package com.cydezo.lib.util;

/**
 * Bytes as lower-case hexadecimal text.
 */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift keeps negative bytes in 0 to 15: -1 (0xFF) gives "ff".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
