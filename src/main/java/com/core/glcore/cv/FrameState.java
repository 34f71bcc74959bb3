/*
 * A plain holder for per-frame detection flags and counts, with one getter and one setter per
 * field and no other logic. Every field starts at false, 0 or 0.0f until it is set.
 */
package com.core.glcore.cv;

public class FrameState {
    /**
     * Nothing here ties faceDetected to faceCount, so a caller can set one without the other.
     */
    private boolean faceDetected;
    private boolean headTurned;
    private boolean blinking;
    private boolean mouthOpen;
    private boolean eyesClosed;
    private boolean smileDetected;
    private boolean mirrored;
    private boolean glassesWorn;
    private int frameIndex;
    private int imageRotation;
    private int qualityLevel;
    /**
     * Starts at 0.0f, not 1, if it is never set.
     */
    private float scale;
    private int faceCount;
    private int landmarkCount;

    public boolean isFaceDetected() { return faceDetected; }
    public void setFaceDetected(boolean v) { this.faceDetected = v; }
    public boolean isHeadTurned() { return headTurned; }
    public void setHeadTurned(boolean v) { this.headTurned = v; }
    public boolean isBlinking() { return blinking; }
    public void setBlinking(boolean v) { this.blinking = v; }
    public boolean isMouthOpen() { return mouthOpen; }
    public void setMouthOpen(boolean v) { this.mouthOpen = v; }
    public boolean isEyesClosed() { return eyesClosed; }
    public void setEyesClosed(boolean v) { this.eyesClosed = v; }
    public boolean isSmileDetected() { return smileDetected; }
    public void setSmileDetected(boolean v) { this.smileDetected = v; }
    public boolean isMirrored() { return mirrored; }
    public void setMirrored(boolean v) { this.mirrored = v; }
    public boolean isGlassesWorn() { return glassesWorn; }
    public void setGlassesWorn(boolean v) { this.glassesWorn = v; }
    public int getFrameIndex() { return frameIndex; }
    public void setFrameIndex(int v) { this.frameIndex = v; }
    public int getImageRotation() { return imageRotation; }
    /**
     * Stored as given, with no range or unit enforced, unlike the 0 to 3 constants in
     * CaptureConfig.Rotation.
     */
    public void setImageRotation(int v) { this.imageRotation = v; }
    public int getQualityLevel() { return qualityLevel; }
    public void setQualityLevel(int v) { this.qualityLevel = v; }
    public float getScale() { return scale; }
    public void setScale(float v) { this.scale = v; }
    public int getFaceCount() { return faceCount; }
    /**
     * Any int is accepted, including negative values; there is no check.
     */
    public void setFaceCount(int v) { this.faceCount = v; }
    public int getLandmarkCount() { return landmarkCount; }
    /**
     * Any int is accepted, and nothing relates it to faceCount.
     */
    public void setLandmarkCount(int v) { this.landmarkCount = v; }
}
