/*
 * Drives an XEEngine together with a RecordRenderer. Most interface calls go straight to renderer
 * methods, and the renderer's frame events come back here first. On prepare the engine gets the
 * output root and size and is started; on stop its recording is stopped; on release it is
 * destroyed. Each event is then forwarded to the listener set with setRecordListener.
 */
package com.dorviria.renderrecorder.xerecorder;

import android.content.Context;
import android.graphics.Point;

import com.dorviria.gpu.filter.ScreenQuad;
import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer;
import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer.FrameListener;
import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer.StartCallback;
import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer.StopCallback;
import com.dorviria.xeengine.XEEngine;

public class XEPreviewRecorder implements PreviewRecorder, FrameListener {
    private XEEngine engine;
    private Context context;
    private ScreenQuad mediaEncoder;
    private Point outputSize;
    private RecordRenderer renderer;
    FrameListener recorderListener;
    private String outputPath;
    private String sessionId;

    public XEPreviewRecorder(Context context) {
        engine = new XEEngine(context, "XEPreviewRecorderEngine");
        this.context = context;
        renderer = new RecordRenderer();
    }


    /**
     * Needs outputPath and outputSize set beforehand, through setOutputFile and setPreviewSize or
     * setEncodeParams.
     */
    private void startEngine() {
        engine.setRootPath(outputPath);
        engine.resize(outputSize.x, outputSize.y);
        engine.start();
    }

    @Override
    public void setPreviewSize(Point outputSize, int orientation) {
        this.outputSize = outputSize;
        renderer.setSize(outputSize, orientation);
    }


    @Override
    public void startPreview() {
        // Asks the renderer to stop; the view calls this when its surface is destroyed.
        renderer.requestStop();
    }

    @Override
    public void setOutputFile(String path) {
        this.outputPath = path;
        engine.setRootPath(path);
    }

    /**
     * Stops only the session begun by the latest startRecord when there is one, otherwise every
     * engine recording, before passing the event on.
     */
    @Override
    public void onRecordStop() {
        if (sessionId != null) {
            engine.stopRecord(sessionId);
        } else {
            engine.stopAllRecords();
        }
        recorderListener.onRecordStop();
    }

    /**
     * Finishes the renderer's recording and returns whatever string it reports.
     */
    @Override
    public String getOutputPath() {
        return renderer.finishRecording();
    }

    @Override
    public void stopRecord() {
        renderer.stop();
    }

    @Override
    public void onPrepared() {
        startEngine();
        recorderListener.onPrepared();
    }

    @Override
    public void startRecord(String path) {
        // A new id for each call, built from this object's string form plus the current
        // milliseconds, so a later stop targets the newest session.
        sessionId = this.toString() + System.currentTimeMillis();
        engine.startRecord(path, sessionId);
    }

    @Override
    public void setEncodeParams(Point size, int orientation, int samplerate, int channelCount,
            int bitRate, int maxInputSize) {
        this.outputSize = size;
        renderer.configure(size, orientation, samplerate, channelCount, bitRate, maxInputSize);
    }

    @Override
    public void setSurface(Object surfaceTexture) {
        renderer.startAndWait(surfaceTexture);
    }

    @Override
    public XEEngine getEngine() {
        return engine;
    }

    /**
     * Registers this object rather than the caller's listener with the renderer, so the engine
     * work runs before each event is forwarded; the forwarders assume this call has been made.
     */
    @Override
    public void setRecordListener(FrameListener listener) {
        this.recorderListener = listener;
        renderer.setFrameListener(this);
    }

    @Override
    public void setParam(Object textureId) {
        renderer.start(textureId);
    }

    @Override
    public void setEventListener(StopCallback stopCallback) {
        renderer.setStopCallback(stopCallback);
    }

    @Override
    public void setCallback(String outputPath, StartCallback startCallback) {
        renderer.startRecording(outputPath, startCallback);
    }

    @Override
    public void setOutputDir(String audioPcaDir) {
        renderer.pauseRecording(audioPcaDir);
    }

    @Override
    public void onRelease() {
        engine.destroy();
        engine = null;
        if (mediaEncoder != null) {
            mediaEncoder.destroy();
            mediaEncoder = null;
        }
        recorderListener.onRelease();
    }

    @Override
    public void release() {
    }
}
