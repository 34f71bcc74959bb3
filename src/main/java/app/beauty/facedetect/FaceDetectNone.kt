/*
 * Turns face detection off: default level, no tracking, no models, and a detect step that ignores
 * its input.
 */
package app.beauty.facedetect

import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.FaceDetectLevel

/*
*关闭人脸检测
*/
class FaceDetectNone : FaceDetectConfig {
    override val level: Int
        get() = FaceDetectLevel.LEVEL_DEFAULT.value

    override val isTrackingEnabled: Boolean
        get() = false

    override val modelNames: Array<String>
        get() = arrayOf()

    /**
     * Does nothing, so any args, including null or a non-empty array, leave the processor
     * untouched.
     */
    override fun detect(args: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
    }
}
