package com.live.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The beauty models bundled in assets: their names, and copying them where the native code can open
 * them.
 */
public class FileUtils {
    private static final String ACTION_MODEL = "M_SenseME_Action.model";

    public static String getActionModelName() {
        return ACTION_MODEL;
    }

    /**
     * Copies the .zip files of the assets folder into the same folder of the external files dir, once,
     * and returns their paths; empty when there is no external files dir.
     */
    public static List<String> copyFilterZiplFiles(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            return paths;
        }
        String[] names;
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            return paths;
        }
        File dir = new File(base, folder);
        for (String name : names == null ? new String[0] : names) {
            if (!name.endsWith(".zip")) {
                continue;
            }
            File target = new File(dir, name);
            if (target.exists() || copyAsset(context, folder + File.separator + name, target)) {
                paths.add(target.getAbsolutePath());
            }
        }
        return paths;
    }

    private static boolean copyAsset(Context context, String assetName, File target) {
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
