package com.sh.sc.friend.ui.fragment

import io.reactivex.s0.g_2

object FriendHomeFragmentDoFollow2 : g_2<Throwable> {
    /**
     * Errors are only printed; nothing reaches the user.
     */
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
