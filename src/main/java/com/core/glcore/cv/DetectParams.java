/*
 * Holds the settings for one kind of vision detector, chosen by a type code, and exposes flat
 * setters that write into the params object for that type. Several fields can point at one object.
 * For TYPE_VIDEO a single VideoParams is stored as videoParams, faceParams and baseParams, so a
 * value set through any of them is seen through the others. getParamsByType hands the object for
 * the chosen type to the caller. Each setter needs its target field to be non-null, so it only
 * works when the instance was built with a type that creates that object.
 */
package com.core.glcore.cv;

import com.welnotec.BaseParams;
import com.welnotec.FaceParams;
import com.welnotec.beauty.XCameraWarpLevelParams;
import com.welnotec.bodylandmark.BodyLandmarkParams;
import com.welnotec.express.ExpressParams;
import com.welnotec.segmentation.SegmentationParams;
import com.welnotec.videoprocessor.VideoParams;

public class DetectParams {

    /**
     * Type codes accepted by the int constructor and read back by getParamsByType; any other value
     * leaves every params field null.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_FACE = 2;
    public static final int TYPE_BASE = 3;
    public static final int TYPE_SEGMENTATION = 4;
    public static final int TYPE_BODY_LANDMARK = 5;
    public static final int TYPE_EXPRESS = 6;

    /**
     * Typed views of the params object: only those matching the type are set, and the rest stay
     * null.
     */
    BaseParams baseParams = null;
    VideoParams videoParams = null;
    FaceParams faceParams = null;
    SegmentationParams segmentationParams = null;
    BodyLandmarkParams bodyLandmarkParams = null;
    ExpressParams expressParams;
    /**
     * Chosen type code; no method changes it after construction.
     */
    int type = TYPE_VIDEO;

    /**
     * Same setup as new DetectParams(TYPE_VIDEO): one VideoParams shared by three fields.
     */
    public DetectParams() {
        videoParams = new VideoParams();
        baseParams = videoParams;
        faceParams = videoParams;
        type = TYPE_VIDEO;
    }

    public BaseParams getBaseParams() {
        return baseParams;
    }

    public BodyLandmarkParams getBodyLandmarkParams() {
        return bodyLandmarkParams;
    }

    public ExpressParams getExpressParams() {
        return expressParams;
    }

    public FaceParams getFaceParams() {
        return faceParams;
    }

    /**
     * Returns the field matching type. For TYPE_VIDEO, videoParams, faceParams and baseParams are
     * the same object, so the case picked only changes the static type. An unknown code gives
     * null.
     */
    public BaseParams getParamsByType() {
        switch (type) {
            case TYPE_BASE:
                return baseParams;
            case TYPE_FACE:
                return faceParams;
            case TYPE_VIDEO:
                return videoParams;
            case TYPE_SEGMENTATION:
                return segmentationParams;
            case TYPE_BODY_LANDMARK:
                return bodyLandmarkParams;
            case TYPE_EXPRESS:
                return expressParams;
            default:
                return null;
        }

    }

    /**
     * Writes through faceParams, which is set for TYPE_VIDEO, TYPE_FACE and TYPE_BASE; with
     * TYPE_VIDEO this is the shared VideoParams. The same holds for the other faceParams setters
     * below.
     */
    public void setDetectSingleFrame(boolean detect_single_frame_) {
        faceParams.detect_single_frame_ = detect_single_frame_;
    }

    public void setPoseEstimationType(int type) {
        faceParams.pose_estimation_type_ = type;
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }

    /**
     * Writes through baseParams, which is set by TYPE_FACE, TYPE_VIDEO, TYPE_SEGMENTATION,
     * TYPE_BODY_LANDMARK, TYPE_EXPRESS and the no-argument constructor.
     */
    public void setRotateDegree(int rotate_degree_) {
        baseParams.rotate_degree_ = rotate_degree_;
    }

    public void setSaveFeaturesVersion(int save_features_version_) {
        faceParams.save_features_version_ = save_features_version_;
    }

    public void setFeatureStrict(boolean feature_strict_) {
        faceParams.feature_strict_ = feature_strict_;
    }

    public void setFlipedShow(boolean fliped_show_) {
        baseParams.fliped_show_ = fliped_show_;
    }

    public void setImageQualityController(boolean image_quality_controller_) {
        faceParams.image_quality_controller_ = image_quality_controller_;
    }

    /**
     * videoParams exists only for TYPE_VIDEO or the no-argument constructor, so this and the other
     * videoParams setters need that type.
     */
    public void setMultifacesSwitch(boolean multifaces_switch_) {
        videoParams.multifaces_switch_ = multifaces_switch_;

    }

    public void setNpdAccelerate(boolean npd_accelerate_) {
        faceParams.npd_accelerate_ = npd_accelerate_;
    }

    /**
     * segmentationParams exists only for TYPE_SEGMENTATION; this setter and the two segmentation
     * setters below need that type.
     */
    public void setReset(boolean reset_) {
        segmentationParams.reset_ = reset_;
    }

    public void setSaveFeatures(boolean save_features_) {
        faceParams.save_features_ = save_features_;
    }

    public void setSegmentationDebugOn(boolean debug_on_) {
        segmentationParams.debug_on_ = debug_on_;
    }

    public void setSegmentationVideoMode(boolean video_mode_) {
        segmentationParams.video_mode_ = video_mode_;
    }

    public void setSkinSwitch(boolean skin_switch_) {
        videoParams.skin_switch_ = skin_switch_;
    }

    public void setSupperStableMode(boolean supper_stable_mode_) {
        faceParams.supper_stable_mode_ = supper_stable_mode_;
    }

    /**
     * Does nothing when the instance was not built as TYPE_BODY_LANDMARK.
     */
    public void setUseTracking(boolean use_tracking_) {
        if (bodyLandmarkParams != null)
            bodyLandmarkParams.use_tracking_ = use_tracking_;
    }

    public void setUseMix(boolean use_mix_) {
        faceParams.use_mix_ = use_mix_;
    }

    public void setUseNpd(boolean use_npd_) {
        faceParams.use_npd_ = use_npd_;
    }

    public void setKeypointsStableCoef(float keypoints_stable_coef_) {
        faceParams.keypoints_stable_coef_ = keypoints_stable_coef_;
    }

    public void setPoseStableCoef(float pose_stable_coef_) {
        faceParams.pose_stable_coef_ = pose_stable_coef_;
    }

    public void setZNear(double zNear_) {
        faceParams.zNear_ = zNear_;
    }

    public void setWarpLevel1(float warp_level1_) {
        videoParams.warp_level1_ = warp_level1_;
    }

    public int getRestoreDegree() {
        return baseParams.restore_degree_;
    }

    public void setExpressionSwitch(boolean expression_switch_) {
        videoParams.expression_switch_ = expression_switch_;
    }

    public void setRestoreDegree(int restore_degree_) {
        baseParams.restore_degree_ = restore_degree_;
    }

    public boolean isFlipedShow() {
        return baseParams.fliped_show_;
    }

    public void setFaceWarpGradualSwitch(boolean face_warp_gradual_switch_) {
        videoParams.face_warp_gradual_switch_ = face_warp_gradual_switch_;
    }

    public void setWarpType(int warp_type_) {
        videoParams.warp_type_ = warp_type_;
    }

    public void setAsynchronousFaceDetect(boolean asynchronous_face_detect_) {
        faceParams.asynchronous_face_detect_ = asynchronous_face_detect_;
    }

    public void setZFar(double zFar_) {
        faceParams.zFar_ = zFar_;
    }

    public void setBeautySwitch(boolean beauty_switch_) {
        videoParams.beauty_switch_ = beauty_switch_;
    }

    /**
     * Needs bodyLandmarkParams, so the instance must be built as TYPE_BODY_LANDMARK; the same
     * holds for setBodyLandmarkDebugOutput.
     */
    public void setBodyLandmarkDebugOn(boolean debug_on_) {

        bodyLandmarkParams.debug_on_ = debug_on_;
    }

    /**
     * Writes pose_estimation_type_ through the videoParams reference, whereas
     * setPoseEstimationType writes through faceParams; this one needs TYPE_VIDEO.
     */
    public void setVideoPoseEstimationType(int pose_estimation_type_) {
        videoParams.pose_estimation_type_ = pose_estimation_type_;
    }

    public int getRotateDegree() {
        return baseParams.rotate_degree_;
    }

    public void setEyeClassifySwitch(boolean eye_classify_switch_) {
        videoParams.eye_classify_switch_ = eye_classify_switch_;
    }

    public void setFaceDebugOn(boolean debug_on_) {
        faceParams.debug_on_ = debug_on_;
    }


    /**
     * Copies the values into faceParams rather than keeping the caller's array, allocating a
     * 3-element array when none of length 3 or more exists yet. Null input or fewer than three
     * values is ignored and the earlier angles stay. Example: {10, 0, 5} with no prior array
     * creates float[3] and fills it with 10, 0, 5.
     */
    public void setConstraintEulerAngles(float[] constraint_euler_angles_) {

        if (constraint_euler_angles_ != null) {
            if (constraint_euler_angles_.length >= 3) {
                if (faceParams.constraint_euler_angles_ == null || faceParams.constraint_euler_angles_.length < 3) {
                    faceParams.constraint_euler_angles_ = new float[3];
                }
                for (int i = 0; i < constraint_euler_angles_.length; i++) {
                    faceParams.constraint_euler_angles_[i] = constraint_euler_angles_[i];
                }
            }

        }
    }

    public void setAsynchronousSaveFeatures(boolean asynchronous_save_features_) {
        faceParams.asynchronous_save_features_ = asynchronous_save_features_;
    }

    public void setFaceWarpGradualThresh(int face_warp_gradual_thresh_) {
        videoParams.face_warp_gradual_thresh_ = face_warp_gradual_thresh_;
    }


    public void setVideoProcessorFrameSkip(int video_processor_frame_skip_) {
        videoParams.video_processor_frame_skip_ = video_processor_frame_skip_;
    }

    public void setFaceDebugOutput(String debug_output_) {
        faceParams.debug_output_ = debug_output_;
    }


    public void setScaleFactor(float scale_factor_) {
        baseParams.scale_factor_ = scale_factor_;
    }

    /**
     * expressParams exists only for TYPE_EXPRESS; the caller's array is stored by reference, as in
     * setOrigFaceRect.
     */
    public void setOriginLandmarks96(float[][] origin_landmarks96_) {
        expressParams.origin_landmarks96_ = origin_landmarks96_;
    }


    public void setFaceAlignmentVersion(int face_alignment_version_) {
        videoParams.face_alignment_version_ = face_alignment_version_;
    }

    public void setMaxFaces(int max_faces_) {
        faceParams.max_faces_ = max_faces_;
    }

    /**
     * Creates the params object for the given type and stores it in each field whose type it fits,
     * so later setters reach it through whichever field they use. For TYPE_FACE one FaceParams
     * serves as faceParams and baseParams. Segmentation, body-landmark and express params each
     * also serve as baseParams. An unknown code leaves every params field null.
     */
    public DetectParams(int type) {
        this.type = type;
        switch (type) {
            case TYPE_BASE:
                faceParams = new FaceParams();
                break;
            case TYPE_FACE:
                faceParams = new FaceParams();
                baseParams = faceParams;
                break;
            case TYPE_VIDEO:
                videoParams = new VideoParams();
                baseParams = videoParams;
                faceParams = videoParams;
                break;
            case TYPE_SEGMENTATION:
                segmentationParams = new SegmentationParams();
                baseParams = segmentationParams;
                break;
            case TYPE_BODY_LANDMARK:
                bodyLandmarkParams = new BodyLandmarkParams();
                baseParams = bodyLandmarkParams;
                break;
            case TYPE_EXPRESS:
                expressParams = new ExpressParams();
                baseParams = expressParams;
                break;
            default:
                break;
        }
    }

    public void setFov(double fov_) {
        faceParams.fov_ = fov_;
    }

    public void setWarpLevel2(float warp_level2_) {
        videoParams.warp_level2_ = warp_level2_;
    }

    /**
     * Stores the caller's XCameraWarpLevelParams by reference; needs TYPE_VIDEO.
     */
    public void setWarpLevelGroup(XCameraWarpLevelParams warp_level_group_) {
        videoParams.warp_level_group_ = warp_level_group_;
    }

    /**
     * Does nothing unless the instance was built as TYPE_BODY_LANDMARK, like setUseTracking.
     */
    public void setBodyLandmarkDetectSingleFrame(boolean detect_single_frame_) {

        if (bodyLandmarkParams != null)
            bodyLandmarkParams.detect_single_frame_ = detect_single_frame_;
    }

    public void setBodyLandmarkDebugOutput(String debug_output_) {

        bodyLandmarkParams.debug_output_ = debug_output_;
    }

    public void setOrigFaceRect(float[][] orig_face_rect_) {

        this.expressParams.orig_face_rect_ = orig_face_rect_;
    }

    /**
     * Goes through baseParams, so it applies to whichever params object the constructor also
     * stored there.
     */
    public void setBusinessType(int business_type_) {

        this.baseParams.business_type_ = business_type_;
    }
}
