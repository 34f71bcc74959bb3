/*
 * Main-thread answer to a load: the stored profile, or notice that none exists.
 */
package com.cydezo.module.userpage.holder;

import androidx.annotation.MainThread;

/**
 * 从通过 UserRepository 请求数据时，响应该请求的接口。
 */

public interface UserLoadCallback {
    @MainThread
    void onUserLoaded(UserProfile userProfile);

    @MainThread
    void onDataNotAvailable();
}
