/*
 * A ScheduledThreadPoolExecutor that carries a name, returned by getName, built from a core size,
 * a thread factory and a rejection handler.
 */
package app.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class NamedExecutor extends ScheduledThreadPoolExecutor
{
    private String name;

    // the queue argument is not used; ScheduledThreadPoolExecutor keeps its own work queue
    public NamedExecutor(String name, int coreSize, int maxSize, long keepAliveMill, TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory factory, RejectedExecutionHandler handler)
    {
        super(coreSize, factory, handler);
        // setMaximumPoolSize throws IllegalArgumentException if maxSize is below one or below
        // coreSize.
        this.setMaximumPoolSize(maxSize);
        this.setKeepAliveTime(keepAliveMill, unit);
        // Read only by getName.
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

}
