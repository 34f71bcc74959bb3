package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * When a user takes orders: start and end time of day ("HH:mm") and the week days, comma joined.
 */
data class TakeOrderTimeBean(
    @JvmField
    var start_time: String? = null,
    @JvmField
    var end_time: String? = null,
    @JvmField
    var cycle: String? = null
)
