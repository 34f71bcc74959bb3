package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * The recharge choices offered.
 */
class RichPaymentData {
    @JvmField
    var payment: List<Payment>? = null
}
