/*
 * Picks the app's cache and storage directories and makes named folders under them. External
 * locations are used when available and internal ones otherwise. sub() creates a folder on demand,
 * so each getter that uses it returns a folder that exists when it can be made.
 */
package com.cydezo.lib.util;

import android.content.Context;

import java.io.File;

/**
 * The app's directories: the cache directory (external when mounted, else internal) and folders
 * inside it, made when asked for.
 */
public final class FileUtil2 {

    private FileUtil2() {
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available.
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getCacheDirPath(Context context) {
        return getCacheDir(context).getAbsolutePath();
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * mkdirs also creates any missing parents.
     */
    private static File sub(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTempDir(Context context) {
        return sub(getCacheDir(context), "temp");
    }

    public static File getImageDir(Context context) {
        return sub(getStorageDir(context), "image");
    }

    public static File getAvatarDir(Context context) {
        return sub(getStorageDir(context), "avatar");
    }

    public static String getDownloadRootPath(Context context) {
        // Downloads go straight into the storage root, while unzipped files get their own "unzip"
        // folder.
        return getStorageDir(context).getAbsolutePath();
    }

    public static String getUnzipRootPath(Context context) {
        return sub(getStorageDir(context), "unzip").getAbsolutePath();
    }
}
