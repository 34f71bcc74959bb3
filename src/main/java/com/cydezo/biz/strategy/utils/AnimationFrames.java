/*
 * Builds frame animations from a directory of numbered PNG files. Both methods take the first
 * listed file's path up to its last underscore as a prefix, then generate prefix_1.png through
 * prefix_N.png, where N is the number of directory entries. Because the names are generated rather
 * than taken from the listing, directory order only decides which file supplies the prefix.
 */
package com.cydezo.biz.strategy.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.cydezo.lib.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 序列幀动画生成工具类
 */
public class AnimationFrames {
    private static final String LOG_TAG = "FrameAnimationUtils";
    private static final Object LOCK = new Object();

    /**
     * 比如指定文件夹xxoo,内部图片xxoo_1.png、xxoo_2.png...
     */
    public static AnimationDrawable createAnimationFromDir(String dirPath) {
        // Returns null only when the path does not exist. An existing plain file or an empty
        // directory gives an AnimationDrawable with no frames.
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return null;
        }

        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Each frame is shown for 80 ms, so 25 frames make one loop of 2 seconds.
        int duration = 80;
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files.length > 0) {
                File firstFile = files[0];
                String absolutePath = firstFile.getAbsolutePath();
                // For example, a first entry /sdcard/anim/xxoo_3.png gives the prefix
                // /sdcard/anim/xxoo, and the frames become /sdcard/anim/xxoo_1.png,
                // /sdcard/anim/xxoo_2.png and so on.
                int lastUnderLineIndex = absolutePath.lastIndexOf("_");
                String prefixText = absolutePath.substring(0, lastUnderLineIndex);
                int fileCount = files.length;
                for (int i = 0; i < fileCount; i++) {
                    String path = prefixText + "_" + (i + 1) + ".png";
                    LogUtil.debug(LOG_TAG, (Object) path);
                    animationDrawable.addFrame(Drawable.createFromPath(path), duration);
                }
                // Not one-shot, so the animation repeats until it is stopped.
                animationDrawable.setOneShot(false);
            }
        }
        return animationDrawable;
    }

    /**
     * Applies the same naming rule but returns the path strings instead of drawables. It gives
     * null for a missing path, and an empty list for a plain file or an empty directory.
     */
    public static ArrayList<String> listFramePaths(File dirFile) {
        if (!dirFile.exists()) {
            return null;
        }

        ArrayList<String> framePaths = new ArrayList<>();
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files.length > 0) {
                File firstFile = files[0];
                String absolutePath = firstFile.getAbsolutePath();
                int lastUnderLineIndex = absolutePath.lastIndexOf("_");
                String prefixText = absolutePath.substring(0, lastUnderLineIndex);

                int fileCount = files.length;
                for (int i = 0; i < fileCount; i++) {
                    String path = prefixText + "_" + (i + 1) + ".png";
                    LogUtil.debug(LOG_TAG, (Object) path);
                    framePaths.add(path);
                }
            }
        }
        return framePaths;
    }


}
