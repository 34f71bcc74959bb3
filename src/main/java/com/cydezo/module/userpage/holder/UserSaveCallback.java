/*
 * Main-thread notice carrying the profile exactly as it was saved.
 */
package com.cydezo.module.userpage.holder;

import androidx.annotation.MainThread;

public interface UserSaveCallback {
    @MainThread
    void onUserSaved(UserProfile user);
}
