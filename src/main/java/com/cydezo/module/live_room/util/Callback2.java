/*
 * Declares a callback with a single no-argument completion method.
 */
package com.cydezo.module.live_room.util;

public interface Callback2 {
    void onComplete();
}
