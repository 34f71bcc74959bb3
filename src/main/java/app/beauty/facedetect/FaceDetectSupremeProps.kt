/*
 * Configures the supreme-props level, which loads the two face models into the frame processor and
 * a third model into the shared ObjectDetector.
 */
package app.beauty.facedetect

import com.core.glcore.cv.ObjectDetector
import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.FaceDetectLevel

class FaceDetectSupremeProps : FaceDetectConfig {
    override val level: Int
        get() = FaceDetectLevel.LEVEL_SUPREME_PROPS.value

    override val isTrackingEnabled: Boolean
        get() = false

    /**
     * Three names here raise the size detect requires to three, so a two-path array is ignored.
     */
    override val modelNames: Array<String>
        get() = arrayOf("mmcv_android_fa_model",
                "mmcv_android_fd_240_small_model", "mmcv_android_od_model")

    override fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
        args?.takeIf { it.size == modelNames.size } ?.apply {
            mFaceDetectProcessor.setModelPaths(arrayOf(get(0), get(1)))
            // The third path bypasses the frame processor and goes to the ObjectDetector
            // singleton, after the first two are set.
            ObjectDetector.getInstance().loadModel(get(2))
        }
    }
}
