/*
 * A transparent texture view that records what the engine renders into its surface. When the
 * surface appears, it configures the preview recorder with the output root, chosen size,
 * orientation and fixed audio settings, registers itself for frame events and starts the renderer
 * on the surface. When the surface goes away, it asks the renderer to stop. Frame events are
 * forwarded to an optional listener, and a stop can also trigger a one-shot capture armed by
 * setCaptureSource. Output path and size must be set before the surface appears.
 */
package com.dorviria.renderrecorder.xerecorder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorviria.KeepPublicMemberInterface;
import com.dorviria.capture.ScreenCapture;
import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer;
import com.dorviria.renderrecorder.xerecorder.render.RecordRenderer.FrameListener;
import com.dorviria.widget.MTextureView;
import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.xnative.XETouchListener;

@KeepPublicMemberInterface
public class XERecorderView extends MTextureView implements FrameListener {
    private static final String TAG = "XERecorderView...";
    private String outputPath;
    XEPreviewRecorder previewRecorder;
    private int orientation;
    private Point outputSize;
    private String sourcePath;

    /**
     * Fixed audio encoder settings passed on at surface setup: bitrate, channel count, sample rate
     * and maximum input size.
     */
    private static final int BITRATE = 64000;
    private static final int AUDIO_CHANNELS = 2;
    private static final int SAMPLE_RATE = 16000;
    private static final int MAX_SIZE = 5242880;
    private boolean pendingStart = false;
    private FinishCallback callback;
    private FrameListener listener;

    public XERecorderView(Context context) {
        this(context, null);
    }

    public void startRecord(String s) {
        previewRecorder.startRecord(s);
    }

    /**
     * Requires setOutputPath to have been called, but forwards filePath itself to the renderer's
     * pauseRecording through setOutputDir.
     */
    public void setOutputFile(String filePath) {
        if (TextUtils.isEmpty(outputPath)) {
            throw new IllegalArgumentException("you should specify output file path first");
        }
        previewRecorder.setOutputDir(filePath);
    }

    public XERecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        previewRecorder = new XEPreviewRecorder(getContext());
    }

    @Override
    protected XETouchListener getEventHandler() {
        // Touch events go to the engine's own touch handler.
        return previewRecorder.getEngine().getTouchHandler();
    }

    /**
     * The setters return this for chaining; their values are read when the surface becomes
     * available.
     */
    public XERecorderView setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    /**
     * Finishes the renderer's recording and returns the string it reports.
     */
    public String initTouch() {
        return previewRecorder.getOutputPath();
    }

    public XERecorderView setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public XERecorderView setOutputSize(int width, int height) {
        this.outputSize = new Point(width, height);
        return this;
    }

    public void setCallback(String outputPath, RecordRenderer.StartCallback callback) {
        if (TextUtils.isEmpty(this.outputPath)) {
            throw new IllegalArgumentException("you should specify output file path first");
        }
        previewRecorder.setCallback(outputPath, callback);
    }

    public void setEventListener(RecordRenderer.StopCallback stopCallback) {
        previewRecorder.setEventListener(stopCallback);
    }

    /**
     * Arms a single capture: the next record stop saves a capture of path at the output size and
     * reports the saved path to callback.
     */
    public void setCaptureSource(String path, FinishCallback callback) {
        this.sourcePath = path;
        this.callback = callback;
        pendingStart = true;
    }

    public void setRecordListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        // Configuration comes before setParam, which starts the renderer on this surface.
        previewRecorder.setOutputFile(outputPath);
        previewRecorder.setEncodeParams(outputSize, orientation, SAMPLE_RATE, AUDIO_CHANNELS, BITRATE, MAX_SIZE);
        previewRecorder.setRecordListener(this);
        previewRecorder.setParam(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // startPreview here asks the renderer to stop.
        previewRecorder.startPreview();
        return super.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onRecordStop() {
        if (pendingStart) {
            // Cleared before capturing, so each setCaptureSource call yields at most one capture.
            pendingStart = false;
            ScreenCapture.captureAndSaveAsync(sourcePath, outputSize.x, outputSize.y, new ScreenCapture.SaveCallback() {
                @Override
                public void onSaved(String path) {
                    if (callback != null) callback.onFinished(path);
                }
            });
        }
        if (listener != null) listener.onRecordStop();
    }

    @Override
    public void onRelease() {
        if (listener != null) {
            listener.onRelease();
        }
    }

    @KeepPublicMemberInterface
    public interface FinishCallback {
        void onFinished(String path);
    }

    public XEEngine getEngine() {
        return previewRecorder.getEngine();
    }
}
