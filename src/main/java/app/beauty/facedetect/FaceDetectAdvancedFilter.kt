/*
 * Configures the advanced-filter detection level with tracking off and two face models, whose
 * supplied paths detect hands to the frame processor.
 */
package app.beauty.facedetect

import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.FaceDetectLevel

class FaceDetectAdvancedFilter : FaceDetectConfig {
    override val level: Int
        get() = FaceDetectLevel.LEVEL_ADVANCED_FILTER.value

    override val isTrackingEnabled: Boolean
        get() = false

    override val modelNames: Array<String>
        get() = arrayOf("mmcv_android_fa_model", "mmcv_android_fd_240_small_model")


    override fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
        // Acts only when args holds exactly as many entries as modelNames (two); a null or
        // differently sized array does nothing.
        args?.takeIf { it.size == modelNames.size } ?.apply { mFaceDetectProcessor.setModelPaths(arrayOf(get(0), get(1))) }
    }
}
