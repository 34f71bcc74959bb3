/*
 * Holds a user's id, VIP and level numbers, noble info, portrait and nickname.
 */
package com.sh.sc.friend.model

import com.sh.sc.session.model.Noble

import kotlin.jvm.JvmField

/**
 * noble has no default value, so every constructor call must pass it, even as null.
 */
data class User (
    @JvmField
    var uid:Int = 0,

    @JvmField
    var vip:Int = 0, //VIP等级

    @JvmField
    var noble:Noble?, //爵位信息

    @JvmField
    var level:Int = 0,

    @JvmField
    var portrait:String? = "",

    @JvmField
    var nickname:String? = ""
)
