package com.cydezo.module.h5.utils;

import android.app.Activity;

import com.cydezo.lib.util.StatusBarUtil;

/**
 * Window setup for full-screen pages (the image viewer calls it before it looks up its views):
 * the content is laid out under a transparent status bar.
 */
public class H5Utils {

    private H5Utils() {
    }

    public static void init(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }
}
