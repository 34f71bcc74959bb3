/*
 * Holds a cached value with the time it was stored and the config that decides its expiry and
 * tier.
 */
package tv.fennevel.cache;

public class CacheEntry<T> {

    public T data;

    public long timestamp;

    public CacheConfig config;

    CacheEntry(T data, long timestamp, CacheConfig config) {
        this.data = data;
        this.timestamp = timestamp;
        this.config = config;
    }
}
