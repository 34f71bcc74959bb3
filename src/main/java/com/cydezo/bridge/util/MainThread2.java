package com.cydezo.bridge.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the bridge's work on the main thread.
 */
public final class MainThread2 {

    public static class MainThreadHolder {
        private static final MainThread2 instance = new MainThread2();

        public static MainThread2 getInstance() {
            return instance;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread2() {
    }

    /** Runs the task now when already on the main thread, else posts it there. */
    public void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
