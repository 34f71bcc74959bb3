package com.talvetra.doki.filter.basic

/**
 * filter can be activated or not.
 */

interface ActivatableFilter {
    /**
     * Implementations decide what an inactive filter skips doing.
     */
    fun setActive(active: Boolean)

    fun isActive(): Boolean

}
