/*
 * Formats numbers for display, either as plain decimals or as counts in units of ten thousand.
 */
package com.cydezo.bridge.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     * Gives at most two decimals with trailing zeros dropped: 3.14159 gives "3.14" and 2.0 gives
     * "2".
     */
    public static String formatDecimal(double value) {
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(value);
    }

    /**
     * 格式化为万为单位的string
     */
    public static String formatTenThousands(Long v) {
        // A null argument fails on unboxing, is caught and leaves 0, giving "0.0"; 123456 gives
        // 12.3456, rounded half-up to "12.3".
        long input = 0;
        try {
            input = Long.valueOf(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BigDecimal(input)
                .divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    /**
     * 大于一万时格式化为万为单位的string
     */
    public static String formatTenThousands(String v) {
        // Text that is not a whole number leaves 0.
        long input = 0;
        try {
            input = Long.valueOf(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only values above 10000 are scaled, and longValue drops the decimal: "123456" gives
        // "12", "19999" gives "2", and "10000" stays "10000".
        if (input > 10000) {
            return String.valueOf(new BigDecimal(input)
                    .divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP)
                    .longValue());
        } else {
            return String.valueOf(input);
        }
    }
}
