/*
 * Runs a dedicated render thread that draws each frame into an offscreen texture through a
 * caller-supplied FrameListener, shows that texture on a display surface and, while recording is
 * on, draws it a second time onto a video encoder's input surface. Caller threads change the
 * shared recording and stopRequested flags through synchronized methods, and the render thread
 * acts on them at its next frame. The first recording frame starts the Muxer and VideoEncoder, and
 * the next non-recording frame releases them and fires the stop callback. startAndWait,
 * pauseRecording and finishRecording block on startLock, pauseLock and stopLock until the render
 * thread notifies them.
 */
package com.dorviria.renderrecorder.xerecorder.render;

import android.graphics.Point;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import com.dorviria.KeepInterface;
import com.dorviria.gpu.FrameBuffer;
import com.dorviria.gpu.FramebufferObject;
import com.dorviria.gpu.filter.GlFilter;
import com.dorviria.gpu.filter.ScreenQuad;
import com.dorviria.log.Logger;
import com.dorviria.renderrecorder.xerecorder.media.audio.Muxer;
import com.dorviria.renderrecorder.xerecorder.media.audio.Packet;
import com.dorviria.renderrecorder.xerecorder.media.video.VideoEncoder;

public class RecordRenderer {

    final int MSG_START_FAILED = 302;

    final int MSG_START_OK = 303;

    final int MSG_STOP = 305;

    private FrameListener frameListener;
    private Thread renderThread;
    /**
     * Checked once per pass by the render thread; once true, the loop exits after the current
     * frame and tears down every GL and muxer object it holds.
     */
    private boolean stopRequested = false;
    /**
     * True until renderLoop finishes initRender, and true again after teardown; startAndWait waits
     * for it to clear, and stopAndWait returns at once while it is set.
     */
    private boolean renderStopped = true;
    /**
     * Written by caller threads and read each frame by the render thread: the frame on which it
     * turns true starts encoding, and any frame on which it is false releases the encoder.
     */
    private boolean recording = false;
    private Point viewSize;
    /**
     * Offscreen EGL surface whose eglContext is shared by renderFbo and recordFbo, so the texture
     * drawn under it can be sampled on the other two surfaces.
     */
    private FrameBuffer cameraFbo;
    private FrameBuffer renderFbo;
    /**
     * Window surface on the encoder input; it is null whenever no recording is running, and that
     * null value marks the first frame of a new recording.
     */
    private FrameBuffer recordFbo;
    private int frameRate;

    private VideoEncoder encoder;
    private String outputPath;

    private StartCallback startCallback;
    private StopCallback stopCallback;
    private Surface encoderSurface;
    private long lastFrameTime;

    /**
     * Set true by the render thread on every non-recording frame and false once a recording's
     * surface is built; startRecording is ignored while it is false.
     */
    private boolean firstFrame = true;
    private final Object stopLock = new Object();

    private final Object pauseLock = new Object();

    private final Object startLock = new Object();
    private long startTime;


    private static final String TAG = "com.dorviria.renderrecorder.xerecorder.c.a";


    private ScreenQuad recordQuad;


    private int videoBitrate = 16000;
    private int audioChannels = 2;
    private int audioBitrate = 64000;
    private int audioBufferSize = 2048;
    private int maxFileSize = 5120000;

    private ScreenQuad renderQuad;

    private final int DEFAULT_FLAGS = 0;
    private Muxer muxer;
    private int iFrameInterval = 16;
    private Object surfaceObject;

    /**
     * Offscreen framebuffer of viewSize whose single color texture receives the onDrawFrame
     * output, which is then drawn to both window surfaces.
     */
    private FramebufferObject offscreenTarget;


    /**
     * Body of the render thread; it returns only after it sees stopRequested and has released
     * every surface, quad and the muxer it holds.
     */
    private void renderLoop(Object surface) {
        // Once surfaceObject is set here, start and startAndWait return early until teardown
        // clears it.
        surfaceObject = surface;
        initRender();

        // renderStopped is changed under startLock, so startAndWait cannot miss the notify between
        // its check and its wait.
        synchronized (startLock) {
            renderStopped = false;
            startLock.notifyAll();
        }

        int renderFboId = offscreenTarget.getFramebufferIds()[0];
        int renderTextureId = offscreenTarget.getTextureIds()[0];

        while (!stopRequested) {

            lastFrameTime = System.currentTimeMillis();

            // Each pass starts on the offscreen context, so the GL calls in onDrawFrame land in
            // the offscreen framebuffer and not on a window surface.
            cameraFbo.makeCurrent();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderFboId);
            GLES20.glViewport(0, 0, viewSize.x, viewSize.y);
            // Clears to white with zero alpha; the window surfaces show only what onDrawFrame
            // draws over this.
            GLES20.glClearColor(1f, 1f, 1f, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            frameListener.onDrawFrame();
            // Rebinding the default framebuffer before switching surfaces makes the quad draws
            // below target the window surfaces.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);


            renderFbo.makeCurrent();
            // Created lazily because its GL objects need a current context, and that context
            // exists only on this thread.
            if (renderQuad == null) {
                renderQuad = new ScreenQuad();
                renderQuad.create();
            }
            renderQuad.onDraw(renderTextureId);


            renderFbo.swapBuffers();

            if (recording) {

                // startMuxer must run before recordFbo is built, because startMuxer is what sets
                // encoderSurface, through startEncoder.
                if (recordFbo == null) {
                    // 当recordFBO为null即是刚开始录制此帧
                    startMuxer();   // 这里的muxer会启动另一边的encoder

                    recordFbo = new FrameBuffer();
                    recordFbo.initWindowSurface(cameraFbo.eglContext, encoderSurface); // 该编码器拥有另一个表面,在该表面上渲染可以录制到视频中
                    firstFrame = false;
                    // Wakes pauseRecording, which waits on pauseLock until the new recording's
                    // surface exists.
                    synchronized (pauseLock) {
                        pauseLock.notifyAll();
                    }
                }

                recordFbo.makeCurrent();

                if (recordQuad == null) {
                    recordQuad = new ScreenQuad();
                    recordQuad.create();
                }
                GlFilter filter = recordQuad;
                if (filter != null) {
                    filter.onDraw(renderTextureId);
                }

                // Swapping the encoder's window surface hands the frame just drawn to the encoder.
                recordFbo.swapBuffers();
            } else {
                // 如果录制已经停止
                releaseEncoder();   // 停止编码器,停止视频录制
                // releaseEncoder runs on every non-recording frame, and its null checks mean
                // repeat calls only notify stopLock. Resetting firstFrame lets startRecording
                // accept the next recording.
                firstFrame = true;
            }

            // Sleeps off the rest of the frame period, measured from lastFrameTime, which was set
            // at the top of this pass.
            throttleFrame();

        }

        // Teardown runs on this thread, where the contexts were created.
        if (renderFbo != null)
            renderFbo.release();

        if (recordFbo != null)
            recordFbo.release();
        if (cameraFbo != null)
            cameraFbo.release();

        if (recordQuad != null)
            recordQuad.destroy();

        if (renderQuad != null)
            renderQuad.destroy();

        if (muxer != null) {
            muxer.stop();
            muxer.release();
        }
        surfaceObject = null;

        // Set only after teardown, so stopAndWait treats the renderer as stopped; onFinished is
        // then called on this thread.
        renderStopped = true;
        frameListener.onFinished();
    }

    /**
     * Called on the render thread from startMuxer. It builds a VideoEncoder from the configured
     * fields and reports the outcome through startCallback.
     */
    private void startEncoder() {
        int outWidth = viewSize.x;
        int outHeight = viewSize.y;
        // Rates below 10 fall back to 30, so a configured 5 encodes at 30 while a configured 24
        // stays at 24.
        int frameRate = this.frameRate >= 10 ? this.frameRate : 30;
        int maxDuration = maxFileSize;
        encoder = new VideoEncoder();
        encoder.setOutputPath(outputPath);
        encoder.setSpeed(1.0F);
        encoder.setVideoConfig(outWidth, outHeight,
                frameRate, maxDuration,
                1,
                DEFAULT_FLAGS,
                VideoEncoder.DEFAULT_VIDEO_FORMAT
        );
        encoder.setAudioConfig(videoBitrate, iFrameInterval, audioChannels, audioBitrate, audioBufferSize);
        boolean ok = encoder.start();
        // On failure the encoder is released and dropped, startCallback receives false, and no
        // input surface is fetched.
        if (!ok) {
            Logger.logAlways(TAG, "Start encoding error !");
            encoder.release();
            encoder = null;
            if (startCallback != null)
                startCallback.onResult(false);
            return;
        }
        //开始编码了
        // 获取视频表面
        encoderSurface = encoder.getInputSurface();

        if(muxer != null) {

            // The muxer outlives each encoder, so packets that arrive after releaseEncoder has
            // cleared encoder are dropped by this null check.
            muxer.setPacketListener(new Muxer.PacketListener() {
                @Override
                public void onPacket(Packet packet) {
                    if(packet != null && encoder != null) {
                        encoder.writeAudioPacket(packet);
                    }
                }
            });

        }
        if (startCallback != null)
            startCallback.onResult(true);


        startTime = SystemClock.uptimeMillis();
    }


    private void onEncodeError(final int state) {


    }


    /**
     * Starts the muxer first, then the encoder. If the muxer fails to start, it is stopped and
     * prepared again so a later recording can retry it, and the encoder is not started.
     */
    private void startMuxer() {

        if (muxer != null) {
            boolean ok = muxer.start();
            if (!ok) {
                // 启动混流器失败
                muxer.stop();
                muxer.prepare();
                onEncodeError(-MSG_START_FAILED);
                return;
            }
            // Catching here keeps an exception from encoder setup from ending the render thread;
            // the caller receives false instead.
            try {


                startEncoder();
            } catch (Exception e) {
                if(startCallback != null){
                    startCallback.onResult(false);
                }
            }
        } else {
            onEncodeError(-MSG_START_FAILED);
        }
    }


    /**
     * Each resource is released once and set to null, so later calls only notify stopLock. The
     * stop callback fires once with outputPath, after the encoder has been released.
     */
    private void releaseEncoder() {

        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (stopCallback != null) {
            stopCallback.onStopped(outputPath);
            stopCallback = null;
        }

        if (recordFbo != null) {
            recordFbo.release();
            recordFbo = null;
        }
        GlFilter recordFXRender = recordQuad;
        if (recordFXRender != null) {
            recordFXRender.destroy();
            recordQuad = null;
        }

        // encoderSurface is released after recordFbo, because recordFbo's window surface was built
        // on it.
        if(encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }


        // Wakes finishRecording, which waits on stopLock after clearing recording.
        synchronized (stopLock) {
            stopLock.notifyAll();
        }
    }


    /**
     * Runs on the calling thread before the render thread starts, so the muxer is already
     * configured and prepared when a first recording frame calls start.
     */
    private void createMuxer() {
        muxer = new Muxer();
        muxer.configure( videoBitrate,
                iFrameInterval,
                audioChannels,
                audioBufferSize);
        muxer.prepare();
    }


    /**
     * Order matters here: cameraFbo's context must exist and be current before renderFbo shares it
     * and before the FramebufferObject allocates its GL objects.
     */
    private void initRender() {

        cameraFbo = new FrameBuffer();
        cameraFbo.initOffscreen();
        cameraFbo.makeCurrent();


        renderFbo = new FrameBuffer();
        renderFbo.initWithSurfaceObject(cameraFbo.eglContext, surfaceObject);

        offscreenTarget = new FramebufferObject(viewSize.x, viewSize.y);
        offscreenTarget.setup(viewSize.x, viewSize.y);

        // Called on the render thread after the GL setup above and before the first frame.
        if(frameListener != null){
            frameListener.onPrepared();
        }


    }


    /**
     * Must run before start, because initRender and startEncoder read viewSize and frameRate and
     * no lock guards them.
     */
    public void setSize(Point point, int frameRate) {
        this.frameRate = frameRate;
        this.viewSize = point;
    }

    /**
     * The encoder values set here take effect for the next encoder that startEncoder builds.
     */
    public void configure(Point viewSize, int frameRate, int videoBitrate, int audioChannels, int audioBitrate, int maxFileSize) {

        this.frameRate = frameRate;
        this.viewSize = viewSize;
        this.audioBitrate = audioBitrate;
        this.videoBitrate = videoBitrate;
        this.audioChannels = audioChannels;
        this.maxFileSize = maxFileSize;

    }

    /**
     * With frameRate 30 the period is 1000 / 30 = 33 ms, so a 10 ms frame sleeps 23 ms and a 40 ms
     * frame sleeps 0. A frameRate of 0 is treated as 30.
     */
    private void throttleFrame() {
        long currentTime = System.currentTimeMillis();
        int frameRate = this.frameRate == 0?30:this.frameRate;
        long frameDuration = 1000 / frameRate;
        long elapsedTime = currentTime - lastFrameTime;
        if (elapsedTime > frameDuration) {
            elapsedTime = 0;
        } else {
            elapsedTime = frameDuration - elapsedTime;
        }
        try {
            // An interrupt only ends this sleep early; the loop keeps running.
            Thread.sleep(elapsedTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like start, but blocks until the render thread has finished initRender and cleared
     * renderStopped.
     */
    public synchronized void startAndWait(final Object surface){
        if (surfaceObject != null) {
            return;
        }

        renderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop(surface);
            }
        }, "XERecorderRenderThread");

        createMuxer();

        renderThread.start();
        synchronized (startLock) {
            // Checking renderStopped under startLock skips the wait when the render thread has
            // already signalled.
            if (renderStopped) {
                try {
                    startLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 结束录制并停止渲染线程,最多等待10秒
     */
    public synchronized void stopAndWait() {
        // Returns at once if the render thread never started or has already torn down.
        if (renderStopped) {
            return;
        }
        // finishRecording runs first, so an active recording is closed and its stop callback fired
        // before the loop is told to exit; the join then waits at most 10 seconds for teardown.
        finishRecording();
        stopRequested = true;
        try {
            renderThread.join(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-blocking variant of startAndWait; the render thread calls onPrepared once its GL setup
     * is done.
     */
    public synchronized void start(final Object surface) {
        if (surfaceObject != null) {
            return;
        }
        renderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop(surface);
            }
        }, "XERecorderRenderThread");

        createMuxer();

        renderThread.start();
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * 如果没有录制直接结束,否则在录制停止后结束渲染线程
     */
    public synchronized void requestStop(){
        // While a recording runs, stopRequested is set from the stop callback, which the render
        // thread calls inside releaseEncoder, so the recording is finalized before the loop exits.
        if (!recording) {
            stopRequested = true;
        } else {
            setStopCallback(new StopCallback() {
                @Override
                public void onStopped(String path) {
                    stopRequested = true;
                }
            });
        }
    }

    /**
     * 开始录制
     */
    public synchronized void startRecording(String outputPath, StartCallback callback) {
        // Only sets the flags; the render thread starts the muxer and encoder on its next frame
        // and reports through the callback. The call is silently ignored while recording, or
        // before a non-recording frame has run since the last recording.
        if (!recording) {
            if (firstFrame) {
                this.outputPath = outputPath;
                this.startCallback = callback;
                recording = true;
            }
        }
    }

    /**
     * Clearing recording ends the recording, and the render thread calls the callback with
     * outputPath from releaseEncoder on its next frame. When not recording, the call is ignored
     * and the callback is never called.
     */
    public synchronized void setStopCallback(StopCallback callback){
        if (recording) {

            this.stopCallback = callback;
            recording = false;
        }
    }

    /**
     * 重新指定path,继续写入
     */
    public synchronized void pauseRecording(String outputPath){
        // Sets a new output path and turns recording back on, then blocks until the render thread
        // has built the new surface. It reuses the earlier startCallback and holds this object's
        // monitor while waiting, so other synchronized methods wait too.
        if (!recording) {
            // 两个线程的同步
            synchronized (pauseLock) {
                this.outputPath = outputPath;

                try {
                    // Because recording is set while pauseLock is held, the render thread's notify
                    // cannot come before wait releases the lock.
                    recording = true;
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 结束当前录制,返回输出路径
     */
    public synchronized String finishRecording() {
        // Clears recording and blocks until releaseEncoder notifies stopLock, then returns the
        // path just written. When not recording, it returns an empty string at once.
        if (recording) {
            synchronized (stopLock) {
                try {
                    // Because recording is cleared inside stopLock, the notify from
                    // releaseEncoder, which also takes stopLock, cannot come before this wait.
                    recording = false;
                    stopLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return outputPath;
        }
        return "";
    }

    @KeepInterface
    public interface FrameListener{
        // 渲染线程退出时调用
        public void onFinished();
        // 每帧在离屏缓冲上绘制时调用
        public void onDrawFrame();
        /**
         * Called on the render thread once initRender has built the contexts and the offscreen
         * target, before the first frame.
         */
        public void onPrepared();
    }
    /**
     * Receives true after the encoder starts, and false if the encoder fails to start or throws.
     */
    public interface StartCallback{
        public void onResult(boolean success);
    }
    /**
     * Receives outputPath from releaseEncoder on the render thread when a recording stops.
     */
    public interface StopCallback{
        public void onStopped(String path);
    }

}
