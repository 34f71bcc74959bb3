/*
 * @JvmField makes each property a plain public field for Java callers, with no getters or setters.
 */
package com.sh.sc.friend.model

import kotlin.jvm.JvmField

data class SkillServiceBean(
    @JvmField //服务时间
    var date: String? = null,

    @JvmField //开始服务时间
    var start_time: String? = null,

    @JvmField //结束服务时间
    var end_time: String? = null
) {

}
