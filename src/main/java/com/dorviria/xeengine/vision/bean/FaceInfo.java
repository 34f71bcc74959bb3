/*
 * Mutable carrier for one frame of face-tracking output: status and counters as ints, geometry and
 * pose data as float arrays, three scalar angles and a SensorSample. Every field is public and
 * also has a plain getter and setter, so callers may use either. Setters store the array reference
 * they are given, so later changes by the caller show through this object.
 */
package com.dorviria.xeengine.vision.bean;

import com.dorviria.xeengine.sensor.SensorSample;

import java.util.Arrays;

public class FaceInfo {
    /**
     * The three ints default to 0 until set, so an unset status, frame index or face count reads
     * as zero.
     */
    public int trackingStatus;
    public int frameIndex;
    public int faceCount;
    /**
     * Arrays default to null and no lengths are checked here, so readers must null-check and learn
     * the layout from whoever fills them.
     */
    public float[] faceRect;
    public float[] contour;
    public float[] landmarks;
    public float[] normals;
    public float[] translationVector;
    public float[] rotationVector;
    public float[] expression;
    public float[] modelViewMatrix;
    public float[] projectionMatrix;
    public float[] cameraPose;
    public float[] headPose;
    public float[] eyeGaze;
    /**
     * yaw, pitch and roll are stored apart from headPose and rotationVector; nothing here keeps
     * them consistent with those arrays.
     */
    public float yaw;
    public float pitch;
    public float roll;
    public float[] blendShapes;
    /**
     * Like the arrays, sensorInfo is stored by reference and is null until set.
     */
    public SensorSample sensorInfo;

    public void setTrackingStatus(int trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    public void setLandmarks(float[] landmarks) {
        this.landmarks = landmarks;
    }

    public void setTranslationVector(float[] translationVector) {
        this.translationVector = translationVector;
    }

    public void setRotationVector(float[] rotationVector) {
        this.rotationVector = rotationVector;
    }

    public float[] getTranslationVector() {
        return translationVector;
    }

    public float[] getRotationVector() {
        return rotationVector;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setHeadPose(float[] headPose) {
        this.headPose = headPose;
    }

    public float getYaw() {
        return yaw;
    }

    public void setExpression(float[] expression) {
        this.expression = expression;
    }

    public float getRoll() {
        return roll;
    }

    public float[] getEyeGaze() {
        return eyeGaze;
    }

    public float[] getHeadPose() {
        return headPose;
    }

    public float[] getFaceRect() {
        return faceRect;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public float[] getExpression() {
        return expression;
    }

    public float getPitch() {
        return pitch;
    }

    @Override
    public String toString() {
        return "XEFaceInfo{" +
                "modelViewMatrix=" + Arrays.toString(modelViewMatrix) +
                '}';
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public int getTrackingStatus() {
        return trackingStatus;
    }

    public void setCameraPose(float[] cameraPose) {
        this.cameraPose = cameraPose;
    }

    public SensorSample getSensorInfo() {
        return sensorInfo;
    }

    public float[] getCameraPose() {
        return cameraPose;
    }

    public float[] getLandmarks() {
        return landmarks;
    }

    public void setModelViewMatrix(float[] modelViewMatrix) {
        this.modelViewMatrix = modelViewMatrix;
    }

    public void setNormals(float[] normals) {
        this.normals = normals;
    }

    public void setEyeGaze(float[] eyeGaze) {
        this.eyeGaze = eyeGaze;
    }

    public float[] getModelViewMatrix() {
        return modelViewMatrix;
    }

    public void setFaceRect(float[] face) {
        this.faceRect = face;
    }

    public float[] getNormals() {
        return normals;
    }

    public float[] getBlendShapes() {
        return blendShapes;
    }

    public float[] getContour() {
        return contour;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setBlendShapes(float[] blendShapes) {
        this.blendShapes = blendShapes;
    }

    public void setContour(float[] contour) {
        this.contour = contour;
    }

    public void setProjectionMatrix(float[] projectionMatrix) {
        this.projectionMatrix = projectionMatrix;
    }

    public void setSensorInfo(SensorSample sensorInfo) {
        this.sensorInfo = sensorInfo;
    }
}
