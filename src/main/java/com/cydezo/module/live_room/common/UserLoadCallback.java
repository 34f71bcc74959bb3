/*
 * Main-thread result of a user load: either the loaded user or no data.
 */
package com.cydezo.module.live_room.common;

import androidx.annotation.MainThread;

public interface UserLoadCallback {
    @MainThread
    void onUserLoaded(User2 user);

    @MainThread
    void onDataNotAvailable();
}
