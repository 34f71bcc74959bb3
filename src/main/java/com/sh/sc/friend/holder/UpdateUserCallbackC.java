/*
 * Main-thread callback receiving the UserC after an update finishes.
 */
package com.sh.sc.friend.holder;

import androidx.annotation.MainThread;

public interface UpdateUserCallbackC {

    //   当用户更新完成时调用
    @MainThread
    void onUserUpdated(UserC user);
}
