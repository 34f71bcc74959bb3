/*
 * Static helpers that send Runnables to the main thread through one shared main-looper Handler,
 * run them on a shared cached pool, or give an RxJava one-shot timer. The many post and delayed
 * methods are equivalent entry points to that Handler, so any task queued through them can be
 * withdrawn by removeCallbacks or cancel.
 */
package com.cydezo.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on the main thread (through one main-looper Handler) or on a background pool.
 */
public final class ThreadUtils {

    /**
     * Shared by every post method here; removing a task from it drops every pending post of that
     * task, delayed or not.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: threads are made on demand and idle ones are reused, so there is no cap on
     * concurrent tasks.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        // A thread with no Looper gets null here, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void post(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void a(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs synchronously before this returns, ahead of anything
        // already queued; post always queues instead.
        if (isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUiThread(task);
    }

    public static void d(Runnable task) {
        runOnUiThread(task);
    }

    public static void postToMainThread(Runnable task) {
        MAIN.post(task);
    }

    public static void postOnMain(Runnable task) {
        MAIN.post(task);
    }

    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }

    public static void cancel(Runnable task) {
        removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** Emits once after the delay, on the computation scheduler. */
    public static Observable<Long> timer(long delayMillis) {
        // Emits 0L once after the delay and completes.
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.computation());
    }
}
