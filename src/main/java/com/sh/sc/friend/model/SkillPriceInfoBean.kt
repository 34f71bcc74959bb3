package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * The price the server holds for an order: per_cost diamonds per unit.
 */
data class SkillPriceInfoBean(
    @JvmField
    var per_cost: Int = 0
)
