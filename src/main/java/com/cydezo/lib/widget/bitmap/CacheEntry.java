/*
 * Holds a string key and a long timestamp, both set only in the constructor and read back through
 * getters.
 */
package com.cydezo.lib.widget.bitmap;

public final class CacheEntry {
    private String   key;
    private long timestamp;

    public CacheEntry(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public String  getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
