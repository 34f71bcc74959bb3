/*
 * Keeps one shared ObjectDetect for the process, creating it on the first model load and
 * remembering the last model path so reloadModel can load it again. After release, the next
 * loadModel or reloadModel creates a new detector.
 */
package com.core.glcore.cv;

import android.text.TextUtils;

import com.welnotec.MMFrame;
import com.welnotec.objectdetect.ObjectDetect;
import com.welnotec.objectdetect.ObjectDetectInfo;
import com.welnotec.objectdetect.ObjectDetectParams;

public class ObjectDetector {

    /**
     * Null until a load call and again after release; processFrame needs it non-null.
     */
    private ObjectDetect detector;
    private String modelPath;

    public static ObjectDetector getInstance() {
        return InstanceHolder.instance;
    }

    private void ensureDetector() {
        if (this.detector == null) {
            this.detector = new ObjectDetect();
        }
    }

    public boolean loadModel(String modelPath) {
        ensureDetector();
        this.modelPath = modelPath;
        return detector.LoadModel(modelPath);
    }

    /**
     * Does not update modelPath, so reloadModel still loads the last model given by path.
     */
    public boolean loadModel(byte[] modelStream) {
        ensureDetector();
        return detector.LoadModel(modelStream);
    }

    public void processFrame(MMFrame mFrame, ObjectDetectParams objectDetectParams, ObjectDetectInfo objectInfo) {
        detector.ProcessFrame(mFrame, objectDetectParams, objectInfo);
    }

    public void reloadModel() {
        ensureDetector();
        if (!TextUtils.isEmpty(modelPath)) {
            loadModel(modelPath);
        }
    }

    public void release() {
        if (detector != null) {
            detector.Release();
            detector = null;
        }
    }

    private ObjectDetector() {

    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once.
     */
    private static class InstanceHolder {
        private static ObjectDetector instance = new ObjectDetector();
    }
}
