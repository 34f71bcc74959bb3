package com.sh.sc.friend.model

import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * A user near the current one; itemType 2 marks the end-of-list row.
 */
class FriendNearbyBean : Serializable {
    @JvmField
    var itemType: Int = 0
    @JvmField
    var uid: Int = 0
    @JvmField
    var nickname: String? = null
    @JvmField
    var portrait: String? = null
    @JvmField
    var gender: Int = 0
    @JvmField
    var level: Int = 0
    @JvmField
    var authed: Int = 0
    @JvmField
    var birth: String? = null
    @JvmField
    var position: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var distance: Double = 0.0
    @JvmField
    var dynamicPic: List<String>? = null
    @JvmField
    var play_status: Boolean = false
}
