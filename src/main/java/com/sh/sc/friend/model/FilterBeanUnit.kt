package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * A group of skills in the filter.
 */
class FilterBeanUnit {
    @JvmField
    var list: List<FilterBean> = ArrayList()
}
