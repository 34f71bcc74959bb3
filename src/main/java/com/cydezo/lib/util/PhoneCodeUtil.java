package com.cydezo.lib.util;

/**
 * Country calling codes ("86", "852", ...) for the phone-number screens.
 */
public final class PhoneCodeUtil {

    public static final String CHINA = "86";

    private PhoneCodeUtil() {
    }

    public static boolean isChina(String code) {
        return CHINA.equals(code);
    }

    /** "中国 +86". */
    public static String formatCountry(String country, String code) {
        return country + " +" + code;
    }

    /** The number as the server takes it: a mainland number as is, any other with "+code" in front. */
    public static String withCountryCode(String mobile, String code) {
        return isChina(code) || code == null || code.isEmpty() ? mobile : "+" + code + mobile;
    }
}
