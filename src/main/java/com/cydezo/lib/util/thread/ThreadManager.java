/*
 * Keeps one shared ThreadManager that queues ThreadTask objects and runs them on a fixed pool of
 * five threads. Callers add tasks with addTask or addTasks, which also update a counter, then call
 * startGroup. startGroup sorts the queue by the tasks' natural order, submits each one and blocks
 * until every one has finished, logging each result. startThread submits a single task without
 * waiting, and stop shuts the pool down; ensureExecutor recreates the pool on the next start. The
 * queue list itself is the lock for queue changes.
 */
package com.cydezo.lib.util.thread;

import com.cydezo.lib.util.LogUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 多线程管理 for android
 */
public final class ThreadManager {

    /**
     * 异步执行时，线程池的数量
     */
    private static final int POOL_SIZE = 5;
    /**
     * 单例
     */
    private volatile static ThreadManager instance;
    private static final String TAG = "com.java8.ThreadManager";
    /**
     * 异步执行的线程池
     */
    private ExecutorService executor;

    /**
     * 任务数量
     */
    private int taskCount = 0;

    private FutureTask[] tasks;

    private Future[] futures;

    /**
     * 任务队列
     */
    private List<ThreadTask> taskList = new LinkedList<ThreadTask>();

    private ThreadManager() {
        // The pool is created eagerly, but stop() can shut it down later, which is why both
        // starting methods go through ensureExecutor first.
        executor = Executors.newFixedThreadPool(POOL_SIZE);
    }

    private void ensureExecutor() {
        // A shut-down pool cannot accept work, so a fresh pool of POOL_SIZE threads replaces it
        // and the shared instance stays usable after stop().
        if (executor == null || executor.isShutdown()) {
            LogUtil.Logger.debug(TAG, "checkOrCreate");
            executor = Executors.newFixedThreadPool(POOL_SIZE);
        }
    }
    /**
     * 获得单例
     *
     * @return 任务工具的实例
     */
    public static ThreadManager getInstance() {
        // Double-checked locking: the volatile field makes a thread that reads a non-null instance
        // also see the fully constructed object.
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一个异步任务
     *
     * @param thread_name
     *            线程名称
     * @param priority
     *            异步任务的优先级
     * @param callback
     *            任务回调
     * @return ThreadTask
     */
    public ThreadTask createTask(String thread_name, int priority, TaskCallback callback) {
        // The task is only built here; it is not queued until it is passed to addTask or addTasks.
        return new ThreadTask(thread_name, priority, callback);
    }

    /**
     * 删除任务
     *
     * @param task
     */
    public void removeTask(ThreadTask task) {
        synchronized (taskList) {
            // contains is checked first so taskCount drops only when the task was really queued;
            // removing an absent task leaves the count unchanged.
            if (taskList != null && taskList.contains(task)) {
                LogUtil.Logger.debug(TAG, "delete");
                taskCount--;
                taskList.remove(task);
            }
        }
    }

    /**
     * 任务开始
     */
    public void startGroup() {
        LogUtil.Logger.debug(TAG, "startGroup");
        synchronized (taskList) {
            //此处对list进行排序
            Collections.sort(taskList);
            ensureExecutor();
            int size = taskList.size();
            tasks = new FutureTask[size];
            futures = new Future[size];

            // Every task is submitted before any result is awaited, so up to POOL_SIZE tasks run
            // in parallel.
            for (int i = 0; i < size; i++) {
                futures[i] = executor.submit(taskList.get(i));
            }

            for ( int i = 0 ; i < size ; i ++ ) {
                try {
                    // get() blocks until that task ends, so startGroup returns only after all
                    // tasks finish, still holding the queue lock. Meanwhile add, remove and clear
                    // calls from other threads wait. The queue is not emptied afterwards, so a
                    // second startGroup runs the same tasks again unless clearTasks is called.
                    LogUtil.Logger.debug(TAG, "" + (Integer)futures[i].get());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 停止线程池
     */
    public void stop() {
        if (executor != null) {
            LogUtil.Logger.debug(TAG, "stop");
            try {
                LogUtil.Logger.debug(TAG, "attempt to shutdown executor");
                executor.shutdown();
                // Running tasks get at most five seconds to finish before being forced to stop.
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtil.Logger.error(e, "tasks interrupted");
            } finally {
                if (!executor.isTerminated()) {
                    LogUtil.Logger.warn("cancel non-finished tasks", new Object[0]);
                }
                // This runs whether the wait ended normally, timed out or was interrupted, and it
                // interrupts any task still running.
                executor.shutdownNow();
                LogUtil.Logger.debug(TAG, "shutdown finished");
            }
        }
    }

    /**
     * 加入工作任务
     *
     * @param task
     * @return 该工具类实例
     */
    public ThreadManager addTask(ThreadTask task) {
        synchronized (taskList) {
            if (taskList != null) {
                LogUtil.Logger.debug(TAG, "add");
                // The counter and the list change together under the lock, so the count tracks the
                // queue size.
                taskCount++;
                taskList.add(task);
            }
        }
        return getInstance();
    }

    /**
     * 获得当前任务的数量
     *
     * @return 任务数量
     */
    public int getTaskCount() {
        return this.taskCount;
    }

    /**
     * 批量加入工作任务
     *
     */
    public void addTasks(List<ThreadTask> tasks) {
        synchronized (taskList) {
            if (taskList != null) {
                LogUtil.Logger.debug(TAG, "add");
                // The whole incoming list is added in one step; a null list throws
                // NullPointerException here.
                taskCount = taskCount + tasks.size();
                taskList.addAll(tasks);
            }
        }
    }

    /**
     * 启动单个任务
     *
     * @param task
     */
    public void startThread(ThreadTask task) {
        LogUtil.Logger.debug(TAG, "startThread");
        ensureExecutor();
        // This replaces the futures array, dropping the Futures of the last group; the call
        // returns right after submitting.
        futures = new Future[1];
        futures[0] = executor.submit(task);
    }

    /**
     * 清空任务队列
     */
    public void clearTasks() {
        if (taskList != null) {
            synchronized (taskList) {
                this.taskList.clear();
                taskCount = 0;
            }
        }
    }
}
