/*
 * Converts between Unix timestamps in seconds, millisecond times and "yyyy-MM-dd HH:mm:ss"
 * strings, and builds short display texts for lists. getRelativeTime picks a unit from the elapsed
 * time and falls back to formatTimestamp for anything older than a week. formatMessageTime shows
 * today's times as hours and minutes and older ones as month and day. The static formatters are
 * shared by all callers and parse or format in the device's default locale and time zone. Most
 * helpers return an empty string or 0 instead of throwing on empty or unparsable input.
 */
package com.cydezo.module.awesome.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    public static final SimpleDateFormat emptyFormat = new SimpleDateFormat("", Locale.getDefault());
    /**
     * Shared formatters used by formatTime callers and, for dateTimeFormat, by toUnixSeconds.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat emptyParseFormat = new SimpleDateFormat("", Locale.getDefault());

    public static String currentTime() {
        return DateFormatUtil.formatTime(System.currentTimeMillis(), DateFormatUtil.dateTimeFormat);
    }

    /**
     * timestamp is in milliseconds; any exception from formatting is printed and the initial empty
     * result is returned.
     */
    public static String formatTime(long timestamp, SimpleDateFormat format) {
        String date = "";
        try {
            date = format.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将unix时间(s)转化成字符串
     */
    public static String getRelativeTime(String timestamp) {
        // timestamp is in seconds and must be numeric, or parseLong throws. Seconds are truncated,
        // while minutes, hours and days are rounded up with ceil. For 90 minutes ago: minute=90,
        // hour=ceil(1.5)=2, day=ceil(0.0625)=1, so the hour branch shows 2. For 30 seconds ago:
        // minute=1, so the seconds branch shows 30. A future timestamp gives negative values and
        // ends at 刚刚.
        StringBuffer sb = new StringBuffer();
        long time = System.currentTimeMillis() -
                Long.parseLong(timestamp) * 1000;
        long mill = (long) Math.ceil(time / 1000);//秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
        // Eight or more rounded-up days (over seven days elapsed) switch to an absolute date from
        // formatTimestamp.
        if (day > 7) {
            sb.append(formatTimestamp(timestamp, ""));
        } else if (day > 1 && day <= 7) {
            sb.append(day + "");
        } else if (hour - 1 > 0) {
            // 23h30m rounds up to hour=24 while day is still 1, so this branch covers the last
            // part of the first day.
            if (hour >= 24) {
                sb.append("");
            } else {
                sb.append(hour + "");
            }
        } else if (minute - 1 > 0)
            if (minute == 60) {
                sb.append("");
            } else {
                sb.append(minute + "");
            }
        else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("");
            } else {
                sb.append(mill + "");
            }
        } else {
            sb.append("刚刚");
        }
        // The suffix step is skipped only for 刚刚.
        if (!sb.toString().equals("刚刚")) {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * 将string类型的时间格式化为时间戳
     */
    public static long toUnixSeconds(String timeString) {
        // Parses with dateTimeFormat in the default time zone and drops the milliseconds. Empty or
        // unparsable input yields 0.
        long timestamp = 0;
        if (TextUtils.isEmpty(timeString)) {
            return timestamp;
        }
        try {
            Date date = dateTimeFormat.parse(timeString);
            timestamp = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 解析时间字符串，返回其中的秒数
     */
    public static long getSecondOfMinute(String time) {
        // Keeps only the SECOND field of the parsed time; it returns 0 for empty or unparsable
        // input.
        long second = 0;
        if (TextUtils.isEmpty(time)) {
            return second;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(emptyParseFormat.parse(time));
            second = calendar.get(Calendar.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }


    /**
     * Delegates with displayAsFullDate false, so times before today show as month-day only.
     */
    public static String formatDisplayTime(String time) {
        String displayTime = DateFormatUtil.formatMessageTime(time, false, "");
        return displayTime;
    }


    /**
     * 时间戳按照指定格式转换为时间日期
     *
     * @param timestamp    时间戳
     * @param toDatePatten 规定的时间格式（null：默认格式）
     * @return 时间日期
     */
    public static String formatTimestamp(String timestamp, String toDatePatten) {
        // timestamp is a decimal count of seconds. Appending "000" turns it into milliseconds as
        // text, so "1500000000" becomes 1500000000000. Null, empty or the literal "null" return
        // early. Non-numeric text makes Long.valueOf throw. toDatePatten falls back to the full
        // date-time pattern when null or empty.
        if (timestamp == null || TextUtils.isEmpty(timestamp) || timestamp.equals("null")) {
            return "";
        }

        if (toDatePatten == null || TextUtils.isEmpty(toDatePatten)) {
            toDatePatten = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(toDatePatten);
        return simpleDateFormat.format(new Date(Long.valueOf(timestamp + "000")));
    }

    /**
     * 将传入的时间转换成消息列表显示的格式(时分 或 年月日)
     *
     * @param time              格式  yyyy-MM-dd HH:mm:ss
     * @param displayAsFullDate 直接格式化为日期
     * @param todayPrefix       如果是今天 如何展示
     */
    public static String formatMessageTime(String time, boolean displayAsFullDate, String todayPrefix) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (time == null || "".equals(time)) {
            return "";
        }
        // 19 is the length of "yyyy-MM-dd HH:mm:ss"; shorter strings would break the substring
        // cuts below.
        if (time.length() < 19) {
            return "";
        }
        Date messageDate = null;
        try {
            messageDate = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, instance keeps the current time, which is after midnight, so the
        // input is shown as today.
        Calendar instance = Calendar.getInstance();
        //message 的日历
        //今天 零点的日历
        Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.YEAR, instance.get(Calendar.YEAR));
        todayDate.set(Calendar.MONTH, instance.get(Calendar.MONTH));
        todayDate.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH));
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.SECOND, 0);

        //昨天零点的日历
        Calendar yesterDate = Calendar.getInstance();
        yesterDate.set(Calendar.YEAR, instance.get(Calendar.YEAR));
        yesterDate.set(Calendar.MONTH, instance.get(Calendar.MONTH));
        yesterDate.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) - 1);
        yesterDate.set(Calendar.HOUR_OF_DAY, 0);
        yesterDate.set(Calendar.MINUTE, 0);
        yesterDate.set(Calendar.SECOND, 0);


        if (messageDate != null) {
            instance.setTime(messageDate);
        }
        //今天
        if (instance.after(todayDate)) {
            // For a time ending " 14:05:33", this returns todayPrefix followed by " 14:05".
            return todayPrefix + " " + time.split(" ")[1].substring(0, 5);
        }
        else {
            // index skips past the first hyphen, dropping the year. The rest, "MM-dd HH:mm:ss", is
            // cut to 11 characters ("MM-dd HH:mm") or 5 ("MM-dd").
            int index = time.indexOf("-") + 1;
            if (displayAsFullDate) {
                return time.substring(index, time.length()).substring(0, 11);
            } else {
                return time.substring(index, time.length()).substring(0, 5);
            }

        }
    }

    /**
     * Prints the results of formatMessageTime and formatDisplayTime for sample inputs to standard
     * output.
     */
    public static void demo(String[] args) {
        String displayTime = DateFormatUtil.formatMessageTime("", true, "");
        System.out.println("time:" + displayTime);
        displayTime = DateFormatUtil.formatDisplayTime("");
        System.out.println("time:" + displayTime);
        displayTime = DateFormatUtil.formatDisplayTime("");
        System.out.println("time:" + displayTime);
    }
}
