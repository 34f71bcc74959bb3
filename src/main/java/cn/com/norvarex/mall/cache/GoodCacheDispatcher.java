/*
 * Background thread that takes GoodFileCache.GoodEntry items from a blocking deque and saves them
 * to GoodFileCache one at a time. cancel sets the quit flag and interrupts the thread so that a
 * blocked take returns and the loop ends.
 */
package cn.com.norvarex.mall.cache;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.cache.GoodFileCache;

import java.util.concurrent.BlockingDeque;

public class GoodCacheDispatcher extends Thread {

    private BlockingDeque cacheQueue;
    private GoodFileCache goodFileCache;
    private boolean quit = false;

    public GoodCacheDispatcher(@NonNull BlockingDeque queue, @NonNull GoodFileCache goodFileCache) {
        this.cacheQueue = queue;
        this.goodFileCache = goodFileCache;
    }

    public void cancel() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (quit)
                    return;

                // Blocks until an entry is queued; the raw deque type needs this cast.
                GoodFileCache.GoodEntry request = (GoodFileCache.GoodEntry) cacheQueue.take();
                if (request == null) continue;

                goodFileCache.save(request);
            } catch (InterruptedException e) {
                if (quit)
                    return;
            }
        }
    }
}
