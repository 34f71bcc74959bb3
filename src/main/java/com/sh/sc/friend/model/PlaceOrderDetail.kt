/*
 * Carries one order's details, with a required user, optional anchor info and the status codes
 * named in the companion object. Codes run from negative cancelled states through payment,
 * acceptance, start and completion up to settlement at 5.
 */
package com.sh.sc.friend.model

/**
 * user and anchor have no defaults, so every construction must pass them. paid_at and applied_at
 * are non-null, unlike the other time strings, and num starts at 1 rather than 0.
 */
data class PlaceOrderDetail(@JvmField var is_seller: Int = 0,
                            @JvmField var status: Int = 0,//订单状态  -1 自定义取消订单  1 待付款   2待接单  3待开始  4待完成   5待结算
                            @JvmField var cancel: String? = "",
                            @JvmField var created_at: String? = "",
                            @JvmField var started_at: String? = "",
                            @JvmField var closed_left: Long = 0,
                            @JvmField var paid_at: String = "",
                            @JvmField var applied_at: String = "",
                            @JvmField var order_id: String? = "",
                            @JvmField var price: Int = 0,
                            @JvmField var income: Int = 0,
                            @JvmField var num: Int = 1,
                            @JvmField var user: User,
                            @JvmField var anchor: PlaceOrderAnchorInfo?) {

    /**
     * Compare status against these consts, not raw numbers; -99 marks a system cancel and -1 a
     * custom one.
     */
    companion object {
        /**
         * 系统取消
         */
        const val ORDER_STATUS_SERVICE_CANCEL = -99
        /**
         * 自定义取消
         */
        const val ORDER_STATUS_CUSTOM_CANCEL = -1
        /**
         * 待付款
         */
        const val ORDER_STATUS_PENDING_PAYMENT = 1

        /**
         * 待接单
         */
        const val ORDER_STATUS_PENDING_RECEIPT = 2//待接单

        /**
         * 待上门
         */
        const val ORDER_STATUS_PENDING_SERVICE = 3//待服务

        /**
         * 待完成
         */
        const val ORDER_STATUS_PENDING_HANDING = 4

        /**
         * 待结算
         */
        const val ORDER_STATUS_PENDING_FINISHED = 5
    }
}
