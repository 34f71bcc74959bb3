/*
 * Static null-tolerant checks for empty, blank and equal text, plus a length cut that appends an
 * ellipsis; several methods are aliases that delegate to the same checks.
 */
package com.cydezo.lib.util;

import android.text.TextUtils;

/**
 * String checks and shortening.
 */
public final class StringUtil2 {

    private StringUtil2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean a(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Blank means null or made only of characters that String.trim removes (code points up to
        // a space), so "  \t" is blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean a(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** Cuts the text to max characters, ending it with "..." when cut. */
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        // The result can run three characters past max: ("abcdef", 3) gives "abc...".
        return text.substring(0, max) + "...";
    }

    public static String cutName(String name, int max) {
        return ellipsize(name, max);
    }
}
