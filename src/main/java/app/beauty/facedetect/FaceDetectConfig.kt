/*
 * Contract for each detection level: a level value, a tracking flag, the model names it needs, and
 * a detect step that loads their paths.
 */
package app.beauty.facedetect

import com.mm.beauty.render.BeautyFrameProcessor

interface FaceDetectConfig {
    /**
     * 检测等级
     */
    val level: Int

    val isTrackingEnabled: Boolean

    /**
     * 检测模型
     */
    val modelNames: Array<String>

    fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor)
}
