package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * A recharge choice: diamond count and price; type 1 is the custom-amount row.
 */
class Payment {
    @JvmField
    var id: Int = 0
    @JvmField
    var desc: String? = null
    @JvmField
    var diamond: Int = 0
    @JvmField
    var payMoney: Int = 0
    @JvmField
    var type: Int = 0
    @JvmField
    var selected: Boolean = false
}
