/*
 * Notified on the main thread with the user after a save.
 */
package com.cydezo.module.homepage.data;

import androidx.annotation.MainThread;

public interface UserListener {
    @MainThread
    void onUserLoaded(User2 user);
}
