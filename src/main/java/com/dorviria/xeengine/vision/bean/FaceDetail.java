/*
 * Per-face detection record of box, keypoints, pose arrays and a confidence score, exposed as
 * public fields and getters.
 */
package com.dorviria.xeengine.vision.bean;

public class FaceDetail { public float[] bbox;
    public float[] keypoints;
    public float[] pose;
    public float confidence;
    public float[] getBbox() { return bbox;}
    public float[] getKeypoints() { return keypoints; }
    public float[] getPose() {return pose;}
    public float getConfidence() {return confidence;}
}
