/*
 * Static logging facade that forwards messages under the tag "tone" to a LogSink that can be
 * swapped in. Every forwarding method drops the message while no sink is assigned, and the debug
 * and verbose methods always discard theirs.
 */
package com.cydezo.module.live_room.common;

public class ToneLogger {
    public static final boolean ENABLED = true;

    private static final String TAG = "tone";

    public interface LogSink {
        void v(String tag, String message);
        void v(String tag, String message, Throwable exception);
        void d(String tag, String message);
        void d(String tag, String message, Throwable exception);
        void i(String tag, String message);
        void i(String tag, String message, Throwable exception);
        void w(String tag, String message);
        void w(String tag, String message, Throwable exception);
        void e(String tag, String message);
        void e(String tag, String message, Throwable exception);
        void wtf(String tag, String message);
        void wtf(String tag, String message, Throwable exception);

        void w(String tag, Throwable exception);
        void wtf(String tag, Throwable exception);
    }

    /**
     * Public and mutable. Assign a sink before logging; until then, error, warning and info calls
     * do nothing.
     */
    static public LogSink logger;

    public static void logError(String message, Throwable exception) {
        if (null != logger)
            logger.e(TAG, message, exception);
    }

    public static void logWarning(String message, Throwable exception) {
        if (null != logger)
            logger.w(TAG, message, exception);
    }

    public static void logInfo(String message) {
        if (null != logger)
            logger.i(TAG, message);
    }

    public static void logWarningMessage(String message) {
        if (null != logger)
            logger.w(TAG, message);
    }

    public static void logErrorMessage(String message) {
        if (null != logger)
            logger.e(TAG, message);
    }

    /**
     * Ignores its argument whatever the sink or ENABLED is set to; logVerbose below does the same.
     */
    public static void logDebug(String message) {
        // debug output is disabled
    }
    public static void logVerbose(String message) {
        // verbose output is disabled
    }
}
