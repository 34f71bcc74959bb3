/*
 * Mutable holder of five int face measurements: position, size and angle, each with a getter and
 * setter. Nothing is validated, so negative or inconsistent values pass through.
 */
package com.dorviria.xeengine.vision.bean;

public class FaceMetrics {
    private int faceWidth;
    private int faceX;
    private int faceY;
    private int faceHeight;
    /**
     * All five default to 0 until set, so an unset metric cannot be told apart from a real zero.
     */
    private int faceAngle;

    public int getFaceWidth() {
        return faceWidth;
    }

    public int getFaceX() {
        return faceX;
    }

    public int getFaceAngle() {
        return faceAngle;
    }

    public int getFaceHeight() {
        return faceHeight;
    }

    public int getFaceY() {
        return faceY;
    }

    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
    }

    public void setFaceX(int faceX) {
        this.faceX = faceX;
    }

    public void setFaceAngle(int faceAngle) {
        this.faceAngle = faceAngle;
    }

    public void setFaceHeight(int faceHeight) {
        this.faceHeight = faceHeight;
    }

    public void setFaceY(int y) {
        faceY = y;
    }
}
