package com.sh.sc.friend.util

/**
 * The view clicked last through clickDelay and when, shared by all views.
 */
object ViewClickDelayConstant {
    /** Milliseconds before the same view takes another click. */
    const val SPACE_TIME = 1000L
    var hash: Int = 0
    var lastClickTime: Long = 0
}
