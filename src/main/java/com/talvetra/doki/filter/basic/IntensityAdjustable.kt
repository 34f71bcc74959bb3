/*
 * Contract for setting a float intensity on an effect.
 */
package com.talvetra.doki.filter.basic

/**
 * effect weight
 */
interface IntensityAdjustable {
    fun setIntensity(intensity: Float)
}
