/*
 * String-keyed store of CacheEntry values; get returns null when no usable entry exists.
 */
package tv.fennevel.cache;

import androidx.annotation.Nullable;

public interface Cache<T> {

    void put(String key, CacheEntry<T> entry);

    void clear();

    @Nullable
    CacheEntry<T> get(String key);

    void remove(String key);
}
