/*
 * Scales the screen width by the ratio of a part to a total.
 */
package com.cydezo.biz.strategy.utils;

import com.cydezo.lib.util.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 比例计算器类
 *
 */

public class ProportionCalculator {

    /**
     * 计算出部分相对于总数占比，然后根据占比乘以屏幕宽度，返回结果
     * */
    public static int widthByRatio(int part, int total) {

        // The ratio is rounded to two decimals before scaling and truncated afterwards. For
        // example, part 1 and total 3 give 0.333, formatted as "0.33", and 0.33 × 1080 = 356.4
        // becomes 356. Locale.ROOT keeps '.' as the decimal separator so that parseFloat can read
        // it.
        int result = (int) (Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format
                ((float)part / total)) * ScreenUtils.getScreenWidth());
        return result;
    }
}
