/*
 * Process-wide in-memory cache. One lazily created instance keeps entries in an ArrayMap and drops
 * an entry on read once TimeChecker reports it expired. Before each put it may evict entries based
 * on heap figures and entry count.
 */
package tv.fennevel.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

class MemoryCache<T> implements Cache<T> {

    private static final int MAX_SIZE = 50;

    private ArrayMap<String, CacheEntry<T>> map = new ArrayMap<>();

    private static MemoryCache instance;

    /**
     * Double-checked locking lets concurrent first calls share one instance.
     */
    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    private MemoryCache() {

    }

    @Override
    public void clear() {
        map.clear();
    }

    @Nullable
    @Override
    public CacheEntry<T> get(@NonNull String key) {
        CacheEntry<T> entry = map.get(key);
        if (entry != null) {
            CacheConfig config = entry.config;
            if (config != null) {
                boolean timeout = TimeChecker.isTimedOut(entry.timestamp, config.expireTime);
                if (timeout) {
                    remove(key);
                    return null;
                }
            }
        }
        return entry;
    }

    @Override
    public void remove(@NonNull String key) {
        if (map.containsKey(key)) {
            map.remove(key);
        }
    }

    @Override
    public void put(@NonNull String key, @NonNull CacheEntry<T> entry) {
        evictIfNeeded();
        map.put(key, entry);
    }

    private void evictIfNeeded() {
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        long free = runtime.freeMemory();
        long total = runtime.totalMemory();
        // The first branch applies only while totalMemory is at most half of maxMemory, freeMemory
        // is at least a sixteenth of totalMemory, and the map holds 50 or fewer entries. Otherwise
        // one entry is removed, as long as more than one exists. For example, with 51 entries a
        // put removes one and adds one, so the count stays at 51. ArrayMap orders entries by key
        // hash, so index 0 is not necessarily the oldest.
        if (total <= max >> 1 && free >= total >> 4 && map.size() <= MAX_SIZE) {
            // Clears everything when the heap still obtainable, max - total + free, is below an
            // eighth of max.
            if (max - total + free < (max >> 3)) {
                // 清空全部缓存
                clear();
            }
        } else if (map.size() > 1) {
            // 删除部分缓存
            map.removeAt(0);
        }

    }
}
