/*
 * Stacks two texture views to preview and record rendered frames. startPreview adds a preview
 * view; once its surface exists, the surface and its size are kept and a transparent GL view
 * driven by the caller's renderer is added on top. When the GL view's surface appears,
 * onTextureSizeChanged builds a frame source over it and a RecordSession that outputs to the kept
 * preview surface, then starts the session's frame producer. startNewRecord, finishRecord and
 * requestPath then open and close each output file.
 */
package com.dorviria.renderrecorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dorviria.KeepInterface;
import com.dorviria.KeepPublicMemberInterface;
import com.dorviria.log.Logger;
import com.dorviria.recorder.core.encoder.MediaEncoder;
import com.dorviria.recorder.core.listener.PreviewCallback;
import com.dorviria.recorder.listener.SurfaceTextureListener;
import com.dorviria.recorder.pipeline.RecordSession;
import com.dorviria.recorder.observe.FrameSource;
import com.dorviria.recorder.observe.PathCallback;
import com.dorviria.widget.MTextureView;
import com.dorviria.xeengine.xnative.XETouchListener;
import com.dorviria.xeview.GLTextureView;

import java.io.File;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLContext;

@KeepPublicMemberInterface
public class RecordTextureView extends FrameLayout implements TextureView.SurfaceTextureListener, SurfaceTextureListener {

    private OriginGLTextureView glView;
    private MTextureView previewView;
    private Point previewSize;
    private Point outputSize;

    private FrameSource recorderListener;
    private Semaphore frameSemaphore;
    boolean frameToggle;

    private RecordSession recorder;
    private SurfaceTexture surfaceTexture;
    private XETouchListener touchHandler;
    private GLTextureView.Renderer renderer;
    private String currentFilePath;

    private boolean landscape;
    private boolean needDenoise;
    private String outputPath;

    /**
     * Wall-clock time of the first frame-time query, or -1 until then; recordDuring holds the
     * milliseconds elapsed since that point.
     */
    private long startTime = -1;
    private long recordDuring = 0;

    // Wakes the frame producer that waits in isFinished()
    private SurfaceTexture.OnFrameAvailableListener frameListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            frameToggle = !frameToggle;
            // Draining first caps the semaphore at one permit, so several frames arriving while
            // the producer is busy wake it only once instead of letting it run ahead.
            frameSemaphore.drainPermits();
            frameSemaphore.release();
        }
    };

    @KeepInterface
    public RecordTextureView(Context context) {
        super(context);
        initView();
    }

    @KeepInterface
    public RecordTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public Point getOutputSize() {
        return outputSize;
    }

    public long getRecordDuring() {
        return recordDuring;
    }

    public void pauseRecord() {
        if (recorder != null) {
            recorder.stopPreview();
        }
    }

    /**
     * Needs the session built by onTextureSizeChanged; returns the path of the file being written,
     * or an empty string when nothing is recording.
     */
    public String finishRecord() {
        if (recorder.isRecording()) {
            recorder.stopRecording();
            return currentFilePath;
        } else {
            return "";
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    /**
     * Replaces any children with a full-size, non-opaque preview view whose touches go to whatever
     * handler setTouchHandler holds at the time of each event.
     */
    private void initPreview() {
        clearViews();
        previewView = new MTextureView(getContext()) {
            @Override
            protected XETouchListener getEventHandler() {
                return touchHandler;
            }
        };
        if (outputSize != null) {
            previewView.setOutoutSize(outputSize);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previewView.setLayoutParams(layoutParams);
        previewView.setOpaque(false);
        previewView.setSurfaceTextureListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        addView(previewView);
    }

    /**
     * Returning false means TextureView leaves releasing this surface texture to the app.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // Kept as the recorder's output target and recording size; the GL view is added only after
        // both are set, because its callback reads them.
        this.surfaceTexture = surface;
        this.previewSize = new Point(width, height);
        initGLView();
    }

    @Deprecated
    public void setSharedContext(EGLContext context) {
    }

    public void setGLRender(GLTextureView.Renderer glRender) {
        this.renderer = glRender;
    }

    public void setLand(boolean land) {
        landscape = land;
    }

    /**
     * Stored so a session created later picks it up; a live session is updated at once.
     */
    public void setNeedDenoise(boolean denoise) {
        this.needDenoise = denoise;
        if (recorder != null) {
            recorder.setAudioNoiseSuppress(denoise);
        }
    }

    public void setOutputPath(final String path) {
        this.outputPath = path;
    }

    /**
     * A GL view already added keeps its old layout size; the preview view, and frame sources
     * queried later, see the new value.
     */
    public void setOutputSize(Point size) {
        this.outputSize = size;
        if (previewView != null) {
            previewView.setOutoutSize(outputSize);
        }
    }

    /**
     * Requests an OpenGL ES 2 context with 8-bit RGBA, 16-bit depth and no stencil, non-opaque so
     * the preview below shows through.
     */
    private void initGLView() {
        glView = new OriginGLTextureView(getContext());
        glView.setEGLContextClientVersion(2);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.setOpaque(false);
        glView.setRenderer(renderer);
        glView.setRecordTextureListener(this);
        LayoutParams params = new LayoutParams(outputSize != null ? outputSize.x : LayoutParams.MATCH_PARENT, outputSize != null ? outputSize.y : LayoutParams.MATCH_PARENT);
        glView.setLayoutParams(params);
        addView(glView);
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    public void release() {
        if (glView != null) {
            removeAllViews();
            glView.destroyDrawingCache();
            glView = null;
        }
        if (previewView != null) {
            previewView.destroyDrawingCache();
            previewView = null;
        }
        if (recorder != null) {
            recorder.release();
        }
    }


    public void clearViews() {
        removeAllViews();
    }

    public void pauseGL() {
        if (glView != null) {
            glView.onPause();
        }
    }

    public void startRecord() {
        if (recorder != null) {
            recorder.setOutput(surfaceTexture);
        }
    }

    public void setTouchHandler(XETouchListener eventHandler) {
        this.touchHandler = eventHandler;
    }


    /**
     * Needs the session to exist and does nothing while a file is being written; for example, time
     * 5000 gives outputPath/face_5000.mp4.
     */
    public void startNewRecord() {

        if (recorder.isRecording()) return;
        String name = "face_" + System.currentTimeMillis() + ".mp4";
        currentFilePath = outputPath + File.separator + name;
        recorder.setOutputPath(currentFilePath);
        recorder.startRecording();
    }

    public void startPreview() {
        initPreview();
    }

    public void stopRecord() {
        if (recorder != null) {
            recorder.stopPreview();
        }
    }

    /**
     * Called by the GL view once its surface exists; previewSize must already be set by the
     * preview view's callback, since the session is sized from it.
     */
    @Override
    public void onTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        recorderListener = new FrameSource() {
            @Override
            public long getFrameTime() {
                long time = System.currentTimeMillis();
                // The first query fixes the start; for example, calls at 1000 and 1500 ms give
                // recordDuring 0 and then 500.
                if (startTime < 0) startTime = time;
                recordDuring = time - startTime;
                return time;
            }

            @Override
            public boolean isFrontFacing() {
                return landscape;
            }

            @Override
            public void close() {
                // Releases one permit so a producer blocked in isFinished wakes up even when no
                // further frame arrives.
                frameSemaphore.drainPermits();
                frameSemaphore.release();
            }

            @Override
            public boolean isFinished() {
                // Blocks until a frame arrives or close runs, and always reports not finished; on
                // interruption it logs and returns at once.
                try {
                    frameSemaphore.acquire();
                } catch (InterruptedException e) {
                    Logger.printError(e);
                }
                return false;
            }

            @Override
            public SurfaceTexture open() {
                // Must run before isFinished, close or any frame callback, since it creates the
                // semaphore they use; the surface watched here is the GL view's, because the
                // parameter shadows the field.
                frameSemaphore = new Semaphore(0);
                surfaceTexture.setOnFrameAvailableListener(frameListener);
                return surfaceTexture;
            }

            @Override
            public Point getPreviewSize() {
                return previewSize == null ? new Point(width, height) : previewSize;
            }

            @Override
            public Point getOutputSize() {
                return outputSize == null ? new Point(width, height) : outputSize;
            }
        };

        // The session gets its size, output and noise setting before startFrameProducer, so the
        // producer begins with them in place.
        recorder = new RecordSession(recorderListener);
        recorder.setSize(previewSize.x, previewSize.y);
        recorder.setOutput(this.surfaceTexture);
        recorder.setAudioNoiseSuppress(needDenoise);
        recorder.startFrameProducer();
    }

    @Override
    public void onTextureAvailable(SurfaceTexture texture) {
        if (texture != null) {
            texture.release();
        }
    }

    @KeepInterface
    public static class RecordConfig {
        public String path;
        public String name;
        public Point size;
        public int frameRate = 30;
        public boolean enableAudio = true;
        public String tag;
    }

    /**
     * Asynchronous form of finishRecord: while recording, the callback gets the file path after
     * the encoder reports it has finished, otherwise it gets an empty string at once.
     */
    public void requestPath(final PathCallback callback) {
        if (recorder.isRecording()) {
            recorder.finishRecording(new MediaEncoder.FinishCallback() {
                @Override
                public void onFinish() {
                    callback.onPathResult(currentFilePath);
                }
            });
        } else {
            callback.onPathResult("");
        }
    }

    @KeepInterface
    public void setTouchEnable(boolean enable) {

        // Applies enabled and focusable-in-touch-mode state to this view and to each child that
        // exists; the preview view also has its touch mode switched.
        setEnabled(enable);
        if (previewView != null) previewView.setTouchModeEnable(enable);
        setViewsEnabled(enable);

        setFocusableInTouchMode(enable);
        if (glView != null) glView.setFocusableInTouchMode(enable);
        if (previewView != null) previewView.setFocusableInTouchMode(enable);

    }

    public void setViewsEnabled(boolean enable) {

        if (glView != null) glView.setEnabled(enable);
        if (previewView != null) previewView.setEnabled(enable);
    }

    public void recordTo(String path, final PreviewCallback callback) {
        if (recorder != null) {
            recorder.setPreviewCallback(path, callback);
        }
    }
}
