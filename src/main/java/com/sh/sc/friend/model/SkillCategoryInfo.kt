/*
 * Groups SkillItemInfo entries under a category name; either field may be null.
 */
package com.sh.sc.friend.model

data class SkillCategoryInfo(
        var name: String? = null,
        var list: List<SkillItemInfo>? = null)
