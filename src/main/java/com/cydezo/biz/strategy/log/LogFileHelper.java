/*
 * Picks the app-specific external directory "qslog0" for log files and publishes its absolute path
 * to LogDirs.logDir. LogDirs.logDir stays unchanged when no directory is available or an exception
 * occurs.
 */
package com.cydezo.biz.strategy.log;

import android.content.Context;
import android.os.Environment;

import com.cydezo.lib.util.LogDirs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileHelper {
    private static File logDir;
    private static String LOG_FILE_PREFIX = "app-log";

    public static void init(Context context) {
        try {
            // getExternalFilesDir may still return null, and the check below then leaves LogDirs
            // untouched.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
                logDir = context.getExternalFilesDir("qslog0");
            }
            if (logDir != null) {
                LogDirs.logDir = logDir.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildTimestamp() {
        // Ten digits: two-digit year, month, day, hour and minute, with no seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmm");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}
