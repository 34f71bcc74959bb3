/*
 * Static helpers turn ratings and counts into display strings using DecimalFormat's default
 * half-even rounding.
 */
package com.cydezo.module.homepage.data;

import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     * 0->0.0
     * 0.5->0.5
     * 1.0->1
     * 1.23456->1
     */
    public static String formatDecimal(double rating) {
        // Values under 1, negatives included, keep one decimal. Larger values round to a whole
        // number, so 2.5 gives "2".
        if (rating < 1) {
            return formatOneDecimal(rating);
        }
        DecimalFormat decimalFormat = new DecimalFormat("##0");
        return decimalFormat.format(rating);
    }

    public static String formatOneDecimal(double rating) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return decimalFormat.format(rating);
    }

    public static String formatTwoDecimals(double rating) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(rating);
    }

    public static String formatCount(long heat) {
        // From 10000 up, counts are shown in ten-thousands: 12345 gives "1.23w", while 9999 stays
        // "9999".
        if (heat < 10000) {
            return String.valueOf(heat);
        }
        DecimalFormat instance = new DecimalFormat("0.##");
        return instance.format(heat / 10000.0) + "w";
    }
}
