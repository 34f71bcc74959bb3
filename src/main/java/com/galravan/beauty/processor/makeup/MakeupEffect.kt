package com.galravan.beauty.processor.makeup

import androidx.annotation.FloatRange
import com.galravan.beauty.processor.EffectListener

/**
 * @Description 美妆模块标识
 */
interface MakeupEffect : EffectListener {
    /**
     * 应用美妆效果
     *
     * @param value 美妆效果路径
     */
    fun setMakeupPath(value : String)

    /**
     * 清除当前路径的美妆效果
     */
    fun clear()

    /**
     * 设置参数的强度
     *
     * @param intensity 强度值[0,1]
     */
    fun setIntensity(@FloatRange(from = 0.0, to = 1.0) intensity: Float)
}
