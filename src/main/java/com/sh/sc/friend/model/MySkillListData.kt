package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * A user's skills.
 */
data class MySkillListData(
    @JvmField
    var list: ArrayList<SkillItemInfo>? = null
)
