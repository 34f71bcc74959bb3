/*
 * A spin-and-sleep mutual exclusion lock built on an atomic counter. A caller owns the lock only
 * when its increment takes the count from zero to one; otherwise it undoes the increment and
 * either retries (Lock) or gives up (TryLock). unLock drops the count and wakes sleepers.
 */
package com.live.stream.control;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicLock {
    private AtomicInteger mRefCount = new AtomicInteger(0);
    private Object mSignal = new Object();
    private int mSomeoneWaiting = 0;

    public void Lock() {
        boolean locked;

        do {
            locked = true;
            if (mRefCount.incrementAndGet() > 1) {
                locked = false;

                ++mSomeoneWaiting;
                mRefCount.decrementAndGet();
                try {
                    synchronized (mSignal) {
                        // Sleeps at most 10 ms, so a notify that arrives before the wait only
                        // delays the retry and never blocks it for good.
                        mSignal.wait(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                --mSomeoneWaiting;
            }
        } while (!locked);
    }

    public boolean TryLock() {
        if (mRefCount.incrementAndGet() == 1)
            return true;

        mRefCount.decrementAndGet();
        return false;
    }

    public void unLock() {
        mRefCount.decrementAndGet();
        if (mSomeoneWaiting > 0) {
            synchronized (mSignal) {
                mSignal.notifyAll();
            }
        }
    }
}
