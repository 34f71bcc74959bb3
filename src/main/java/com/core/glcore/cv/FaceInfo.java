/*
 * Wraps one detected face's native results. A SingleFaceInfo carries the detection, landmark and
 * pose data, and a FaceAttribute carries the warped landmarks, expression, eye-close probabilities
 * and skin thresholds. Each getter reads a field of one of these two objects directly, so each
 * object must be set through its setter before its getters are used; otherwise the getter throws
 * NullPointerException. Arrays are returned as the wrapped objects' own field references without
 * copying, so changing a returned array changes the wrapped data.
 */
package com.core.glcore.cv;

import com.welnotec.SingleFaceInfo;
import com.welnotec.videoprocessor.FaceAttribute;

public class FaceInfo {

    /**
     * Backs every getter except the warped-landmark, expression, eye-close and skin-threshold
     * ones; null until setFaceInfo is called.
     */
    private SingleFaceInfo faceInfo;

    /**
     * Backs the warped landmarks, expression, eye-close probabilities and skin thresholds; null
     * until setAttribute is called.
     */
    private FaceAttribute attribute;

    public float[] getWarpedLandmarks68() {
        return attribute.warped_landmarks68_;
    }

    public float[] getWarpedLandmarks96() {
        return attribute.warped_landmarks96_;
    }

    public int getFeaturesQuality() {
        return faceInfo.features_quality_;
    }

    public int getQuality() {
        return faceInfo.quality_;
    }

    public void setFaceInfo(SingleFaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public float[] getEulerAngles() {
        return faceInfo.euler_angles_;
    }

    public int getExpression() {
        return attribute.expression_;
    }

    public float getFaceProb() {
        return faceInfo.face_prob_;
    }

    public float[] getFaceRect() {
        return faceInfo.face_rect_;
    }

    public float getFaceRotateDegree2d() {
        return faceInfo.face_rotate_degree_2d_;
    }

    public byte[] getFeatures() {
        return faceInfo.features_;
    }

    public float[] getLandmarks104() {
        return faceInfo.landmarks_104_;
    }

    public float[] getLandmarks68() {
        return faceInfo.landmarks_68_;
    }

    public float[] getLandmarks96() {
        return faceInfo.landmarks_96_;
    }

    public float getLeftEyeCloseProb() {
        return attribute.left_eye_close_prob_;
    }

    public float[] getModelviewMatrix() {
        return faceInfo.modelview_matrix_;
    }

    public float[] getOrigFaceRect() {
        return faceInfo.orig_face_rect_;
    }

    public float getOrigFaceRotateDegree2d() {
        return faceInfo.orig_face_rotate_degree_2d_;
    }

    public float[] getOrigLandmarks104() {
        return faceInfo.orig_landmarks_104_;
    }

    public float[] getOrigLandmarks68() {
        return faceInfo.orig_landmarks_68_;
    }

    public float[] getOrigLandmarks96() {
        return faceInfo.orig_landmarks_96_;
    }

    public float[] getProjectionMatrix() {
        return faceInfo.projection_matrix_;
    }

    public float[] getProjectionMatrixOpengl() {
        return faceInfo.projection_matrix_opengl_;
    }

    public float getRightEyeCloseProb() {
        return attribute.right_eye_close_prob_;
    }

    public float[] getRotationMatrix() {
        return faceInfo.rotation_matrix_;
    }

    public float[] getRotationVector() {
        return faceInfo.rotation_vector_;
    }

    public int[] getSkinThreshold() {
        return attribute.skin_threshold_;
    }

    public int getTrackingId() {
        return faceInfo.tracking_id_;
    }

    public float[] getTranslationVector() {
        return faceInfo.translation_vector_;
    }

    public float[] getWarpedLandmarks104() {
        return attribute.warped_landmarks104_;
    }

    public void setAttribute(FaceAttribute attribute) {
        this.attribute = attribute;
    }

    public float[] getCameraMatrix() {
        return faceInfo.camera_matrix_;
    }

    /**
     * Writes into the current FaceAttribute instead of replacing it, so setAttribute must be
     * called first. The object passed to setAttribute sees the new array as well.
     */
    public void setWarpedLandmarks104(float[] warped_landmarks104_) {
        this.attribute.warped_landmarks104_ = warped_landmarks104_;
    }
}
