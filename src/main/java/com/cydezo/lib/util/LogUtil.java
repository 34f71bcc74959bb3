package com.cydezo.lib.util;

/**
 * Logging entry points: the static methods of {@link com.cydezo.lib.util.Logger}, also reached as
 * LogUtil.Logger and LogUtil.AppLogger.
 */
public class LogUtil extends com.cydezo.lib.util.Logger {

    public static class Logger extends com.cydezo.lib.util.Logger {
    }

    public static class AppLogger extends com.cydezo.lib.util.Logger {
    }
}
