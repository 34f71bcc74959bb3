/*
 * Builds log text and writes it to logcat through Log.println. Every public method passes a
 * priority to one of two package-private steps. print picks the tag and turns a Throwable into its
 * stack trace. format applies String.format and always logs under TAG. Each name comes in three
 * overloads (message; tag plus message; pattern plus arguments), and Tagged holds a fixed tag for
 * callers that log repeatedly under one.
 */
package com.cydezo.lib.util;

import android.util.Log;

/**
 * Static logger over android.util.Log. Each method takes a message, a tag and a message, or a
 * format with arguments; the names differ only in the level they log at (a, b and c are the short
 * names some callers use).
 */
public class Logger {

    /**
     * Fallback tag, used when a caller gives a null or empty tag, and for everything that goes
     * through format.
     */
    public static final String TAG = "Logger";

    protected Logger() {
    }

    /**
     * No level filtering happens here; every call reaches Log.println.
     */
    static void print(int priority, String tag, Object message) {
        String text;
        // A Throwable logs its full stack trace rather than its toString(). Any other value, null
        // included, goes through String.valueOf, so null logs as "null".
        if (message instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) message);
        } else {
            text = String.valueOf(message);
        }
        Log.println(priority, tag == null || tag.isEmpty() ? TAG : tag, text);
    }

    static void format(int priority, String fmt, Object... args) {
        String text = fmt;
        // Formatting runs only with a non-null pattern and at least one argument. A bare "100%"
        // passed with no arguments is logged as is instead of failing on the stray %.
        if (fmt != null && args != null && args.length > 0) {
            try {
                text = String.format(fmt, args);
            } catch (RuntimeException e) {
                // A pattern that does not match its arguments makes String.format throw an
                // IllegalFormatException. The fallback keeps both parts, e.g. ("id=%d", "abc")
                // logs "id=%d abc".
                StringBuilder sb = new StringBuilder(fmt);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        // Formatted messages cannot carry their own tag.
        print(priority, TAG, text);
    }

    /** A logger bound to one tag. */
    public static class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        /**
         * Always debug priority; a null or empty tag falls back to TAG inside print.
         */
        public void log(Object message) {
            print(Log.DEBUG, tag, message);
        }
    }

    /**
     * Each call builds a new Tagged, which callers may keep.
     */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Java prefers fixed-arity overloads. So log("text") takes the Object form, and log("t", x)
     * with exactly one extra value takes the tag form even when the first string holds a %
     * pattern. Only two or more extra values, or an explicit array, reach the format form; e.g.
     * log("n=%d", 5) logs 5 under tag "n=%d". The same holds for every name below.
     */
    public static void log(Object message) { print(Log.DEBUG, TAG, message); }
    public static void log(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void log(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void d(Object message) { print(Log.DEBUG, TAG, message); }
    public static void d(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void d(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void debug(Object message) { print(Log.DEBUG, TAG, message); }
    public static void debug(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void debug(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void i(Object message) { print(Log.INFO, TAG, message); }
    public static void i(String tag, Object message) { print(Log.INFO, tag, message); }
    public static void i(String fmt, Object... args) { format(Log.INFO, fmt, args); }

    public static void info(Object message) { print(Log.INFO, TAG, message); }
    public static void info(String tag, Object message) { print(Log.INFO, tag, message); }
    public static void info(String fmt, Object... args) { format(Log.INFO, fmt, args); }

    public static void infoWithTag(Object message) { print(Log.INFO, TAG, message); }
    public static void infoWithTag(String tag, Object message) { print(Log.INFO, tag, message); }
    public static void infoWithTag(String fmt, Object... args) { format(Log.INFO, fmt, args); }

    public static void logWithTag(Object message) { print(Log.DEBUG, TAG, message); }
    public static void logWithTag(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void logWithTag(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void logValue(Object message) { print(Log.DEBUG, TAG, message); }
    public static void logValue(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void logValue(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void logMessage(Object message) { print(Log.DEBUG, TAG, message); }
    public static void logMessage(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void logMessage(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void logFormat(Object message) { print(Log.DEBUG, TAG, message); }
    public static void logFormat(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void logFormat(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void logTagged(Object message) { print(Log.DEBUG, TAG, message); }
    public static void logTagged(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void logTagged(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void printf(Object message) { print(Log.DEBUG, TAG, message); }
    public static void printf(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void printf(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void print(Object message) { print(Log.DEBUG, TAG, message); }
    public static void print(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void print(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    public static void w(Object message) { print(Log.WARN, TAG, message); }
    public static void w(String tag, Object message) { print(Log.WARN, tag, message); }
    public static void w(String fmt, Object... args) { format(Log.WARN, fmt, args); }

    public static void warn(Object message) { print(Log.WARN, TAG, message); }
    public static void warn(String tag, Object message) { print(Log.WARN, tag, message); }
    public static void warn(String fmt, Object... args) { format(Log.WARN, fmt, args); }

    /**
     * Writes two entries at error priority under TAG: the formatted message, then the throwable's
     * trace. A null throwable logs the text "null" as the second entry.
     */
    public static void error(Throwable e, String fmt, Object... args) {
        format(Log.ERROR, fmt, args);
        print(Log.ERROR, TAG, e);
    }

    public static void e(Object message) { print(Log.ERROR, TAG, message); }
    public static void e(String tag, Object message) { print(Log.ERROR, tag, message); }
    public static void e(String fmt, Object... args) { format(Log.ERROR, fmt, args); }

    public static void error(Object message) { print(Log.ERROR, TAG, message); }
    public static void error(String tag, Object message) { print(Log.ERROR, tag, message); }
    public static void error(String fmt, Object... args) { format(Log.ERROR, fmt, args); }

    public static void logError(Object message) { print(Log.ERROR, TAG, message); }
    public static void logError(String tag, Object message) { print(Log.ERROR, tag, message); }
    public static void logError(String fmt, Object... args) { format(Log.ERROR, fmt, args); }

    public static void logException(Object message) { print(Log.ERROR, TAG, message); }
    public static void logException(String tag, Object message) { print(Log.ERROR, tag, message); }
    public static void logException(String fmt, Object... args) { format(Log.ERROR, fmt, args); }

    public static void logThrowable(Object message) { print(Log.ERROR, TAG, message); }
    public static void logThrowable(String tag, Object message) { print(Log.ERROR, tag, message); }
    public static void logThrowable(String fmt, Object... args) { format(Log.ERROR, fmt, args); }

    public static void printException(Object message) { print(Log.ERROR, TAG, message); }
    public static void printException(String tag, Object message) { print(Log.ERROR, tag, message); }
    public static void printException(String fmt, Object... args) { format(Log.ERROR, fmt, args); }

    public static void verbose(String tag, Object message) { print(Log.VERBOSE, tag, message); }

    /** The message followed by the throwable's stack trace. */
    public static void verbose(String tag, String message, Throwable t) { print(Log.VERBOSE, tag, withTrace(message, t)); }
    /**
     * These put the trace into the same entry as the message, unlike error(Throwable, fmt, args),
     * which writes two.
     */
    public static void debug(String tag, String message, Throwable t) { print(Log.DEBUG, tag, withTrace(message, t)); }
    public static void info(String tag, String message, Throwable t) { print(Log.INFO, tag, withTrace(message, t)); }
    public static void warn(String tag, String message, Throwable t) { print(Log.WARN, tag, withTrace(message, t)); }
    public static void error(String tag, String message, Throwable t) { print(Log.ERROR, tag, withTrace(message, t)); }
    /**
     * The throwable arrives as the message, so only its stack trace is logged, with no extra text.
     */
    public static void warnThrowable(String tag, Throwable t) { print(Log.WARN, tag, t); }

    /**
     * With t null, only the message is logged. A null message with a throwable becomes "null"
     * followed by the trace, through string concatenation.
     */
    private static String withTrace(String message, Throwable t) {
        return t == null ? message : message + '\n' + Log.getStackTraceString(t);
    }

    /**
     * Debug priority, like log.
     */
    public static void a(Object message) { print(Log.DEBUG, TAG, message); }
    public static void a(String tag, Object message) { print(Log.DEBUG, tag, message); }
    public static void a(String fmt, Object... args) { format(Log.DEBUG, fmt, args); }

    /**
     * Info priority, as is c.
     */
    public static void b(Object message) { print(Log.INFO, TAG, message); }
    public static void b(String tag, Object message) { print(Log.INFO, tag, message); }
    public static void b(String fmt, Object... args) { format(Log.INFO, fmt, args); }

    public static void c(Object message) { print(Log.INFO, TAG, message); }
    public static void c(String tag, Object message) { print(Log.INFO, tag, message); }
    public static void c(String fmt, Object... args) { format(Log.INFO, fmt, args); }
}
