/*
 * Main-thread notice carrying the user once a name change has been saved.
 */
package com.cydezo.module.live_room.common;

import androidx.annotation.MainThread;

public interface UserUpdateCallback {
    @MainThread
    void onUserUpdated(User2 user);
}
