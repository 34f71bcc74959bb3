/*
 * Remembers the last day each uid was recorded; isFirstLoginToday stays true until
 * recordLoginToday stores today's date under that uid's key.
 */
package com.cydezo.module.money.dailylogin;

import com.cydezo.lib.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginRecord {
    /**
     * Dates are yyyy-MM-dd strings in the device time zone; the empty default never equals one, so
     * a uid with no record gets true.
     */
    public static boolean isFirstLoginToday(int uid) {
        String preDate = PreferenceUtils.getSecure().getEncrypted(uid + "lastlogintime", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(new Date());
        return !preDate.equals(currentDate);
    }

    public static void recordLoginToday(int uid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(new Date());
        PreferenceUtils.getSecure().putEncrypted(uid + "lastlogintime", currentDate);
    }
}
