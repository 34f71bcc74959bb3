/*
 * Runs a Runnable repeatedly on an Android Handler at a fixed millisecond interval, either until
 * stop or, when maxRuns is positive, until a run counter passes maxRuns. tickTask is the single
 * callback: it runs the action and reposts itself with postDelayed. start and stop therefore only
 * flip the running flag, and stop also removes pending posts. The Handler either comes from the
 * caller or is built on the main looper or on a new HandlerThread that the constructor starts.
 */
package com.cydezo.module.stream.utils.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

public final class HandlerTimer {

    private static final String TAG = "a";

    /**
     * 定时器执行间隔
     */
    private final int interval;

    /**
     * 末尾目标次数
     */
    private final int maxRuns;

    /**
     * 定时任务
     */
    private final Runnable action;

    /**
     * 异步处理Handler & Handle线程
     */
    private final Handler handler;

    /**
     * 实际任务
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // A tick that was already dequeued when stop ran exits here instead of running the
            // action again.
            if(!running.get()) {
                return;
            }

            // 执行任务
            action.run();

            // 若是不限次数计时器 继续执行
            if(isUnlimited()) {
                handler.postDelayed(this, interval);
                return;
            }

            // 超过次数 终止
            if(++runCount > maxRuns) {
                handler.removeCallbacks(this);
                return;
            }

            // 继续执行
            handler.postDelayed(this, interval);
        }
    };

    /**
     * 定时器状态
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private int runCount = 0;

    /**
     * 自定义Handle线程 & 任务
     * @param interval > 0 任务间间隔
     * @param maxRuns <= 0 不限执行次数
     *                > 0 末尾总执行次数
     * @param action 定时任务
     * @param useMainLooper 是否在主线程中执行
     */
    public HandlerTimer(@Nonnegative int interval, int maxRuns, @Nonnull Runnable action, boolean useMainLooper) {
        if (!isValidArgs(interval, maxRuns, action)) {
            throw new IllegalArgumentException(TAG + ", [Timer], !available(" + interval + ", " + maxRuns + ", " + action + ")");
        }

        if (useMainLooper) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            // threadCounter is static, so each timer that gets its own thread also gets a distinct
            // numbered thread name within the process.
            final HandlerThread handlerThread = new HandlerThread(TAG + "-thread-" + threadCounter.getAndIncrement());
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        this.interval = interval;
        this.maxRuns = maxRuns;
        this.action = action;
    }

    private boolean isTimerAvailable(final HandlerTimer timer) {
        return timer != null && timer.isAvailable();
    }

    private static boolean isUnlimitedTimer(final HandlerTimer timer) {
        return timer != null && timer.isUnlimited();
    }

    private static boolean isUnlimitedSpec(final int interval, final int maxRuns, final Runnable action, final Handler handler) {
        // Unlimited mode needs valid arguments as well as maxRuns <= 0. Both constructors reject
        // invalid arguments, so for a built timer this reduces to the maxRuns check.
        return isValidArgsWithHandler(interval, maxRuns, action, handler) && maxRuns <= 0;
    }

    private boolean isAvailable() {
        return isValidArgsWithHandler(this.interval, this.maxRuns, this.action, this.handler);
    }

    /**
     * 是否有限制次数执行
     * 若 <= 0 不限制执行次数
     * @return true: 不限定执行次数
     *         false: 限定执行次数
     */
    private boolean isUnlimited() {
        return isUnlimitedSpec(this.interval, this.maxRuns, this.action, this.handler);
    }

    private static final AtomicInteger threadCounter = new AtomicInteger(0);

    /**
     * 判断任务执行情况
     * @return true - isRunning
     *        false - end/skip
     */
    public boolean isRunning() {
        return this.running.get();
    }

    /**
     * 停止任务
     */
    public void stop() {
        // getAndSet makes stop idempotent: only the call that flips running from true to false
        // removes the pending tick.
        if (!this.running.getAndSet(false)) {
            // false 已停止
            return;
        }

        this.handler.removeCallbacks(this.tickTask);
    }

    public void start() {
        // A second start while the timer is running returns here, so the tick chain is never
        // doubled.
        if (this.running.getAndSet(true)) {
            return;
        }

        // The first tick runs synchronously on the calling thread; only later ticks run on the
        // handler's looper.
        this.tickTask.run();
    }

    /**
     * 使用同一个线程 & 任务
     * @param interval > 0 任务间间隔
     * @param maxRuns <= 0 不限执行次数
     *                > 0 末尾总执行次数
     * @param action 定时任务
     * @param handler 线程对象
     */
    public HandlerTimer(@Nonnegative int interval, int maxRuns, @Nonnull Runnable action, @Nonnull Handler handler) {
        // No thread is created here; the caller supplies the Handler and its looper.
        if (!isValidArgsWithHandler(interval, maxRuns, action, handler)) {
            throw new IllegalArgumentException(TAG + ", [Timer], !available(" + interval + ", " + maxRuns + ", " + action + ", " + handler + ")");
        }

        this.handler = handler;
        this.interval = interval;
        this.maxRuns = maxRuns;
        this.action = action;
    }

    /**
     * 检查参数是否满足运行条件
     * @param interval > 0
     * @param maxRuns 不校验
     * @param action 不可为 null
     * @return true pass
     *         false unpass
     */
    private static boolean isValidArgs(
            final int interval, final int maxRuns, final Runnable action) {

        // maxRuns is accepted with any value, and zero or negative selects unlimited mode. An
        // interval of 0 is rejected.
        return interval > 0 && action != null;
    }

    private static boolean isValidArgsWithHandler(
            final int interval, final int maxRuns, final Runnable action, final Handler handler) {

        return interval > 0 && action != null && handler != null;
    }
}
