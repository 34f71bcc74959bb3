/*
 * Main-thread callback for loading a UserC: found, or not available.
 */
package com.sh.sc.friend.holder;

import androidx.annotation.MainThread;

public interface LoadUserCallbackOK {

    //  当用户加载完成时调用
    @MainThread
    void onUserLoaded(UserC user);

    //   当找不到数据时调用
    @MainThread
    void onDataNotAvailable();


}
