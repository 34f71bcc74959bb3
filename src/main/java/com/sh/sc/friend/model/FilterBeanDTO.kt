package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * The skill filter's groups.
 */
class FilterBeanDTO {
    @JvmField
    var list: List<FilterBeanUnit>? = null
}
