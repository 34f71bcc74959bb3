/*
 * Delivers a user load result: either the user, or notice that none exists.
 */
package com.cydezo.module.homepage.data;

import androidx.annotation.MainThread;

public interface UserCallback {

    @MainThread
    void onUserLoaded(User2 user);

    @MainThread
    void onDataNotAvailable();
}
