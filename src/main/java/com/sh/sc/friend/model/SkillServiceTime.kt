/*
 * Pairs today's and tomorrow's service schedules; either may be null.
 */
package com.sh.sc.friend.model

import kotlin.jvm.JvmField

data class SkillServiceTime(
    @JvmField
    var today: SkillServiceBean? = null,

    @JvmField
    var tomorrow: SkillServiceBean? = null
)
