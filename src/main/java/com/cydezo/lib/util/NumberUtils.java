/*
 * Formats counts into abbreviated strings with K, W, 万 or w suffixes, counts decimal digits, and
 * makes random UUID strings without dashes.
 */
package com.cydezo.lib.util;

import java.text.DecimalFormat;
import java.util.UUID;

/**
 * Description : 数字相关的工具类
 */

public class NumberUtils {

    /**
     * 格式化11000以下、为整数，
     * 超过11000后为x.xW的格式
     *
     * @param number 原数字
     * @return 格式化后的字符串
     */
    public static String formatTenThousand(int number) {
        if (number >= 11000) {
            // Integer division truncates: 11000 gives "1.1W", 15999 gives "1.5W", and 10999 stays
            // "10999".
            return number / 10000 + "." + (number % 10000) / 1000 + "W";
        }
        return String.valueOf(number);
    }

    /**
     * 格式化1000以下、为整数，
     * 1000以上为x.xK的格式
     *
     * @param number 原数字
     * @return 格式化后的字符串
     */
    public static String formatThousand(int number) {
        if (number >= 1000) {
            // 1234 gives "1.2K"; the tenth is truncated, not rounded.
            return number / 1000 + "." + (number % 1000) / 100 + "K";
        }
        return number + "";
    }

    /**
     * 格式化10000以下、为整数，
     * 10000以上为x.x万的格式
     *
     * @param number 原数字
     * @return 格式化后的字符串
     */
    public static String formatWan(long number) {
        if (number >= 10000) {
            // 12345 gives "1.2万", truncated the same way.
            return number / 10000 + "." + (number % 10000) / 1000 + "万";
        }
        return number + "";
    }

    public static String generateUuid() {
        String str = UUID.randomUUID().toString();
        // Removing the four dashes leaves 32 hex characters.
        return str.replaceAll("-", "");
    }

    static final int[] THRESHOLDS = new int[]{
            9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE
    };

    /**
     * 十进制数字位数计算
     *
     * @param n -
     * @return -
     */
    public static int countDigits(int n) {
        // Counts the thresholds passed: 0 stops at 9 and gives 1, while 100 passes 9 and 99 and
        // stops at 999, giving 3. No int exceeds Integer.MAX_VALUE, so the index stays inside the
        // array, and negatives give 1.
        int res = 0;
        while (n > THRESHOLDS[res++]) ;
        return res;
    }

    /**
     * 超过10000的显示多少w
     *
     * @param number -
     * @return -
     */
    public static String formatTenThousand(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            // DecimalFormat keeps at most two decimals and drops trailing zeros: 10000 gives "1w"
            // and 12345 gives "1.23w".
            double format = number / 10000d;
            String k = decimalFormat.format(format) + "w";
            return k;
        }
    }
}
