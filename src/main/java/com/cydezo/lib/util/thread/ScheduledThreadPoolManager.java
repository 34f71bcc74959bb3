package com.cydezo.lib.util.thread;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A scheduled pool for the periodic work of a screen (refresh timers); shut it down with the
 * screen. Its threads are daemons, so a forgotten pool does not keep the process alive.
 */
public class ScheduledThreadPoolManager extends ScheduledThreadPoolExecutor {

    private static final AtomicInteger POOL_NUMBER = new AtomicInteger();

    public ScheduledThreadPoolManager(int corePoolSize) {
        super(corePoolSize, newFactory());
    }

    private static ThreadFactory newFactory() {
        final String prefix = "scheduled-" + POOL_NUMBER.incrementAndGet() + "-";
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, prefix + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
