package com.cydezo.lib.util.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

/**
 * A named task for {@link ThreadManager}: runs its callback on a pool thread named after it and
 * answers its priority. Tasks of higher priority sort first.
 */
public class ThreadTask implements Callable<Integer>, Comparable<ThreadTask> {

    private final String name;
    private final int priority;
    private final TaskCallback callback;

    public ThreadTask(String name, int priority, TaskCallback callback) {
        this.name = name;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public Integer call() {
        Thread.currentThread().setName(name);
        if (callback != null) {
            callback.execute();
        }
        return priority;
    }

    @Override
    public int compareTo(@NonNull ThreadTask other) {
        return Integer.compare(other.priority, priority);
    }
}
