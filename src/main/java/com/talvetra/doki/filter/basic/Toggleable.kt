package com.talvetra.doki.filter.basic

/**
 * filters can be toggled on or off
 */
interface Toggleable {
    /**
     * The meaning of being switched off is left to each implementation.
     */
    fun setToggled(toggled: Boolean)

    val isToggled: Boolean
}
