/*
 * Combines the process-wide MemoryCache with an optional DiskCache. Writes go to one tier or both,
 * depending on the entry's config level. Reads try memory before disk, and remove and clear act on
 * both tiers.
 */
package tv.fennevel.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class TieredCache<T> implements Cache<T> {

    private DiskCache diskCache;

    TieredCache(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public void put(@NonNull String key, @NonNull CacheEntry<T> entry) {
        CacheConfig config = entry.config;
        // An entry with no config is routed as DEFAULT, whose level 0 sends it to both tiers.
        if (config == null) {
            config = CacheConfig.DEFAULT;
        }
        if (config.level == CacheConfig.LEVEL_MEMORY) {
            MemoryCache.getInstance().put(key, entry);
        } else if (config.level == CacheConfig.LEVEL_DISK) {
            if (null != diskCache) {
                diskCache.put(key, entry);
            }
        } else {
            MemoryCache.getInstance().put(key, entry);
            if (null != diskCache) {
                diskCache.put(key, entry);
            }
        }
    }

    @Override
    public void clear() {
        // MemoryCache is a singleton, so this clears memory entries stored through any
        // TieredCache.
        MemoryCache.getInstance().clear();
        if (null != diskCache) {
            diskCache.clear();
        }
    }

    @Nullable
    @Override
    public CacheEntry<T> get(@NonNull String key) {
        CacheEntry<T> memory = MemoryCache.getInstance().get(key);
        if (memory != null) {
            return memory;
        } else if (null != diskCache) {
            // A disk hit is not copied into memory, so later gets keep reading the disk.
            CacheEntry<T> disk = diskCache.get(key);
            if (disk != null) {
                return disk;
            }
        }
        return null;
    }

    @Override
    public void remove(@NonNull String key) {
        MemoryCache.getInstance().remove(key);
        if (null != diskCache) {
            diskCache.remove(key);
        }
    }
}
