package app.pool;

/**
 * Contract for pooled items; the pool sets the access time on every borrow and calls reset before
 * requeueing.
 */
public interface PooledObject
{

    /**
     * Get the latest used time of this object
     *
     * @return time
     */
    long getLastAccessTime();

    /**
     * Set last access time
     * Internal to pool only
     */
    void setLastAccessTime(long timestamp);

    /**
     * close the object
     */
    void close();

    /**
     * reset object
     */
    void reset();
}
