/*
 * Nullable order fields, null by default; the order id can arrive as either order_id or orderId.
 */
package com.sh.sc.friend.model

import kotlin.jvm.JvmField

data class SkillPlaceOrderInfo(
    @JvmField
    var order_id: String? = null,

    @JvmField
    var orderId: String? = null,

    @JvmField
    var credential: String? = null,

    @JvmField
    var order_info: SkillPriceInfoBean? = null
) {

}
