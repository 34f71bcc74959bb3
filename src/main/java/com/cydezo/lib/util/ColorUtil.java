package com.cydezo.lib.util;

/**
 * Colour numbers of the server as hex text: toHexString and toHex give "RRGGBB" (callers put the
 * "#" in front), toHexColor gives "#RRGGBB".
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** 0xFF8800 (or a decimal string of it) becomes "FF8800"; hex text is passed on without "#". */
    public static String toHexString(Object color) {
        if (color == null) {
            return "FFFFFF";
        }
        String text = String.valueOf(color).trim();
        if (text.startsWith("#")) {
            return text.substring(1);
        }
        try {
            long value = Long.parseLong(text);
            return String.format("%06X", value & 0xFFFFFF);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String toHex(Object color) {
        return toHexString(color);
    }

    public static String toHexColor(Object color) {
        return "#" + toHexString(color);
    }
}
