package com.cydezo.lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens from places that hold no activity, through the application context.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Starts the intent in a new task; false when no app can take it. */
    public static boolean startActivity(Intent intent) {
        Context context = AppContextHolder.getContext();
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
