/*
 * Runs resource-cache tasks one at a time from a queue on a single shared instance. addTask starts
 * the chain when nothing is running. Each task's buildCacheAsync receives runNext as its end
 * listener, so the next task starts only when that listener fires. A task whose type is unknown or
 * whose matching bean is null is skipped.
 */
package com.cydezo.biz.strategy.cache.download;

import android.content.Context;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.NobleOpenResources;
import com.cydezo.biz.strategy.cache.NobleWelcomeResources;
import com.cydezo.biz.strategy.cache.SceneAnimationResources;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs the resource downloads one after another: each task builds its cache, and its end starts
 * the next.
 */
public class DownloadManager {

    public interface OnEndListener {
        void onEnd();
    }

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Queue<DownloadTask> tasks = new ArrayDeque<>();
    /**
     * True from the first addTask until runNext finds the queue empty.
     */
    private boolean running;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(DownloadTask task) {
        tasks.add(task);
        if (!running) {
            running = true;
            runNext();
        }
    }

    private void runNext() {
        DownloadTask task;
        // Polling and clearing the flag under the lock means a racing addTask either queues before
        // the poll or sees running false and restarts the chain.
        synchronized (this) {
            task = tasks.poll();
            if (task == null) {
                running = false;
                return;
            }
        }
        Context context = BaseApplication.getContext();
        // Each builder must call this once; if it is never called, the queue stalls with running
        // left true.
        OnEndListener next = this::runNext;
        if ("noble_open".equals(task.type) && task.nobleOpen != null) {
            NobleOpenResources.buildCacheAsync(context, task.nobleOpen, task.wifiOnly, next);
        } else if ("noble_welcome".equals(task.type) && task.nobleWelcome != null) {
            NobleWelcomeResources.buildCacheAsync(context, task.nobleWelcome, task.wifiOnly, next);
        } else if ("noble_scene".equals(task.type) && task.sceneAnimation != null) {
            SceneAnimationResources.buildCacheAsync(context, task.sceneAnimation, task.wifiOnly, next);
        } else {
            // A skipped task moves on to the next one at once, on the same thread.
            runNext();
        }
    }
}
