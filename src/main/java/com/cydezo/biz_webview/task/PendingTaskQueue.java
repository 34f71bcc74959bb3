package com.cydezo.biz_webview.task;

import java.util.LinkedList;

/**
 * A simple queue that keeps pending tasks until they are handled.
 */
public class PendingTaskQueue {
    private static final String TAG = "c";

    private LinkedList<PendingTask> events = new LinkedList<>();
    private static PendingTaskQueue instance;


    /**
     * singleton
     */
    public synchronized static PendingTaskQueue getInstance() {
        if (instance == null) {
            instance = new PendingTaskQueue();
        }
        return instance;
    }

    private PendingTaskQueue() {

    }

    /**
     * add a PendingTask to the end of queue
     */
    public void enqueue(PendingTask event) {
        synchronized (PendingTaskQueue.class) {
            events.addLast(event);
        }
    }

    /**
     * get all the PendingTask
     */
    public LinkedList<PendingTask> getEvents() {
        return this.events;
    }

    /**
     * are there any PendingTask in this queue
     */
    public boolean hasEvents() {
        synchronized (PendingTaskQueue.class) {
            return events != null && !events.isEmpty();
        }
    }

    /**
     * clear this queue
     */
    public void clearEvents() {
        synchronized (PendingTaskQueue.class) {
            if (events != null && !events.isEmpty()) {
                events.clear();
            }
        }
    }
}
