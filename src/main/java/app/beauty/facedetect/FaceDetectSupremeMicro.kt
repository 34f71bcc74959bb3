/*
 * Configures the supreme-micro detection level with tracking off and two face models whose
 * supplied paths go to the frame processor.
 */
package app.beauty.facedetect

import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.FaceDetectLevel

class FaceDetectSupremeMicro : FaceDetectConfig {
    override val level: Int
        get() = FaceDetectLevel.LEVEL_SUPREME_MICRO.value

    override val isTrackingEnabled: Boolean
        get() = false

    override val modelNames: Array<String>
        get() = arrayOf("mmcv_android_fa_model", "mmcv_android_fd_240_small_model")

    override fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
        // Only an args array whose size equals modelNames (two) is used; null or a mismatched size
        // loads nothing.
        args?.takeIf { it.size == modelNames.size } ?.apply { mFaceDetectProcessor.setModelPaths(arrayOf(get(0), get(1))) }
    }
}
