/*
 * Fields are exposed directly to Java; uid, level and vip default to zero, while noble and skill
 * have no defaults and must be passed.
 */
package com.sh.sc.friend.model

import com.sh.sc.session.model.Noble

data class PlaceOrderAnchorInfo(
    @JvmField var uid: Int=0,
    @JvmField var level: Int=0,
    @JvmField var vip: Int=0,
    @JvmField var noble: Noble?,
    @JvmField var nickname: String? = "",
    @JvmField var portrait: String? = "",
    @JvmField var skill: SkillItemInfo?,
)
