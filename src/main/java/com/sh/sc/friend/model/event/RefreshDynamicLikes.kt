package com.sh.sc.friend.model.event

import kotlin.jvm.JvmField

/**
 * A post's like state changed: is_like 1 when the current user likes it, likes the new total.
 */
class RefreshDynamicLikes(
    @JvmField
    val id: String?,
    @JvmField
    val is_like: Int,
    @JvmField
    val likes: Int
)
