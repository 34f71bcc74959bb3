/*
 * Keeps the pool's idle objects in a bounded blocking queue that ObjectPool polls and puts into
 * directly, and counts every live object, idle or borrowed, in size. addObjects grows size up to
 * maxSize and discard shrinks it, while evictIdle and clear destroy idle objects through discard.
 * Methods that touch size are synchronized on the store.
 */
package app.pool;

import com.mm.mmutil.log.Log4Android;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Store class for object constraint and removal
 */
public class ObjectStore<T extends PooledObject>
{
    private final ObjectPool<T> pool;

    private final PoolConfig config;

    private final ObjectFactory<T> factory;

    private final BlockingQueue<T> queue;

    /**
     * Live objects, idle plus borrowed; changed only in the constructor and in synchronized
     * methods.
     */
    private int size;

    public ObjectStore(ObjectPool<T> pool, PoolConfig config, ObjectFactory<T> factory) throws InterruptedException
    {
        this.pool = pool;
        this.config = config;
        this.factory = factory;
        this.queue = new ArrayBlockingQueue<T>(config.getMaxSize());

        for (int i = 0; i < config.getMinIdle(); i++)
        {
            this.queue.put(this.factory.create());
        }

        this.size = config.getMinIdle();
    }

    /**
     * @return storage queue
     */
    public BlockingQueue<T> getQueue()
    {
        return this.queue;
    }

    /**
     * @return size
     */
    public synchronized int getSize()
    {
        return this.size;
    }

    /**
     * 空闲对象移除
     *
     * @throws InterruptedException
     */
    public synchronized void evictIdle() throws InterruptedException
    {
        // Only objects above the minIdle floor are examined: with size 15 and minIdle 10, at most
        // 5 are polled from the head of the queue.
        int k = this.size - this.config.getMinIdle();
        if (k <= 0) return;

        long now = System.currentTimeMillis();

        T t;

        Log4Android.i().b((Object) "jdoe ObjectPool 闲置对象定期检查");
        while (k-- > 0)
        {
            t = this.queue.poll();
            if (t == null) // who take it
                break;

            // Objects unused for longer than idleTimeout are destroyed; the rest are put back at
            // the tail of the queue.
            if (now - t.getLastAccessTime() > this.config.getIdleTimeout())
            {
                Log4Android.i().b((Object) "jdoe ObjectPool 对象处于闲置状态，destroy it");
                // 对象处于闲置状态
                this.discard(t);
            } else this.queue.put(t);
        }
    }

    /**
     * clear object store, waiting until every object is back in the queue
     *
     * @return cleaned size
     */
    public synchronized int clear()
    {
        int cleaned = 0;
        T t = null;
        // Loops until size reaches zero, so it keeps polling until borrowed objects have been
        // given back and discarded.
        while (this.size > 0)
        {
            t = this.queue.poll();
            if (t != null)
            {
                this.discard(t);
                cleaned++;
            }
        }

        return cleaned;
    }

    /**
     * add objects to store till it reaches maxSize
     *
     * @param num of objects
     * @return really added number
     */
    public synchronized int addObjects(int num)
    {
        // Clamps the request to the room left: with size 198, maxSize 200 and num 5, only 2
        // objects are created, and at maxSize none are.
        if ((this.size + num) > this.config.getMaxSize())
            num = this.config.getMaxSize() - this.size;

        try
        {
            for (int i = 0; i < num; i++)
            {
                this.queue.put(this.factory.create());
            }
            this.size += num;
        } catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }

        return num;
    }

    /**
     * 销毁对象，并减少存储计数
     *
     * @return whether really discard
     */
    public synchronized boolean discard(T t)
    {
        this.factory.destroy(t);
        this.size--;
        return true;
    }
}
