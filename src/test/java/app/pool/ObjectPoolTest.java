/*
 * Tests ObjectPool lending, resetting, validation, idle eviction and shutdown. The factory records
 * each object it destroys, and each item counts its resets.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolTest {

    static class Item implements PooledObject {
        long lastAccess;
        boolean valid = true;
        int resets;

        public long getLastAccessTime() {
            return lastAccess;
        }

        public void setLastAccessTime(long timestamp) {
            lastAccess = timestamp;
        }

        public void close() {
        }

        public void reset() {
            resets++;
        }
    }

    static class Factory implements ObjectFactory<Item> {
        final List<Item> destroyed = new ArrayList<>();

        public Item create() {
            return new Item();
        }

        public void destroy(Item o) {
            destroyed.add(o);
        }

        public boolean validate(Item o) {
            return o.valid;
        }
    }

    @Test
    public void lendsResetsReplacesInvalidAndEvictsIdleDownToMinIdle() throws Exception {
        Factory factory = new Factory();
        // With minIdle 1 and maxSize 3, idle objects older than 50 ms are checked every 20 ms.
        ObjectPool<Item> pool = new ObjectPool<>(new PoolConfig().setMinIdle(1).setMaxSize(3)
                .setIdleTimeout(50).setCheckInterval(20), factory);
        Item first = pool.borrow();
        first.valid = false;
        pool.giveBack(first);
        // Giving an object back resets it even when it has been marked invalid.
        assertEquals(1, first.resets);

        Item second = pool.borrow();
        assertNotSame(first, second);
        // By the time the next borrow returns, the invalid object has been destroyed and a new one
        // created.
        assertEquals(List.of(first), factory.destroyed);
        Item third = pool.borrow();
        // Only second and third are alive now.
        assertEquals(2, pool.getSize());
        pool.giveBack(second);
        pool.giveBack(third);

        // The loop polls for up to 100 × 20 ms = 2 s until eviction brings the pool down to
        // minIdle.
        for (int i = 0; i < 100 && pool.getSize() > 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, pool.getSize());
        assertEquals(2, factory.destroyed.size());
        // Shutdown returns 1, which matches the one object left in the pool.
        assertEquals(1, pool.shutdown());
    }
}
