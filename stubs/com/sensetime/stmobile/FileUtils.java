/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): its model file helper: copies the bundled models from assets to app storage.
 */
package com.sensetime.stmobile;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String TRACK_MODEL = "M_SenseME_Face_Video.model";

    public static void copyModelFiles(Context context) {
        copyAsset(context, TRACK_MODEL, new File(context.getFilesDir(), TRACK_MODEL));
    }

    public static String getTrackModelPath(Context context) {
        return new File(context.getFilesDir(), TRACK_MODEL).getAbsolutePath();
    }

    /** Copies the .zip stickers of the assets folder to app storage and returns their paths. */
    public static List<String> copyStickerZipFiles(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        String[] names;
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            return paths;
        }
        File dir = new File(context.getFilesDir(), folder);
        for (String name : names == null ? new String[0] : names) {
            if (name.endsWith(".zip")) {
                File target = new File(dir, name);
                if (copyAsset(context, folder + "/" + name, target)) {
                    paths.add(target.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    static boolean copyAsset(Context context, String assetName, File target) {
        if (target.exists()) {
            return true;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }
}
