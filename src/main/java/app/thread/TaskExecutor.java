/*
 * Runs background tasks on single-thread pools keyed by an int type. execute finds or creates the
 * pool for the type and queues the task there, so tasks of one type run one after another in
 * submission order, while tasks of different types run on their own threads in parallel.
 */
package app.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs background tasks, one named thread per task type, so the tasks of a type run in order.
 */
public class TaskExecutor {
    private static final Map<Integer, NamedExecutor> executors = new HashMap<>();

    public static void execute(int type, Runnable task) {
        executor(type).execute(task);
    }

    /**
     * Synchronized so that two first calls for the same type share one pool; the map is read and
     * written only here.
     */
    private static synchronized NamedExecutor executor(int type) {
        NamedExecutor executor = executors.get(type);
        if (executor == null) {
            final String name = "TaskExecutor-" + type;
            executor = new NamedExecutor(name, 1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }, new ThreadPoolExecutor.AbortPolicy());
            executors.put(type, executor);
        }
        return executor;
    }
}
