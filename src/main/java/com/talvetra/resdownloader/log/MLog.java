package com.talvetra.resdownloader.log;

import android.util.Log;

/**
 * Logger of the resource downloader.
 */
public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
