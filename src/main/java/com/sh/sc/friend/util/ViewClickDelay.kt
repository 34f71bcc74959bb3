/*
 * Debounces clicks on views: a repeat click on the same view is dropped if it comes within
 * SPACE_TIME ms of that view's last accepted click. The state lives in the shared
 * ViewClickDelayConstant.
 */
package com.sh.sc.friend.util

import android.view.View

interface ViewClickDelay {
    fun <T : View> T.clickDelay(clickAction: () -> Unit) {
        setOnClickListener {
            // A click on a different view always runs and restarts the timer for that view.
            if (this.hashCode() != ViewClickDelayConstant.hash) {
                ViewClickDelayConstant.hash = this.hashCode()
                ViewClickDelayConstant.lastClickTime = System.currentTimeMillis()
                clickAction()
            } else {
                if (System.currentTimeMillis() - ViewClickDelayConstant.lastClickTime > ViewClickDelayConstant.SPACE_TIME) {
                    ViewClickDelayConstant.lastClickTime = System.currentTimeMillis()
                    clickAction()
                }
            }
        }
    }
}
