/*
 * Configures the basic detection level with tracking off and the same two face models, loading
 * their paths into the frame processor.
 */
package app.beauty.facedetect

import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.FaceDetectLevel

class FaceDetectBasic : FaceDetectConfig {
    override val level: Int
        get() = FaceDetectLevel.LEVEL_BASIC.value

    override val isTrackingEnabled: Boolean
        get() = false

    override val modelNames: Array<String>
        get() = arrayOf("mmcv_android_fa_model", "mmcv_android_fd_240_small_model")

    override fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
        // The size check against modelNames means only a two-entry array reaches setModelPaths;
        // null or other sizes do nothing.
        args?.takeIf { it.size == modelNames.size }?.apply { mFaceDetectProcessor.setModelPaths(arrayOf(get(0), get(1))) }
    }
}
