/*
 * Holds one Handler on the main Looper, made when the class loads, so any thread can queue, delay
 * or cancel main-thread tasks; post and postDelayed return false when the task was not queued.
 */
package la.shanggou.live.socket.i;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class MainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return handler;
    }

    public static boolean post(Runnable task) {
        return handler.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
