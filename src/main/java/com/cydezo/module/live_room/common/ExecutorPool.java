/*
 * Bundles three executors into one object that can be passed around: a single worker thread for
 * tasks that must run in order, a fixed pool of FIXED_POOL_SIZE threads for parallel work, and an
 * executor that runs tasks on the main thread.
 */
package com.cydezo.module.live_room.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorPool {

    private static final int FIXED_POOL_SIZE = 3;

    private final Executor singleExecutor;
    private final Executor fixedExecutor;
    private final Executor mainExecutor;

    /**
     * Package-private so code in the same package can pass in its own executors, for example ones
     * that run tasks directly instead of on real threads.
     */
    ExecutorPool(Executor singleThread,
                        Executor fixedPool,
                        Executor main) {
        singleExecutor = singleThread;
        fixedExecutor = fixedPool;
        mainExecutor = main;
    }

    public ExecutorPool() {
        this(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(FIXED_POOL_SIZE),
                new MainThreadExecutor());
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getFixedExecutor() {
        return fixedExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posting to a Handler on the main looper runs each command later on the UI thread, in
            // the order it was posted.
            mainThreadHandler.post(command);
        }
    }
}
