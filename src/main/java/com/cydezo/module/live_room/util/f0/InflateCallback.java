/*
 * Receives the inflated view once a stub inflation request finishes.
 */
package com.cydezo.module.live_room.util.f0;

/**
 * @Package: com.cydezo.module.live_room.util.f0
 */
public interface InflateCallback<T> {
    void onComplete(T view);
}
