package com.cydezo.lib.util;

/**
 * Where the app writes its log files; set when the log directory is made.
 */
public class LogDirs {
    public static String logDir;
}
