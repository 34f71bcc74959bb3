/*
 * Error consumer that only prints the failure's stack trace and leaves the UI unchanged.
 */
package com.sh.sc.friend.ui.fragment

import io.reactivex.functions.Consumer

object FriendHomeFragmentDoFollow2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
