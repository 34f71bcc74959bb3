/*
 * Holds the pool's tuning values and their defaults, read by ObjectPool and ObjectStore; each
 * setter stores its value unchecked and returns this, so calls can be chained.
 */
package app.pool;

public class PoolConfig
{
    public static final int DEFAULT_MIN_IDLE = 10;

    public static final int DEFAULT_MAX_SIZE = 200;

    /**
     * Milliseconds a borrow without ne waits for a free object before it fails.
     */
    private int waitTimeout = 5000;

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private int idleTimeout = 5 * 60 * 1000;

    private int minIdle = DEFAULT_MIN_IDLE;

    /**
     * Also the capacity of ObjectStore's queue.
     */
    private int maxSize = DEFAULT_MAX_SIZE;

    /**
     * Wake up every checkInterval milliseconds to check idle objects
     */
    private int checkInterval = -1;

    public int getIdleTimeout()
    {
        return idleTimeout;
    }

    public int getMaxSize()
    {
        return maxSize;
    }

    public int getWaitTimeout()
    {
        return waitTimeout;
    }

    public int getMinIdle()
    {
        return this.minIdle;
    }

    public int getCheckInterval()
    {
        return checkInterval;
    }

    /**
     * set the max idle time
     */
    public PoolConfig setIdleTimeout(int idleTimeout)
    {
        this.idleTimeout = idleTimeout;
        return this;
    }

    /**
     * set max pool size
     */
    public PoolConfig setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * set the max wait time when acquiring object
     */
    public PoolConfig setWaitTimeout(int waitTimeout)
    {
        this.waitTimeout = waitTimeout;
        return this;
    }

    public PoolConfig setMinIdle(int minIdle)
    {
        this.minIdle = minIdle;
        return this;
    }

    public PoolConfig setCheckInterval(int checkInterval)
    {
        // A value of zero or less leaves ObjectPool without its reaper thread, as the default -1
        // does.
        this.checkInterval = checkInterval;
        return this;
    }
}
