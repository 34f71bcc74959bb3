/*
 * A shared singleton that fronts a VideoProcessor for frame processing and a BeautyProcessor for
 * warp key points. Both processors are created on first use. While modelLoaded is false,
 * processFrame loads models from the first two stored paths and then runs the frame through the
 * video processor. setModelPaths replaces the paths and clears modelLoaded, so the next frame
 * loads the new pair.
 */
package com.core.glcore.cv;

import com.welnotec.MMFrame;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.beauty.BeautyWarpInfo;
import com.welnotec.beauty.BeautyWarpParams;
import com.welnotec.beauty.BodyWarpInfo;
import com.welnotec.beauty.BodyWarpParams;
import com.welnotec.videoprocessor.VideoInfo;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import java.util.ArrayList;
import java.util.List;

public final class VisionEngine {

    private VideoProcessor videoProcessor;
    private BeautyProcessor beautyProcessor;

    private boolean modelLoaded = false;
    private List<String> modelPaths = new ArrayList<>(2);

    public static VisionEngine  getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public VisionEngine  setModelPaths(List<String> modelPaths) {
        // A list with fewer than two entries is ignored and the previous paths are kept; a null
        // list throws NullPointerException.
        if (modelPaths.size() < 2) {
            return this;
        }
        this.modelPaths.clear();
        this.modelPaths.addAll(modelPaths);
        modelLoaded = false;
        return this;
    }

    public void releaseVideoProcessor() {
        if (videoProcessor != null) {
            videoProcessor.Release();
        }
    }

    public void releaseBeautyProcessor() {
        if (beautyProcessor != null) {
            beautyProcessor.Release();
            // Set to null so the next warp call builds a new BeautyProcessor.
            beautyProcessor = null;
        }
    }

    private VisionEngine() {
    }

    /**
     * Does nothing; no state is cleared.
     */
    public void reset() {
    }

    public void processFrame(MMFrame input, VideoParams vParams, VideoInfo vInfo) {
        if (null == videoProcessor) {
            videoProcessor = new VideoProcessor();
        }

        if (!modelLoaded && modelPaths.size() >= 2) {
            // Entries 0 and 1 are passed as the two model files; any further entries are never
            // read.
            if (!videoProcessor.LoadModel(modelPaths.get(0), modelPaths.get(1))) {
                releaseVideoProcessor();
            }
        }

        if (null != videoProcessor) {
            videoProcessor.ProcessFrame(input, vParams, vInfo);
        }

    }

    public boolean getWarpKeyPoints(BeautyWarpParams warpParams, BeautyWarpInfo warpInfo) {
        if ( beautyProcessor == null ) {
            beautyProcessor = new BeautyProcessor();
        }
        return beautyProcessor.GetWarpKeyPoints(warpParams, warpInfo);
    }

    public boolean getWarpedBodyPoints(BodyWarpParams warpParams, BodyWarpInfo warpInfo) {
        if ( beautyProcessor == null ) {
            beautyProcessor = new BeautyProcessor();
        }
        return beautyProcessor.GetWarpedBodyPoints(warpParams, warpInfo);
    }

    private static class InstanceHolder {

        private static final VisionEngine INSTANCE = new VisionEngine();
    }
}
