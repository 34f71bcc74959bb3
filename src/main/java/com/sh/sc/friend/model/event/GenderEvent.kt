package com.sh.sc.friend.model.event

import kotlin.jvm.JvmField

/**
 * The gender chosen in the friend home filter: the type the gender dialog confirmed.
 */
class GenderEvent(@JvmField val type: Int)
