package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * A row of the gender choice.
 */
class GenderBean {
    @JvmField
    var name: String? = null
    @JvmField
    var type: Int = 0
    @JvmField
    var isSelect: Boolean = false
}
