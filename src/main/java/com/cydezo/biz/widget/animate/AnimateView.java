/*
 * A TextureView whose own background thread draws frames onto the view's surface at a fixed rate.
 * The inner RenderThread is both the surface listener and the drawing thread. Surface callbacks
 * store the SurfaceTexture and its size and wake the thread through a shared lock. The thread then
 * loops: it locks a canvas, calls the overridable drawFrame and posts the result. When a canvas
 * cannot be locked or posted the loop ends, and the thread waits for the next surface.
 */
package com.cydezo.biz.widget.animate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class AnimateView extends TextureView {

    private static final String TAG = "AnimateView";

    /** Interval between frames, in milliseconds (e.g. 16.7ms for 60fps). */
    private float frameIntervalMs;

    private class RenderThread extends Thread implements TextureView.SurfaceTextureListener {
        private static final String RENDER_TAG = TAG + "$Render";

        /**
         * Guards surfaceTexture and stopRequested, and is the monitor that run waits on.
         */
        private final Object lock = new Object();
        private SurfaceTexture surfaceTexture;
        /**
         * Set by the available and size-changed callbacks and read by renderLoop for every frame.
         */
        private int surfaceWidth, surfaceHeight;
        private boolean stopRequested;
        /**
         * Start time of the previous frame in milliseconds; it starts at 0, so the first frame is
         * drawn without waiting.
         */
        private long lastFrameTime;

        public RenderThread() {
            super("TextureViewCanvas Render");
        }

        private void renderLoop() {
            // One Surface wraps the texture for each run of the loop and is released when the loop
            // ends.
            Surface surface = null;
            synchronized (lock) {
                if (surfaceTexture != null) {
                    surface = new Surface(surfaceTexture);
                } else {
                    return;
                }
            }

            while (true) {
                // Sleeps only for the rest of the interval: at 16.67 ms per frame with 5 ms
                // already passed, it sleeps 11 ms because the cast truncates.
                long delay = System.currentTimeMillis () - lastFrameTime;
                if (delay < frameIntervalMs) {
                    // 等待一点时间
                    try {
                        Thread.sleep ((long)(frameIntervalMs - delay));
                    } catch (InterruptedException e) {
                        e.printStackTrace ();
                    }
                }
                lastFrameTime = System.currentTimeMillis ();

                Canvas canvas = null;
                try {
                    // Locks only the region from createClipRect, which by default is the full
                    // surface size last reported by the callbacks.
                    canvas = surface.lockCanvas(createClipRect(surfaceWidth, surfaceHeight));
                } catch (IllegalArgumentException e) {
                    // ignore this
                }
                // A null canvas, as after a failed lock, ends the loop, and the surface is then
                // released.
                if (canvas != null) {
                    try {
                        if (canvas.getWidth () != surfaceWidth || canvas.getHeight () != surfaceHeight) {
                            // a canvas of another size is drawn on all the same
                        }
                        try {
                            // Errors thrown while drawing are swallowed so the locked canvas still
                            // gets posted in the finally block.
                            drawFrame(canvas, surfaceWidth, surfaceHeight);
                        } catch (Exception e) {
                            // ignore
                        }
                    } finally {
                        try {
                            // Every successful lock must be followed by a post; if posting fails,
                            // the loop stops.
                            surface.unlockCanvasAndPost(canvas);
                        } catch (IllegalArgumentException e) {
                            String message = "unlockCanvasAndPost failed: " + e.getMessage();
                            break;
                        }
                    }
                } else break;
            }

            surface.release();
        }

        public void requestStop() {
            synchronized (lock) {
                stopRequested = true;
                // Wake render thread from first wait and make it exit
                lock.notify();
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            String message = "onSurfaceTextureAvailable(" + width + "x" + height + ")";
            // The size is written before the texture is published under the lock, so the render
            // thread sees it once woken.
            surfaceWidth = width;
            surfaceHeight = height;
            synchronized (lock) {
                this.surfaceTexture = surfaceTexture;
                // Wake render thread from first wait and make it start rendering
                lock.notify();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            synchronized (lock) {
                // Clearing the texture makes run wait on the lock the next time it checks for one;
                // returning true lets the TextureView release the SurfaceTexture itself.
                this.surfaceTexture = null;
                return true;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            String message = "onSurfaceTextureSizeChanged(" + width + "x" + height + ")";
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }

        @Override
        public void run() {
            //noinspection InfiniteLoopStatement
            while (true) {
                SurfaceTexture surfaceTexture = null;
                synchronized (lock) {
                    // Waits until a texture is present or a stop is requested; the inner
                    // assignment copies the texture for use outside the lock.
                    while (!stopRequested && (surfaceTexture = this.surfaceTexture) == null) {
                        try {
                            // Wait for surfaceTexture to come back
                            lock.wait();
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // A stop request wins even when a texture is available, and the thread ends.
                    if (stopRequested) {
                        return;
                    }
                }

                String message = "Got surfaceTexture=" + surfaceTexture;
                // renderLoop reads the texture again itself and returns at once if it was cleared
                // in the meantime, after which this loop waits again.
                renderLoop();
            }
        }
    }

    public AnimateView(Context context) {
        super(context);
        init(context);
    }

    public AnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setFrame(int frame) {
        // Converts frames per second into milliseconds per frame, so 60 gives about 16.67; with 0
        // the float division yields infinity.
        frameIntervalMs = (float)1000/ frame;
    }

    private void init(Context context) {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setFrame(60);
        // A non-opaque texture lets areas cleared to transparent show whatever is behind the view.
        setOpaque(false);

        // The thread starts before any surface exists and blocks in run until
        // onSurfaceTextureAvailable delivers one.
        RenderThread renderThread = new RenderThread();
        renderThread.start();
        setSurfaceTextureListener(renderThread);
    }

    protected Rect createClipRect(int width, int height) {
        return new Rect(0, 0, width, height);
    }

    /**
     * Runs on the render thread; by default it only clears the canvas to transparent with the
     * CLEAR mode, and subclasses override it to draw content.
     */
    protected void drawFrame(Canvas canvas, int width, int height) {
        canvas.isHardwareAccelerated();
        canvas.drawColor(0xff000000, PorterDuff.Mode.CLEAR);
    }
}
