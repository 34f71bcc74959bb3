package com.cydezo.lib.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external): their size for the settings screen, and
 * clearing them.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    private static File[] dirs() {
        Context context = AppContextHolder.getContext();
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /** The cache size as text, e.g. "0K", "512K", "3.2M". */
    public static String getCacheSize() {
        long bytes = 0;
        for (File dir : dirs()) {
            bytes += sizeOf(dir);
        }
        if (bytes < 1024 * 1024) {
            return (bytes / 1024) + "K";
        }
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }

    /** Deletes everything inside the cache folders; the folders stay. */
    public static void clearCache() {
        for (File dir : dirs()) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        FileUtils.deleteDir(f);
                    } else {
                        f.delete();
                    }
                }
            }
        }
    }
}
