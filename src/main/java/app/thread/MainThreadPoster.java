/*
 * Posts Runnables to the Android main thread through one lazily created Handler bound to the main
 * Looper. Tagged posts wrap the Runnable in a Message whose obj is the tag, so removeCallbacks and
 * removeAllCallbacks can later cancel pending work by that tag.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadPoster
{
    private static Handler handler;

    public static void post(Runnable runnable) {
        if (runnable == null)
            throw new IllegalArgumentException("runnable is null");
        getHandler().post(runnable);
    }

    public static void postTagged(Object tag, Runnable runnable) {
        // Handler matches message tokens by identity, so numbers and text become interned Strings:
        // postTagged(42, r) stores "42", and a later removeAllCallbacks(42) yields that same
        // instance.
        if (tag instanceof Number || tag instanceof CharSequence)
            tag = tag.toString().intern();//Caution: duplication of Strings
        // Setting the Runnable as the Message callback makes the Handler run it on delivery
        // instead of calling handleMessage.
        Message message = Message.obtain(getHandler(), runnable);
        message.obj = tag;
        getHandler().sendMessage(message);
    }

    public static void postDelayed(Object tag, Runnable runnable, long delayedMills) {

        if (tag == null)
            throw new IllegalArgumentException("tag is null");
        if (runnable == null)
            throw new IllegalArgumentException("runnable is null");
        // A zero or negative delay is rejected; postTagged serves work that should run at once.
        if (delayedMills <= 0)
            throw new IllegalArgumentException("delayMill <= 0");

        if (tag instanceof Number || tag instanceof CharSequence)
            tag = tag.toString().intern();//Caution: duplication of Strings
        Message message = Message.obtain(getHandler(), runnable);
        message.obj = tag;
        getHandler().sendMessageDelayed(message, delayedMills);
    }

    public static void postAtFront(Runnable runnable) {
        if (runnable == null)
            throw new IllegalArgumentException("runnable is null");

        getHandler().postAtFrontOfQueue(runnable);
    }

    public static void removeCallbacks(Object tag, Runnable runnable) {

        if (tag == null)
            throw new IllegalArgumentException("tag is null");
        if (runnable == null)
            throw new IllegalArgumentException("runnable is null");

        if (tag instanceof Number || tag instanceof CharSequence)
            tag = tag.toString().intern();//Caution: duplication of Strings
        getHandler().removeCallbacks(runnable, tag);
    }

    public static void removeAllCallbacks(Object tag) {
        if (tag == null)
            throw new IllegalArgumentException("tag is null");
        if (tag instanceof Number || tag instanceof CharSequence)
            tag = tag.toString().intern();//Caution: duplication of Strings
        // Removes every pending callback and message whose obj is this tag.
        getHandler().removeCallbacksAndMessages(tag);
    }

    private static Handler getHandler() {
        // Created on first use, with a second check under the class lock before constructing.
        if (handler == null) {
            synchronized (MainThreadPoster.class) {
                if (handler == null)
                    handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }

}
