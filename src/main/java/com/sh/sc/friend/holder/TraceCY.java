/*
 * Static logging entry points that forward each message under the fixed LOG_KEY tag to whatever
 * CustomLogger is stored in customLogger. Until a logger is assigned every method returns without
 * output, so earlier messages are dropped rather than buffered. e, i and w forward whenever a
 * logger exists. v and d also check DEBUG_MODE before forwarding.
 */
package com.sh.sc.friend.holder;

/**
 * 日志处理类,日志交由CustomLogger输出
 * TraceCY
 */
public class TraceCY {
    public static final boolean DEBUG_MODE = true;

    private static final String LOG_KEY = "tone";

    /**
     * Implemented by the host to decide where messages go; TraceCY always passes LOG_KEY as the
     * tag.
     */
    public interface CustomLogger {
        void v(String tag, String msg);

        void d(String tag, String msg);
        void e(String tag, String msg);
        void e(String tag, String msg, Throwable t);
        void i(String tag, String msg);
        void i(String tag, String msg, Throwable t);
        void wtf(String tag, String msg);
        void wtf(String tag, String msg, Throwable t);
        void wtf(String tag, Throwable t);
        void v(String tag, String msg, Throwable t);
        void d(String tag, String msg, Throwable tr);
        void w(String tag, String msg, Throwable t);
        void w(String tag, Throwable t);
        void w(String tag, String msg);
    }

    /**
     * Public and static, so any code can replace it; setting it to null silences every method.
     */
    public static CustomLogger customLogger;

    /**
     * Error with a Throwable attached; like the plain e, i and w methods, it is not gated by
     * DEBUG_MODE.
     */
    public static void e(String content, Throwable t) {
        if (customLogger != null) {
            customLogger.e(LOG_KEY, content, t);
        }
    }

    public static void w(String content, Throwable t) {
        if (customLogger != null) {
            customLogger.w(LOG_KEY, content, t);
        }
    }
    public static void v (String content) {
        if (DEBUG_MODE) {
            return;
        }
        if (customLogger != null) {
            customLogger.v(LOG_KEY, content);
        }
    }
    /**
     * Log级别Debug
     */
    public static void d(String content) {
        if (DEBUG_MODE) {
            return;
        }
        if (customLogger != null) {
            customLogger.d(LOG_KEY, content);
        }
    }

    /**
     * Log级别Error
     */
    public static void e(String content) {
        if (customLogger != null) {
            customLogger.e(LOG_KEY, content);
        }
    }
    /**
     * Log级别Info
     */
    public static void i(String content) {
        if (customLogger != null) {
            customLogger.i(LOG_KEY, content);
        }
    }

    /**
     * Log级别Warn
     */
    public static void w(String content) {
        if (customLogger != null) {
            customLogger.w(LOG_KEY, content);
        }
    }

}
