package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * The skill a chat partner offers and the current order between the two users, if any.
 */
data class MyPlayOrderData(
    @JvmField
    var name: String? = null,
    @JvmField
    var icon: String? = null,
    @JvmField
    var trait: String? = null,
    @JvmField
    var unit: String? = null,
    @JvmField
    var order: Order? = null
) {
    /**
     * status: "1".."n" as the server gives it; is_seller "1" when the current user sells;
     * closed_left: seconds left before the order closes.
     */
    data class Order(
        @JvmField
        var order_id: String? = null,
        @JvmField
        var price: String? = null,
        @JvmField
        var status: String? = null,
        @JvmField
        var is_seller: String? = null,
        @JvmField
        var closed_left: String? = null,
        @JvmField
        var started_at: String? = null
    )
}
