/*
 * Runs a dedicated GL thread that pulls camera frames from a FrameSource's SurfaceTexture, draws
 * each through TextureConverter into an offscreen framebuffer (mirrored for a front-facing source)
 * and publishes one shared FrameData to its observers. start() blocks on lock until the thread has
 * finished setup or given up, and stop() closes the source and blocks until teardown is done.
 * Observers run on the GL thread; the last call has endOfStream set.
 */
package com.dorviria.recorder.pipeline;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.os.Build;

import com.dorviria.buffer.Framebuffer;
import com.dorviria.egl.ConfigChooser;
import com.dorviria.egl.ContextFactory;
import com.dorviria.egl.EglHelper;
import com.dorviria.gl.utils.GpuUtils;
import com.dorviria.log.Logger;
import com.dorviria.recorder.config.FrameData;
import com.dorviria.recorder.observe.FrameSource;
import com.dorviria.recorder.observe.Observer2;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class FrameProducer {

    /**
     * Static, so shared by all instances: the interval between consecutive updateTexImage marks,
     * refreshed every second frame.
     */
    public static long lastFrameTime;

    protected void onStatus(int status, String msg) {

    }

    /**
     * start() and stop() wait on this; produceFrames notifies after setup, after a size failure
     * and after teardown.
     */
    private final Object lock = new Object();

    private boolean running = false;

    private TextureConverter glRenderer;

    private FrameSource source;

    private Thread thread;

    private ObserverList<FrameData> observers;

    public FrameProducer() {
        observers = new ObserverList<>();
    }

    private void produceFrames() {
        EglHelper eglHelper = new EglHelper();
        if (!eglHelper.init(new ConfigChooser(), new ContextFactory() , new SurfaceTexture(1))) {
            return;
        }
        int inputTexture = GpuUtils.createTextureID(true);
        SurfaceTexture inputSurfaceTexture= source.open();
        // The source texture is bound to this thread's context under inputTexture.
        inputSurfaceTexture.attachToGLContext(inputTexture);
        Point aspect = source.getOutputSize();
        final int cameraWidth = aspect.x, cameraHeight = aspect.y;
        // A non-positive output size tears down EGL, which also clears running, and wakes start()
        // so it can return.
        if (cameraWidth <= 0 || cameraHeight <= 0) {
            releaseEgl(eglHelper);
            synchronized (lock) {
                lock.notifyAll();
            }
            return;
        }
        // Setup succeeded; release the thread blocked in start().
        synchronized (lock) {
            lock.notifyAll();
        }
        if (glRenderer == null) {
            glRenderer = new TextureConverter();
        }
        Framebuffer fbo = new Framebuffer(cameraWidth, cameraHeight);
        fbo.init(cameraWidth, cameraHeight);
        glRenderer.create();
        glRenderer.setMirror(source.isFrontFacing() ? 1 : 0);
        // One FrameData is reused every frame, so observers get the same object and must take what
        // they need before returning.
        FrameData data = new FrameData();
        data.eglHelper = eglHelper;
        data.width = cameraWidth;
        data.height = cameraHeight;
        data.endOfStream = false;
        data.threadId = Thread.currentThread().getId();
        // alternates between marking the time and reading the elapsed time
        int phase = 0;
        int flip = 1;
        while (!source.isFinished() && running) {
            try {
                if (phase == 0) {
                    Logger.markTime("InputSurfaceTexture.updateTexImage");
                } else {
                    // Read on odd iterations only, measuring from the mark set on the iteration
                    // before.
                    lastFrameTime = Logger.elapsedSince("InputSurfaceTexture.updateTexImage");
                }
                phase ^= flip;
                // A failed update is ignored and the frame is still drawn from the texture's last
                // content.
                inputSurfaceTexture.updateTexImage();
            } catch (Exception ignored) {
            }
            // Writes into the renderer's own matrix, which draw uses.
            inputSurfaceTexture.getTransformMatrix(glRenderer.getTransformMatrix());
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.getFrameBuffers()[0]);
            GLES20.glViewport(0, 0, cameraWidth, cameraHeight);
            // Observers receive the framebuffer's texture, not the source texture.
            glRenderer.draw(inputTexture);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            data.textureId = fbo.getTextures()[0];
            data.frameTime = source.getFrameTime();
            data.timestamp = inputSurfaceTexture.getTimestamp();
            observers.notifyObservers(data);
        }
        // The final end-of-stream notification comes before the framebuffer is released, so the
        // last callback can still use the texture; notifyAll then wakes stop().
        synchronized (lock) {
            data.endOfStream = true;
            observers.notifyObservers(data);
            glRenderer.destroy();
            fbo.release();
            inputSurfaceTexture.release();
            releaseEgl(eglHelper);
            GLES20.glDeleteTextures(1, new int[]{
                    inputTexture
            }, 0);
            lock.notifyAll();
        }
    }

    /**
     * When not running this returns at once; otherwise lock.wait releases the lock so the teardown
     * block can enter and notify, and stop returns only after teardown.
     */
    public void stop() {
        synchronized (lock) {
            if (running) {
                running = false;
                source.close();
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger.printError(e);
                }
            }
        }
    }

    public void setSource(FrameSource source) {
        this.source = source;
    }

    /**
     * Without a source nothing starts; otherwise this blocks until produceFrames signals setup.
     */
    public void start() {
        synchronized (lock) {
            if (!running) {
                if (source == null) {
                    return;
                }
                running = true;
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        produceFrames();
                    }
                });
                thread.start();
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger.printError(e);
                }
            }
        }
    }

    /**
     * Clears running so the frame loop ends, then unbinds the context before destroying context
     * and surface and terminating the display.
     */
    private void releaseEgl(EglHelper eglHelper) {
        running = false;
        // 释放上下文
        EGLDisplay display = eglHelper.getDisplay();
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(eglHelper.getDisplay(), eglHelper.getContext());
        EGL14.eglDestroySurface(eglHelper.getDisplay(), eglHelper.getSurface());
        EGL14.eglTerminate(eglHelper.getDisplay());
    }

    public void addObserver(Observer2<FrameData> observer2) {
        observers.addObserver(observer2);
    }
}
