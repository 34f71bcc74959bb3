/*
 * Stateless static helpers that turn numbers or numeric strings into display text: masked phone
 * numbers, comma grouping, K/万/W abbreviations, fen-to-yuan amounts, byte sizes and tenths. Most
 * methods that take a string catch parse or format errors and return the input unchanged.
 */
package com.cydezo.lib.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * 手机号****方法
     */
    public static String maskPhoneNumber(String phone) {
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678"; input shorter than seven characters throws.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /***
     * 转换成每三位加逗号的数字字符串
     */

    public static String addThousandsSeparators(String value) {
        String valueTemp = "" + value;
        try {
            if (value.length() > 3) {
                StringBuffer sbf = new StringBuffer(value);
                int jj = 0;
                // Walks positions from the end, with jj counting characters passed, and inserts a
                // comma at every third position except the end. For "1234567" a comma goes in at 4
                // ("1234,567") and then at 1 ("1,234,567"). Inserting at higher indexes first
                // keeps the lower ones valid.
                for (int i = value.length(); i > 0; i--) {
                    if (jj % 3 == 0 && i != 0 && i != value.length()) {
                        sbf.insert(i, ",");
                    }
                    jj++;
                }
                valueTemp = sbf.toString();
            }
        } catch (Exception ex) {

        }
        return valueTemp;
    }

    /***
     * 大于1000时除以1000加K，保留1位小数
     */
    public static String formatCompactCount(long value) {
        String valueTemp = "" + value;
        if (value > 1000) {
            try {
                // Rounding mode 5 is BigDecimal.ROUND_HALF_DOWN, so 1550 gives 1.55, then 1.5,
                // then "1.5K". Exactly 1000 is not above the limit and stays "1000".
                valueTemp = new BigDecimal(value).divide(new BigDecimal(1000), 1, 5).doubleValue() + "K";
            } catch (Exception ex) {
            }
        }
        return valueTemp;
    }


    /***
     * 大于等于10000时除以10000加万，保留1位小数
     */
    public static String formatTenThousandWan(String value) {
        String valueTemp = "" + value;
        try {
            double valueTemp2 = Double.parseDouble(value);
            if (valueTemp2 >= 10000) {
                // Rounding mode 4 is ROUND_HALF_UP, so "12345" gives "1.2万". Because the result
                // goes through doubleValue, 20000 gives "2.0万".
                valueTemp = new BigDecimal(valueTemp2).divide(new BigDecimal(10000), 1, 4).doubleValue() + "万";
            }
        } catch (Exception ex) {
        }
        return valueTemp;
    }

    // 分转元
    public static String formatYuanFromFen(long money) {
        // Whole yuan drop the decimals, so 500 gives "5", while 505 gives "5.05".
        if (money % 100 == 0) {
            return money/100 + "";
        } else {
            return new DecimalFormat("0.00").format(money / 100.0);
        }

    }

    /***
     * 大于10000时除以10000加W，保留1位小数
     */
    public static String formatTenThousandW(String value) {
        String valueTemp = "" + value;
        try {
            // Only integer strings qualify, so "1.5" or an out-of-range value falls back
            // unchanged. "10000" is not above the limit and stays as it is.
            int valueTemp2 = Integer.parseInt(value);
            if (valueTemp2 > 10000) {
                valueTemp = new BigDecimal(valueTemp2).divide(new BigDecimal(10000), 1, 4).doubleValue() + "W";
            }
        } catch (Exception ex) {
        }
        return valueTemp;
    }

    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest whole power of the unit that fits. For 1536 with si false it is 1,
        // which picks 'K' and gives "1.5 KB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String formatOneDecimal(long num) {
        // The input is in tenths, so 30 gives "3" and 25 gives "2.5".
        if (num % 10 == 0) {
            return num / 10 + "";
        } else {
            return new DecimalFormat("0.0").format(num / 10.0);
        }
    }
}
