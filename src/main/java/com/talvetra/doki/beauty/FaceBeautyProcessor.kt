/*
 * Converts slider values keyed by BeautyFaceID strings into fields of one FaceBeautyParams object,
 * and converts them back. setBeautyValue sends an id to a private setter that multiplies the input
 * by that feature's BeautyRatio constant before storing it. getBeautyValue sends the same id to a
 * normalized reader that divides the stored field by that same constant, so a value written
 * through one comes back through the other. The single params instance is shared state: getParams
 * and getBeautyParams return it directly and reset clears it in place. Ids that match no branch
 * are ignored on write and read as 0f.
 */
package com.talvetra.doki.beauty

import com.talvetra.doki.media.entity.BeautyFaceID
import com.talvetra.doki.media.entity.BeautyRatio
import com.talvetra.doki.media.entity.FaceBeautyParams

class FaceBeautyProcessor : FaceBeautyAdjuster {
    /**
     * The only parameter object this processor writes. No method here replaces it, so a reference
     * returned by getParams stays live across setBeautyValue and reset calls.
     */
    private var params = FaceBeautyParams()

    /**
     * Picks the setter by exact string match on id. An id that matches no branch has no effect,
     * because this when has no else branch. The value is not clamped here, so any range limit must
     * be applied before this call.
     */
    override fun setBeautyValue(id: String, value: Float) {
        when (id) {
            BeautyFaceID.SKIN -> setSkinSmooth(value)
            BeautyFaceID.SKIN_COLOR -> setSkinWhitening(value)
            BeautyFaceID.NASOLABIAL_FOLDS -> setNasolabialFolds(value)
            BeautyFaceID.THIN_FACE -> setThinFace(value)
            // JAW_SHAPE writes chin_width_ through the face-cut ratio, and getBeautyValue reads it
            // back through normalizedFaceCut with that same ratio.
            BeautyFaceID.JAW_SHAPE -> setChinWidth(value)
            BeautyFaceID.CHIN_LENGTH -> setChinLength(value)
            BeautyFaceID.FOREHEAD -> setForehead(value)
            BeautyFaceID.SHORTEN_FACE -> setShortenFace(value)
            BeautyFaceID.FACE_WIDTH -> setFaceWidth(value)

            BeautyFaceID.EYE_SPARKLE -> setEyeSparkle(value)      //眼睛明亮
            BeautyFaceID.BIG_EYE -> setBigEye(value)              //变大眼睛
            BeautyFaceID.EYE_HEIGHT -> setEyeHeight(value)        //眼睛高度
            BeautyFaceID.EYE_TILT -> setEyeTilt(value)            //眼睛角度
            BeautyFaceID.EYE_DISTANCE -> setEyeDistance(value)    //眼睛间距
            // From here on, several ids differ from the field they fill: SKIN_SMOOTHING_EYES goes
            // to eyesAreaAmount and SKIN_SMOOTHING_EYES_LIDS goes to eye_lids.
            BeautyFaceID.SKIN_SMOOTHING_EYES -> setEyeBag(value)        //眼袋
            BeautyFaceID.SKIN_SMOOTHING_EYES_LIDS -> setEyeLids(value)  //卧蚕

            BeautyFaceID.NOSE_LIFT -> setNoseLift(value)        //鼻子位置
            BeautyFaceID.NOSE_SIZE -> setNoseSize(value)        //鼻子大小
            BeautyFaceID.NOSE_WIDTH -> setNoseWidth(value)      //鼻子宽度
            BeautyFaceID.NOSE_RIDGE_WIDTH -> setNoseBridge(value)  //鼻梁
            BeautyFaceID.NOSE_TIP_SIZE -> setNoseTip(value)       //鼻头

            BeautyFaceID.LIP_THICKNESS -> setLipThickness(value)   //嘴唇厚度
            BeautyFaceID.MOUTH_SIZE -> setLipSize(value)          //嘴巴大小
            BeautyFaceID.TEETH_WHITEN -> setTeethWhiten(value)    //牙齿美白
            BeautyFaceID.FACE_ILLUMINATION -> setFaceIllumination(value)    //脸部阴影

        }
    }

    /**
     * Inverse of setBeautyValue: each branch divides the stored field by the same ratio its setter
     * multiplied by. The two when blocks must list the same ids. An id added only to
     * setBeautyValue reads back as 0f through the else branch here.
     */
    override fun getBeautyValue(id: String): Float {
        return when (id) {
            BeautyFaceID.SKIN -> normalizedSkinSmooth()
            BeautyFaceID.SKIN_COLOR -> normalizedSkinWhitening()
            BeautyFaceID.NASOLABIAL_FOLDS -> normalizedNasolabialFolds()
            BeautyFaceID.THIN_FACE -> normalizedThinFace()
            BeautyFaceID.JAW_SHAPE -> normalizedFaceCut()
            BeautyFaceID.CHIN_LENGTH -> normalizedChinLength()
            BeautyFaceID.FOREHEAD -> normalizedForehead()
            BeautyFaceID.SHORTEN_FACE -> normalizedShortenFace()
            BeautyFaceID.FACE_WIDTH -> normalizedFaceWidth()

            BeautyFaceID.EYE_SPARKLE -> normalizedEyeSparkle()      //眼睛明亮
            BeautyFaceID.BIG_EYE -> normalizedBigEye()              //变大眼睛
            BeautyFaceID.EYE_HEIGHT -> normalizedEyeHeight()        //眼睛高度
            BeautyFaceID.EYE_TILT -> normalizedEyeTilt()            //眼睛角度
            BeautyFaceID.EYE_DISTANCE -> normalizedEyeDistance()    //眼睛间距
            BeautyFaceID.SKIN_SMOOTHING_EYES -> normalizedEyeBag()        //眼袋
            BeautyFaceID.SKIN_SMOOTHING_EYES_LIDS -> normalizedEyeLids()  //卧蚕

            BeautyFaceID.NOSE_LIFT -> normalizedNoseLift()        //鼻子位置
            BeautyFaceID.NOSE_SIZE -> normalizedNoseSize()        //鼻子大小
            BeautyFaceID.NOSE_WIDTH -> normalizedNoseWidth()      //鼻子宽度
            BeautyFaceID.NOSE_RIDGE_WIDTH -> normalizedNoseBridge()  //鼻梁
            BeautyFaceID.NOSE_TIP_SIZE -> normalizedNoseTip()       //鼻头

            BeautyFaceID.LIP_THICKNESS -> normalizedLipThickness()   //嘴唇厚度
            BeautyFaceID.MOUTH_SIZE -> normalizedLipSize()          //嘴巴大小
            BeautyFaceID.TEETH_WHITEN -> normalizedTeethWhiten()    //牙齿美白
            BeautyFaceID.FACE_ILLUMINATION -> normalizedFaceIllumination()    //脸部阴影
            else -> 0f
        }
    }

    /**
     * Returns the live params instance, not a snapshot. A caller that changes its fields directly
     * also changes what getBeautyValue reports.
     */
    override fun getParams(): FaceBeautyParams {
        return params
    }

    /**
     * Resets the shared params in place rather than replacing it, so objects already handed out by
     * getParams see the reset. Values read afterwards are whatever FaceBeautyParams.reset leaves,
     * divided by each ratio.
     */
    override fun reset() {
        params.reset()
    }

    /**
     * Returns the same instance as getParams, reachable on the concrete class without going
     * through FaceBeautyAdjuster.
     */
    fun getBeautyParams(): FaceBeautyParams {
        return params
    }

    /**
     * Every setter below stores input times ratio. For example, if a ratio were 0.8, an input of
     * 0.5 stores 0.4, and the matching reader returns 0.4 / 0.8 = 0.5. The round trip is exact
     * only up to float rounding.
     */
    private fun setSkinSmooth(skinSmooth: Float) {
        params.skin_smooth = skinSmooth * BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO//磨皮
    }

    private fun setSkinWhitening(skinWhitening: Float) {
        params.skin_whitening = skinWhitening * BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO  //美白
    }

    /**
     * THIN_FACE is scaled by the mandible ratio, and normalizedThinFace divides by that same
     * constant.
     */
    private fun setThinFace(thinFace: Float) {
        params.mm_thin_face_ = thinFace * BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO //瘦脸
    }

    private fun setBigEye(bigEye: Float) {
        params.eye_size_ = bigEye * BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO //大眼
    }

    private fun setShortenFace(shortFace: Float) {
        params.short_face_ = shortFace * BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO  //短脸
    }

    private fun setNasolabialFolds(nasolabial: Float) {
        params.nasolabialFoldsAmount = nasolabial * BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO //法令纹
    }

    /**
     * The constant used here has no _RATIO suffix, but it plays the same role, and
     * normalizedEyeLids divides by it.
     */
    private fun setEyeLids(eyeLids: Float) {
        params.eye_lids = eyeLids * BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS //眼睛眼皮
    }

    private fun setEyeDistance(eyeDistance: Float) {
        params.eye_distance_ = eyeDistance * BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO //眼睛距离
    }

    private fun setForehead(forehead: Float) {
        params.forehead_ud_ = forehead * BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO //额头
    }

    /**
     * Called for the JAW_SHAPE id, so the setter name and the id name do not match.
     */
    private fun setChinWidth(chinWidth: Float) {
        params.chin_width_ = chinWidth * BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO //下颌骨
    }

    /**
     * CHIN_LENGTH uses the chin ratio, which is separate from the face-cut ratio applied to chin
     * width.
     */
    private fun setChinLength(chinLen: Float) {
        params.chin_length_ = chinLen * BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO //下巴长度
    }


    /**
     * FACE_WIDTH is scaled by the face-lift ratio, and normalizedFaceWidth divides by that same
     * constant.
     */
    private fun setFaceWidth(faceWidth: Float) {
        params.face_width_ = faceWidth * BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO //脸宽
    }

    private fun setNoseLift(noseLift: Float) {
        // NOSE_LIFT is scaled by the nose-height ratio.
        params.nose_lift_ = noseLift * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO //鼻子位置
    }

    private fun setNoseSize(noseSize: Float) {
        params.nose_size_ = noseSize * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO //鼻子大小
    }


    private fun setNoseWidth(noseWidth: Float) {
        params.nose_width_ = noseWidth * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO //鼻子宽度
    }

    /**
     * Called for NOSE_RIDGE_WIDTH, which is scaled by the nose-bridge ratio.
     */
    private fun setNoseBridge(noseRidgeWidth: Float) {
        params.nose_ridge_width_ = noseRidgeWidth * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO // 鼻梁
    }

    /**
     * NOSE_TIP_SIZE is scaled by the nose-point ratio.
     */
    private fun setNoseTip(noseTipSize: Float) {
        params.nose_tip_size_ = noseTipSize * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO //  鼻头
    }


    private fun setLipSize(lipSize: Float) {
        params.lip_size_ = lipSize * BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO //  嘴唇大小
    }

    private fun setLipThickness(lipThickness: Float) {
        params.lip_thickness_ = lipThickness * BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO // 嘴唇厚度
    }

    /**
     * Called for SKIN_SMOOTHING_EYES, and writes eyesAreaAmount.
     */
    private fun setEyeBag(eyeBag: Float) {
        params.eyesAreaAmount = eyeBag * BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO // 眼袋
    }

    private fun setEyeHeight(eyeHeight: Float) {
        params.eyeHeight = eyeHeight * BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO //眼睛高度
    }

    /**
     * EYE_TILT is scaled by the eye-angle ratio.
     */
    private fun setEyeTilt(eyeTilt: Float) {
        params.eye_tilt_ratio_ = eyeTilt * BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO //眼睛角度
    }

    private fun setEyeSparkle(eyeSparkle: Float) {
        params.eyeSparkle = eyeSparkle * BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO  //眼睛明亮
    }

    private fun setTeethWhiten(teethWhiten: Float) {
        params.teeth_whiten = teethWhiten * BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO //牙齿美白
    }


    private fun setFaceIllumination(faceIllumination: Float) {
        params.faceIllumination = faceIllumination * BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO //脸部阴影
    }

    /**
     * Each reader from here on divides its field by the ratio and returns 0f when that ratio is
     * zero, which avoids a float division giving NaN or infinity. With a zero ratio the matching
     * setter stores input times 0, so 0f agrees with what was written for any finite input.
     */
    private fun normalizedSkinSmooth(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO != 0.toFloat()) {
            params.skin_smooth / BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        } else {
            0f
        }
    }

    private fun normalizedSkinWhitening(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO != 0.toFloat()) {
            params.skin_whitening / BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        } else {
            0f
        }
    }

    private fun normalizedThinFace(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO != 0.toFloat()) {
            params.mm_thin_face_ / BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        } else {
            0f
        }
    }

    private fun normalizedBigEye(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO != 0.toFloat()) {
            params.eye_size_ / BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        } else {
            0f
        }
    }

    private fun normalizedShortenFace(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO != 0.toFloat()) {
            params.short_face_ / BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        } else {
            0f
        }
    }

    /**
     * Reads the field through getNasolabialFoldsAmount(), while setNasolabialFolds writes the
     * nasolabialFoldsAmount property.
     */
    private fun normalizedNasolabialFolds(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO != 0.toFloat()) {
            params.getNasolabialFoldsAmount() / BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        } else {
            0f
        }
    }

    /**
     * Reads through getEye_lids(), while setEyeLids writes the eye_lids property.
     */
    private fun normalizedEyeLids(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS != 0.toFloat()) {
            params.getEye_lids() / BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        } else {
            0f
        }
    }

    private fun normalizedEyeDistance(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO != 0.toFloat()) {
            params.eye_distance_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        } else {
            0f
        }
    }

    private fun normalizedForehead(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO != 0.toFloat()) {
            params.forehead_ud_ / BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        } else {
            0f
        }
    }

    /**
     * Reader for JAW_SHAPE: it uses chin_width_ and the face-cut ratio, the same pair setChinWidth
     * writes.
     */
    private fun normalizedFaceCut(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO != 0.toFloat()) {
            params.chin_width_ / BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        } else {
            0f
        }
    }

    private fun normalizedNoseSize(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO != 0.toFloat()) {
            params.nose_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        } else {
            0f
        }
    }


    private fun normalizedNoseWidth(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO != 0.toFloat()) {
            params.nose_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        } else {
            0f
        }
    }

    /**
     * Divides by the nose-height ratio to match setNoseLift.
     */
    private fun normalizedNoseLift(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO != 0.toFloat()) {
            params.nose_lift_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        } else {
            0f
        }
    }

    private fun normalizedNoseBridge(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO != 0.toFloat()) {
            params.nose_ridge_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        } else {
            0f
        }
    }

    /**
     * Divides by the nose-point ratio to match setNoseTip.
     */
    private fun normalizedNoseTip(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO != 0.toFloat()) {
            params.nose_tip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        } else {
            0f
        }
    }

    private fun normalizedLipThickness(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO != 0.toFloat()) {
            params.lip_thickness_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        } else {
            0f
        }
    }


    private fun normalizedLipSize(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO != 0.toFloat()) {
            params.lip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        } else {
            0f
        }
    }


    /**
     * Reader for SKIN_SMOOTHING_EYES, taken from eyesAreaAmount.
     */
    private fun normalizedEyeBag(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO != 0.toFloat()) {
            params.eyesAreaAmount / BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        } else {
            0f
        }
    }

    private fun normalizedEyeHeight(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO != 0.toFloat()) {
            params.eyeHeight / BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        } else {
            0f
        }
    }

    /**
     * Divides by the eye-angle ratio to match setEyeTilt.
     */
    private fun normalizedEyeTilt(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO != 0.toFloat()) {
            params.eye_tilt_ratio_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        } else {
            0f
        }
    }

    private fun normalizedEyeSparkle(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO != 0.toFloat()) {
            params.eyeSparkle / BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO
        } else {
            0f
        }
    }

    /**
     * Divides by the chin ratio, not the face-cut ratio used by normalizedFaceCut.
     */
    private fun normalizedChinLength(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO != 0.toFloat()) {
            params.chin_length_ / BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        } else {
            0f
        }
    }

    private fun normalizedTeethWhiten(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO != 0.toFloat()) {
            params.teeth_whiten / BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO
        } else {
            0f
        }
    }


    private fun normalizedFaceIllumination(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO != 0.toFloat()) {
            params.faceIllumination / BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        } else {
            0f
        }
    }

    /**
     * Reader for FACE_WIDTH, dividing by the face-lift ratio used in setFaceWidth.
     */
    private fun normalizedFaceWidth(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO != 0.toFloat()) {
            params.face_width_ / BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        } else {
            0f
        }
    }


}
