package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * The skill categories a user can apply for.
 */
data class SkillCategoryListData(
    @JvmField
    var list: ArrayList<SkillCategoryInfo>? = null
)
