/*
 * Shows short toasts with the app context from any thread, by routing the call through
 * ThreadUtils.runOnUiThread.
 */
package com.cydezo.lib.util;

import android.widget.Toast;

/**
 * Short toasts on the main thread.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        // The resource is resolved first, so an empty resource string also shows nothing.
        show(AppContextHolder.getContext().getString(resId));
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
