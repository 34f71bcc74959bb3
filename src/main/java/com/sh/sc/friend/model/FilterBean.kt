package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * One row of the skill filter: itemType 0 is the gender row, 1 a skill (isAll for "全部").
 */
class FilterBean {
    @JvmField
    var itemType: Int = 1
    @JvmField
    var gender: Int = -1
    @JvmField
    var isAll: Boolean = false
    @JvmField
    var isSelect: Boolean = false
    @JvmField
    var config_id: String? = null
    @JvmField
    var name: String? = null
    @JvmField
    var price: Int = 0
    @JvmField
    var unit: String? = null
    /** The chosen skills' config ids, comma-separated (the filter page's result). */
    @JvmField
    var skill_id: String = ""
}
