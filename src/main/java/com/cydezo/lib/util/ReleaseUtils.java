package com.cydezo.lib.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees the decoded images held in memory once the gift effects that used them are released.
 */
public final class ReleaseUtils {
    private ReleaseUtils() {
    }

    public static void release() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
