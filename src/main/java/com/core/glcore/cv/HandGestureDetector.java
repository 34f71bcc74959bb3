/*
 * Runs hand-gesture detection on frames through one shared HandGesture instance. ensureDetector
 * creates the native detector lazily whenever loading, starting or processing needs it. release
 * drops the detector, so the next call builds a new one. loadModel remembers the path it is given
 * so start can reload it after a release. The load, start, process and release methods are all
 * synchronized on the singleton, so they never overlap.
 */
package com.core.glcore.cv;

import android.text.TextUtils;

import com.welnotec.MMFrame;
import com.welnotec.handgesture.HandGesture;
import com.welnotec.handgesture.HandGestureInfo;
import com.welnotec.handgesture.HandGestureParams;

public class HandGestureDetector extends VisionProcessor {

    private HandGestureParams params = new HandGestureParams();
    private HandGesture detector;
    private String modelPath;

    private int gestureType = 0;

    public static HandGestureDetector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void ensureDetector() {
        if (detector == null) {
            this.detector = new HandGesture();
        }
    }

    @Override
    public synchronized boolean loadModel(String modelPaths) {
        // The path is kept even when it is empty, and start then skips loading.
        this.modelPath = modelPaths;
        ensureDetector();
        // A null or empty path returns false, but the detector has already been created by this
        // point.
        if (!TextUtils.isEmpty(modelPaths)) {
            boolean ret = this.detector.LoadModel(modelPaths);
            return ret;
        }
        return false;
    }

    public void setGestureType(int type) {
        this.gestureType = type;
    }

    @Override
    public synchronized void release() {
        if (detector != null) {
            detector.Release();
            // Set to null so that process returns null until start or loadModel creates a new
            // detector.
            detector = null;
        }
    }

    @Override
    public synchronized boolean loadModel(byte[] modelData) {
        if (modelData == null) return false;
        ensureDetector();
        return detector.LoadModel(modelData);
    }

    @Override
    public synchronized void start() {
        ensureDetector();
        if (!TextUtils.isEmpty(modelPath)) {
            loadModel(modelPath);
        }
    }

    @Override
    public synchronized Object process(Object obj) {
        // Any input that is not an MMFrame throws ClassCastException here.
        MMFrame mmFrame = (MMFrame) obj;
        params.restore_degree_ = frameWidth;
        params.rotate_degree_ = frameHeight;
        params.fliped_show_ = enabled;
        params.handgesture_type_ = this.gestureType;
        HandGestureInfo handGestureInfo = new HandGestureInfo();
        if (detector != null) {
            detector.ProcessFrame(mmFrame, params, handGestureInfo);
            return handGestureInfo;
        }
        return null;
    }

    private static class InstanceHolder {

        private static HandGestureDetector INSTANCE = new HandGestureDetector();
    }
}
