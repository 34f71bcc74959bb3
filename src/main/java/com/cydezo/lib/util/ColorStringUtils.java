package com.cydezo.lib.util;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks on strings from the server and from input: colour values and phone numbers.
 */
public final class ColorStringUtils {

    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private ColorStringUtils() {
    }

    /** True for "#RRGGBB" and "#AARRGGBB", the forms the code hands to Color.parseColor. */
    public static boolean isColor(String value) {
        return value != null && COLOR.matcher(value).matches();
    }

    /** True for an 11-digit mainland mobile number. */
    public static boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value).matches();
    }

    /** True when the whole value matches the regex; false for an empty or broken regex. */
    public static boolean matches(String regex, String value) {
        if (TextUtils.isEmpty(regex) || value == null) {
            return false;
        }
        try {
            return Pattern.matches(regex, value);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
