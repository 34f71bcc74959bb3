/*
 * Configures the advanced-sticker detection level with tracking off and two face models, passing
 * their supplied paths to the frame processor.
 */
package app.beauty.facedetect

import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.FaceDetectLevel

class FaceDetectAdvancedSticker : FaceDetectConfig {
    override val level: Int
        get() = FaceDetectLevel.LEVEL_ADVANCED_STICKER.value

    override val isTrackingEnabled: Boolean
        get() = false

    override val modelNames: Array<String>
        get() = arrayOf("mmcv_android_fa_model", "mmcv_android_fd_240_small_model")

    override fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
        // Runs only when args has exactly two entries, matching modelNames; null or any other size
        // is ignored without error.
        args?.takeIf { it.size == modelNames.size } ?.apply { mFaceDetectProcessor.setModelPaths(arrayOf(get(0), get(1))) }
    }
}
