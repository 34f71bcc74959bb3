/*
 * Reads server times into epoch milliseconds, formats dates, and answers questions about now.
 * parseTime is the single entry for text: the alias methods, parse and isInPeriod all go through
 * it. Unreadable input becomes 0, which isInPeriod treats as no bound. Every formatter is built
 * fresh in Locale.CHINA.
 */
package com.cydezo.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server ("yyyy-MM-dd HH:mm:ss", or epoch seconds / milliseconds as digits) and
 * their display.
 */
public final class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * A new formatter for each call, so no SimpleDateFormat instance is shared between threads.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Milliseconds of the time, or 0 when it can't be read. */
    public static long parseTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String t = time.trim();
        if (t.matches("\\d+")) {
            long value = Long.parseLong(t);
            // Values below the threshold are taken as seconds and multiplied by 1000: "1500000000"
            // gives 1500000000000, while a 13-digit value is kept as milliseconds.
            return value < 100000000000L ? value * 1000 : value;
        }
        try {
            // Ten characters or fewer is read as a yyyy-MM-dd day at midnight, anything longer as
            // the full pattern.
            return format(t.length() <= 10 ? DAY : FULL).parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long toMillis(String time) {
        return parseTime(time);
    }

    public static Date parse(String time) {
        // Unreadable text yields the epoch Date (0 ms), not null.
        return new Date(parseTime(time));
    }

    public static String format(Date date) {
        return format(FULL).format(date);
    }

    public static String formatDate(long millis) {
        return format(DAY).format(new Date(millis));
    }

    public static String getToday() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getTodayDate() {
        return getToday();
    }

    public static String getCurrentDate() {
        return getToday();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static boolean isToday(Date date) {
        // Compares the day strings, so any time on the current calendar day counts as today.
        return formatDate(date.getTime()).equals(getToday());
    }

    /** Whether now lies between begin and end; an empty bound does not limit. */
    public static boolean isInPeriod(String begin, String end) {
        long now = System.currentTimeMillis();
        long from = parseTime(begin);
        long to = parseTime(end);
        // A bound that is empty or unreadable parses to 0 and does not limit; both bounds are
        // inclusive.
        return (from == 0 || now >= from) && (to == 0 || now <= to);
    }

    public static boolean isInRange(String begin, String end) {
        return isInPeriod(begin, end);
    }

    public static boolean isNowInRange(String begin, String end) {
        return isInPeriod(begin, end);
    }

    public static boolean isNowBetween(String begin, String end) {
        return isInPeriod(begin, end);
    }

    /** Whether the epoch-seconds (or milliseconds) time is still ahead. */
    public static boolean isAfterNow(long time) {
        // Uses the same seconds-or-milliseconds threshold as parseTime.
        long millis = time < 100000000000L ? time * 1000 : time;
        return millis > System.currentTimeMillis();
    }

    public static boolean isStillValid(long expire) {
        return isAfterNow(expire);
    }

    /** "刚刚", "N分钟前", "N小时前", "N天前", else the date. */
    public static String formatRelativeTime(long millis) {
        // A time in the future gives a negative diff and therefore "刚刚".
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60_000L) {
            return "刚刚";
        } else if (diff < 3_600_000L) {
            return diff / 60_000L + "分钟前";
        } else if (diff < 86_400_000L) {
            // Each bucket rounds down: a diff of 90 minutes (5,400,000 ms) gives "1小时前".
            return diff / 3_600_000L + "小时前";
        } else if (diff < 30 * 86_400_000L) {
            // From 30 days on, the plain yyyy-MM-dd date is shown instead.
            return diff / 86_400_000L + "天前";
        }
        return formatDate(millis);
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatSeconds(long seconds) {
        // 3725 seconds gives "01:02:05"; hours above 99 just use more digits.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String formatDuration(long seconds) {
        return formatSeconds(seconds);
    }
}
