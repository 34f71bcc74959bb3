/*
 * Declares the calls a view uses to drive an engine-backed recorder: sizing and encoder settings,
 * surface handoff, recording start and stop, listeners and engine access.
 */
package com.dorviria.renderrecorder.xerecorder;

import android.graphics.Point;

import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer;
import com.dorviria.xeengine.XEEngine;

public interface PreviewRecorder {
    void setParam(Object textureId);

    void setPreviewSize(Point outputSize, int orientation);

    void setEncodeParams(Point size, int orientation, int samplerate, int channelCount, int bitRate, int maxInputSize);

    void setOutputDir(String audioPcaDir);

    void setCallback(String videoPath, RecordRenderer.StartCallback callback);
    void setEventListener(RecordRenderer.StopCallback stopCallback);
    void setRecordListener(RecordRenderer.FrameListener listener);
    void startPreview();
    void setSurface(Object surfaceTexture);
    void startRecord(String s);

    XEEngine getEngine();

    void setOutputFile(String filePath);

    /**
     * In the shown implementation this finishes the renderer's recording and returns the string it
     * reports.
     */
    String getOutputPath();

    void stopRecord();
    void release();
}
