/*
 * Routes tagged log messages to a pluggable LogPrinter held in the public static logger field,
 * always under the tag "tone". While logger is null, every call returns without output. logVerbose
 * and logDebug never output anything.
 */
package com.cydezo.module.homepage.data;

public class ToneLogger {

    private static final String TAG = "tone";
    public static final boolean DEBUG = true;
    /**
     * Assign an implementation here to receive messages. It is read on each call, so replacing it
     * takes effect for the next message.
     */
    public static LogPrinter logger;

    public static void logError(String msg, Throwable throwable) {
        if (ToneLogger.logger != null)
            ToneLogger.logger.e(TAG, msg, throwable);
    }


    public static void logVerbose(String msg) {
    }

    public static void logDebug(String msg) {
    }

    public static void logInfo(String msg) {
        if (ToneLogger.logger != null)
            ToneLogger.logger.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        if (ToneLogger.logger != null)
            ToneLogger.logger.w(TAG, msg);
    }


    public static void logError(String msg) {
        if (ToneLogger.logger != null)
            ToneLogger.logger.e(TAG, msg);
    }

    public static void logWarning(String msg, Throwable throwable) {
        if (logger != null)
            logger.w(TAG, msg, throwable);
    }

    /**
     * Mirrors the method shapes of Android's Log class. This class calls only the two e variants,
     * i with a message, and the two w variants that take a message.
     */
    public interface LogPrinter {

        void e(String tag, String message);

        void e(String tag, String message, Throwable throwable);

        void i(String tag, String message);

        void i(String tag, String message, Throwable throwable);

        void d(String tag, String message);

        void d(String tag, String message, Throwable throwable);

        void w(String tag, String message);

        void w(String tag, String message, Throwable throwable);

        void w(String tag, Throwable throwable);

        void v(String tag, String message);

        void v(String tag, String message, Throwable throwable);

        void wtf(String tag, String message);

        void wtf(String tag, String message, Throwable throwable);

        void wtf(String tag, Throwable throwable);
    }
}
