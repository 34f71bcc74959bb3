/*
 * Static entry points onto three shared executors: a growable pool for general work, a single
 * worker thread for work that must not overlap, and a single-thread scheduler for delayed and
 * repeating jobs. Each executor lives in its own holder class, which the JVM initialises on first
 * use, so an executor is only created when a method that needs it first runs. SerialExecutor
 * layers ordering on top of the shared pool by handing it one queued task at a time. All delays
 * and periods are in milliseconds.
 */
package com.velletix.xinyanoklsdk.Utils;

import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private ThreadPools() {
    }

    public static Executor newSerialExecutor() {
        return new SerialExecutor();
    }

    public static final <T> Future<T> submitWithResult(Runnable task, T result) {
        return getPoolExecutor().submit(task, result);
    }

    public static final <T> Future<T> submitCallable(Callable<T> callable) {
        return getPoolExecutor().submit(callable);
    }

    public static final ScheduledFuture<?> scheduleDelayed(Runnable command, long delay) {
        return getScheduledExecutor().schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Fixed-rate timing counts from each start; scheduleWithDelay counts from each end. Both run
     * on one scheduler thread, so a slow job holds back every other scheduled job.
     */
    public static final ScheduledFuture<?> scheduleAtFixedRate2(Runnable command, long delay, long period) {
        return getScheduledExecutor().scheduleAtFixedRate(command, delay, period, TimeUnit.MILLISECONDS);
    }

    public static final <T> ScheduledFuture<T> scheduleCallable(Callable<T> callable, long delay) {
        return getScheduledExecutor().schedule(callable, delay, TimeUnit.MILLISECONDS);
    }

    public static final void executeOnPool(Runnable task) {
        getPoolExecutor().execute(task);
    }

    public static final Future<?> submitOnPool(Runnable task) {
        return getPoolExecutor().submit(task);
    }

    public static final <T> Future<T> submitSingleWithResult(Runnable task, T result) {
        return getSingleExecutor().submit(task, result);
    }

    public static final <T> Future<T> submitSingleCallable(Callable<T> callable) {
        return getSingleExecutor().submit(callable);
    }

    public static final ScheduledFuture<?> scheduleWithDelay(Runnable command, long delay, long period) {
        return getScheduledExecutor().scheduleWithFixedDelay(command, delay, period, TimeUnit.MILLISECONDS);
    }

    private static ExecutorService getPoolExecutor() {
        return CachedPoolHolder.executor;
    }

    public static final void executeSingle(Runnable task) {
        getSingleExecutor().execute(task);
    }

    private static ExecutorService getSingleExecutor() {
        return SingleThreadHolder.executor;
    }

    public static final Future<?> submitSingle(Runnable task) {
        return getSingleExecutor().submit(task);
    }

    private static ScheduledExecutorService getScheduledExecutor() {
        return ScheduledPoolHolder.executor;
    }

    // Moves the task off the main thread; on any other thread it runs directly.
    public static final void runOnMainThread(final Runnable runnable) {
        // Off the main thread the runnable runs synchronously on the caller and has finished
        // before this returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            executeOnPool(runnable);
        } else {
            runnable.run();
        }
    }

    public static final void executeAsync(Runnable task) {
        // Tasks sent here run one after another in submission order on the single worker thread.
        executeSingle(task);
    }

    private static class CachedPoolHolder {
        /**
         * Core size is the CPU count and the pool grows to 64 threads; a SynchronousQueue holds no
         * backlog, so a task arriving while all 64 are busy is rejected by the default policy with
         * RejectedExecutionException. Threads above the core count end after 2 idle seconds.
         */
        private static ExecutorService executor = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                64,
                2L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()
        );
    }

    private static class ScheduledPoolHolder {
        private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    }

    private static class SingleThreadHolder {
        private static ExecutorService executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs tasks one at a time in submission order, though possibly on different pool threads.
     * active is the task currently handed to the pool; both methods lock on this executor, so
     * queueing and hand-off cannot interleave.
     */
    private static class SerialExecutor implements Executor {
        final Queue<Runnable> tasks = new LinkedList<>();
        Runnable active;

        protected synchronized void runNext() {
            if ((active = tasks.poll()) != null)
                getPoolExecutor().execute(active);
        }

        @Override
        public synchronized void execute(final Runnable command) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        // Running runNext in finally means a task that throws still lets the next
                        // queued one start.
                        runNext();
                    }
                }
            });
            // Only starts the chain when nothing is running; otherwise the running task's wrapper
            // pulls this one when it ends.
            if (active == null)
                runNext();
        }
    }
}
