/*
 * Contract for taking an effect intensity; ParamFilterGroup forwards applyIntensity to children
 * that implement it.
 */
package com.talvetra.doki.filter.basic

interface IntensityAware {
    /**
     * effect weight
     */
    fun applyIntensity(intensity: Float)
}
