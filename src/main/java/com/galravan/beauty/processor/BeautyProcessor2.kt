/*
 * Contract for a beauty processor that first takes a fixed flag and optional callbacks in prepare.
 * Effect listeners can be added or removed at any time, and getParamValue turns an effect type
 * plus frame parameters into an integer.
 */
package com.galravan.beauty.processor

import com.core.glcore.cv.FaceTrackResult
import com.galravan.beauty.param.RenderFrameParams
import com.galravan.beauty.processor.loader.CropRect

/**
 * @Description 美颜处理器
 */
interface BeautyProcessor2 {
    fun prepare(
        fixed: Boolean,
        modelStateListener: ModelStatusListener? = null,
        gestureListener: GestureListener? = null,
        headDetectListener: HeadDetectListener? = null,
    )

    fun addListener(listener: EffectListener)

    fun removeListener(listener: EffectListener)

    fun getParamValue(
        effectType: Int,
        params: RenderFrameParams,
    ): Int

    fun reset()

    fun release()

    fun interface ModelStatusListener {
        fun onCvModelStatus(status: Boolean)
    }

    fun interface HeadDetectListener {
        fun onDetectHead(info: FaceTrackResult?)
    }

    /**
     * Either reports a named gesture with its crop rectangle, or signals that the gesture is
     * missing.
     */
    interface GestureListener {
        fun onDetectGesture(
            name: String,
            cropRect: CropRect,
        )

        fun onGestureMiss()
    }
}
