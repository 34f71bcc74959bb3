package com.cydezo.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the static helpers of this package.
 */
public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The context given to init, else the running Application.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }
}
