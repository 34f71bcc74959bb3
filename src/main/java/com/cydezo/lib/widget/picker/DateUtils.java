/*
 * Month day counts with leap-year handling, and two-digit zero padding for picker labels.
 */
package com.cydezo.lib.widget.picker;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

class DateUtils {
    static int calculateDaysInMonth(int year, int month) {
        List<String> bigMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        List<String> littleMonths = Arrays.asList("4", "6", "9", "11");

        // Months are matched as strings, so 2 and any value outside 1 to 12, such as 13, fall
        // through to the February branch.
        if (bigMonths.contains(String.valueOf(month))) {
            return 31;
        } else if (littleMonths.contains(String.valueOf(month))) {
            return 30;
        } else {
            //年份不大于0时按闰年计算
            //闰年被4整除，且不可被100整除；或可被400整除
            boolean isLeap = year <= 0 || ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
            return isLeap ? 29 : 28;
        }
    }

    @NonNull
    static String fillZero(int number) {
        // For example 5 gives "05" and 12 gives "12".
        return (number < 10 ? "0" + number : "" + number);
    }


}
