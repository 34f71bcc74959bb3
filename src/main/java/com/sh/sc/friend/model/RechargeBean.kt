/*
 * One recharge option: zs and rmb amounts plus a mutable selected flag.
 */
package com.sh.sc.friend.model

data class RechargeBean(@JvmField val zs: Int? = 0,
                        @JvmField val rmb: Int? = 0,
                        var selected: Boolean? = false
)
