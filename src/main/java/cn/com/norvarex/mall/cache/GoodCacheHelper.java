/*
 * Sets up a GoodFileCache and starts a GoodCacheDispatcher thread in the constructor, so add only
 * queues an entry and returns it while the save runs on that thread. clear and getTotalSize go
 * straight to the file cache.
 */
package cn.com.norvarex.mall.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.cache.GoodFileCache;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class GoodCacheHelper {

    private GoodFileCache goodFileCache;

    /**
     * Static, so every helper instance and its dispatcher share this one queue.
     */
    private static BlockingDeque<GoodFileCache.GoodEntry> cacheQueue = new LinkedBlockingDeque<>();
    private GoodCacheDispatcher cacheDispatcher;

    public GoodCacheHelper(@NonNull Context context) {
        goodFileCache = new GoodFileCache(context);

        cacheDispatcher = new GoodCacheDispatcher(cacheQueue, goodFileCache);
        cacheDispatcher.start();
    }

    public GoodFileCache.GoodEntry add(GoodFileCache.GoodEntry entry) {
        cacheQueue.add(entry);
        return entry;
    }

    public void cancel() {
        cacheDispatcher.cancel();
        // Entries still in the queue are dropped without being saved.
        cacheQueue.clear();
    }

    public void clear() {
        goodFileCache.clear();
    }

    public int getTotalSize() {
        return goodFileCache.getSize();
    }

}
