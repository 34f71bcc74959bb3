/*
 * Extends the filter-chain listener with a per-type beauty intensity, annotated to range from -1
 * to 1.
 */
package com.galravan.beauty.module.beauty

import androidx.annotation.FloatRange
import com.galravan.beauty.processor.EffectListener

/**
 * @Description 美颜模块
 */
interface BeautyModule : EffectListener {

    fun setBeautyIntensity(type: SimpleBeautyType, @FloatRange(from = -1.0, to = 1.0) intensity: Float)
}
