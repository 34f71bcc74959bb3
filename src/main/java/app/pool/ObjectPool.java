package app.pool;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Pool that hands out factory-made objects, validates them on borrow and takes them back on
 * giveBack. Borrowed objects still count toward the store size until discarded.
 */
public class ObjectPool<T extends PooledObject>
{
    private volatile boolean shutdown;

    protected final PoolConfig config;

    protected final ObjectFactory<T> factory;

    protected final ObjectStore<T> store;

    private IdleReaper reaper;

    public ObjectPool(PoolConfig config, ObjectFactory<T> factory)
    {
        this.config = config;
        this.factory = factory;

        try
        {
            this.store = new ObjectStore<T>(this, config, factory);
        } catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }

        if (config.getCheckInterval() > 0)
        {
            this.reaper = new IdleReaper();
            this.reaper.start();
        }
    }

    /**
     * With ne true it waits without limit; otherwise it waits up to waitTimeout milliseconds and
     * throws. It stamps the access time that idle eviction later measures from.
     */
    private T acquire(boolean ne)
    {
        if (shutdown)
        {
            throw new IllegalStateException("Your pool is shutting down");
        }

        T t;
        t = this.store.getQueue().poll();
        if (t == null)
        {
            // 无空闲对象，尝试向存储中再添加一个（不超过上限）
            this.store.addObjects(1);
            try
            {
                if (ne)
                {
                    t = this.store.getQueue().take();
                } else
                {
                    t = this.store.getQueue().poll(config.getWaitTimeout(), TimeUnit.MILLISECONDS);
                    if (t == null)
                        throw new RuntimeException("Cannot get a free object from the pool");
                }
            } catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }

        // Idle time is counted from the last borrow, not from the return.
        t.setLastAccessTime(System.currentTimeMillis());
        return t;
    }

    //<editor-fold desc="Pool Management">

    /**
     * shutdown the pool
     */
    public synchronized int shutdown() throws InterruptedException
    {
        // The flag must be set before interrupting, so the reaper sees it when it wakes and leaves
        // its loop.
        shutdown = true;
        if (reaper != null)
        {
            reaper.interrupt();
            reaper.join();
        }

        int cleaned = 0;
        // This waits until every borrowed object has been returned and discarded. It returns the
        // number destroyed.
        cleaned += this.store.clear();
        return cleaned;
    }

    /**
     * borrow an object in the pool
     *
     * @return object
     */
    public T borrow()
    {
        // This never times out; it blocks until an object is free.
        return borrowValidated(true);
    }

    /**
     * borrow a valid object in the pool; if ne, wait until one is free,
     * otherwise wait up to the configured timeout and throw if none is free
     *
     * @param ne whether to wait without a timeout
     * @return object
     */
    public T borrowValidated(boolean ne)
    {
        // Up to 3 attempts. Each invalid object is discarded, lowering the store size so a later
        // acquire can create a new one.
        for (int i = 0; i < 3; i++)
        {
            T o = acquire(ne);
            if (this.factory.validate(o)) return o;
            else
            {
                this.store.discard(o);
            }
        }
        throw new RuntimeException("Cannot find a valid object");
    }

    /**
     * return the object back to the pool
     *
     * @param t object
     */
    public void giveBack(T t)
    {
        try
        {
            // Reset happens before requeueing, so the next borrower gets a reset object. put
            // blocks if the queue already holds maxSize objects.
            t.reset();
            this.store.getQueue().put(t);
        } catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * return the objects back to the pool
     *
     * @param l objects
     */
    public void giveBackAll(List<T> l)
    {
        try
        {
            // If interrupted partway, the objects not yet put back stay out of the queue.
            for (T t : l)
            {
                t.reset();
                this.store.getQueue().put(t);
            }
        } catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    public int getSize()
    {
        return store.getSize();
    }
    //</editor-fold>

    /**
     * Reaper that periodically check pool to remove idle object in the store
     */
    private class IdleReaper extends Thread
    {
        @Override
        public void run()
        {
            // Interruption during the sleep lands in the catch and the loop tests shutdown again.
            // Exceptions from evictIdle are swallowed so the reaper keeps running.
            while (!shutdown)
            {
                try
                {
                    Thread.sleep(config.getCheckInterval());
                    store.evictIdle();
                } catch (Exception e)
                {
                    // ignore
                }
            }
        }
    }
}
