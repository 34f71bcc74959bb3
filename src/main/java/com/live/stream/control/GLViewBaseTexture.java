package com.live.stream.control;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;

import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.util.concurrent.CountDownLatch;

public class GLViewBaseTexture extends GLViewBase implements TextureView.SurfaceTextureListener {
    private static final String TAG = "GLViewBaseTexture";

    private TextureView mView = null;
    private GLViewBaseListener mListener = null;

    private EglBase mPreviewEglBase = null;
    private EglBase.Context mEglContext = null;
    private HandlerThread mGLThread = null;
    /**
     * Created and cleared only while holding mLock; a null value means the GL thread is not
     * running, and every poster checks it under the lock before posting.
     */
    private volatile Handler mGLThreadHandler = null;

    /**
     * Last known surface size, seeded from the view in onResume and overwritten by the
     * SurfaceTexture callbacks before the matching GL job is posted.
     */
    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;

    /**
     * Serialises thread start, job posting and teardown, so a job is never posted to a handler
     * whose looper release has already quit.
     */
    private Object mLock = new Object();

    public GLViewBaseTexture(TextureView view, GLViewBaseListener listener) {
        mView = view;
        mListener = listener;

        // The constructor starts the GL thread itself, so the view is live as soon as the object
        // exists.
        onResume();
    }

    /**
     * Attaches an EGL window surface only when an EglBase exists, has no surface yet and the
     * view's SurfaceTexture is available; draw and size-change jobs call it too, so a texture that
     * appears after doResume is attached lazily.
     */
    private void AttachPreviewSurface_l() {
        // called in GL thread

        if (mPreviewEglBase != null && !mPreviewEglBase.hasSurface() && mView.isAvailable()) {
            try {
                mPreviewEglBase.createSurface(mView.getSurfaceTexture());
                mPreviewEglBase.makeCurrent();
            } catch (RuntimeException e) {
                // Discarding the half-made surface leaves hasSurface false, so the next draw or
                // size-change job tries again.
                mPreviewEglBase.releaseSurface();
                e.printStackTrace();
            }
        }
    }

    private void detachPreviewSurface_l() {
        // called in GL thread

        if (mPreviewEglBase != null && mPreviewEglBase.hasSurface()) {
            // The surface is made current before it is released and then detached, so this thread
            // is not left holding a destroyed surface.
            mPreviewEglBase.makeCurrent();
            mPreviewEglBase.releaseSurface();
            mPreviewEglBase.detachCurrent();
        }
    }

    /**
     * Lets the listener free its GL objects while a surface can still be made current, then drops
     * the window surface but keeps the EglBase for a later reattach.
     */
    private void doDestroy() {
        // called in GL thread

        // destroy the GL resources with the EGL context made current on this GL thread

        if (mPreviewEglBase != null && mPreviewEglBase.hasSurface()) {

            if (mListener != null) {
                mListener.GLDestroyBeforeMakeCurrent();

                if (mPreviewEglBase != null && mPreviewEglBase.hasSurface()) {
                    mPreviewEglBase.makeCurrent();
                }

                mListener.GLDestroy();
            }

            detachPreviewSurface_l();
        }
    }

    private void doDrawFrame() {
        // called in GL thread
        AttachPreviewSurface_l();

        if (mPreviewEglBase != null && mPreviewEglBase.hasSurface() && mListener != null) {

            // Buffers are swapped only when the listener reports that it drew, and
            // GLAfterDrawFrame runs after the swap.
            if (mListener.GLOnDrawFrame(mEglContext, mDisplayWidth, mDisplayHeight)) {
                mPreviewEglBase.swapBuffers();

                mListener.GLAfterDrawFrame(mEglContext, mDisplayWidth, mDisplayHeight);
            }
        }
    }

    /**
     * Full teardown, the reverse of doResume: surface first, then the EglBase, then the reference
     * to the shared root context.
     */
    private void doRelease() {
        // called in GL thread

        doDestroy();

        if (mPreviewEglBase != null) {
            mPreviewEglBase.release();
            mPreviewEglBase = null;
        }

        // The root context is released only if doResume actually obtained one, which keeps each
        // get paired with one release.
        if (mEglContext != null) {
            mEglContext = null;

            RootEglContextFactory.releaseRootEglBaseContext();
        }
    }

    /**
     * Takes the shared root EGL context and creates an RGBA EglBase on it; GLSurfaceCreate fires
     * only if the view's texture is already available, otherwise attachment waits for a later job.
     */
    private void doResume() {
        // called in GL thread

        mEglContext = RootEglContextFactory.getRootEglBaseContext(false);

        if (mEglContext != null) {

            mPreviewEglBase = EglBase.create(mEglContext, EglBase.CONFIG_RGBA, RootEglContextFactory.isOpenGLES30);

            AttachPreviewSurface_l();

            if (mPreviewEglBase != null && mPreviewEglBase.hasSurface() && mListener != null) {
                Rect rect = new Rect();
                // The view's on-screen origin is passed with the stored size so the listener knows
                // where the surface sits on screen.
                mView.getGlobalVisibleRect(rect);
                mListener.GLSurfaceCreate(mEglContext, rect.left, rect.top, mDisplayWidth, mDisplayHeight);
            }
        }
    }

    private void doSurfaceSizeChange() {
        // called in GL thread
        AttachPreviewSurface_l();

        if (mPreviewEglBase != null && mPreviewEglBase.hasSurface() && mListener != null) {
            Rect rect = new Rect();
            mView.getGlobalVisibleRect(rect);
            mListener.GLSurfaceSizeChange(mEglContext, rect.left, rect.top, mDisplayWidth, mDisplayHeight);
        }
    }

    /**
     * The size is stored before the job is posted so doSurfaceSizeChange reads the new values.
     */
    private void onSurfaceSizeChanged(int width, int height) {
        // store the new size and let the GL thread handle the change
        mDisplayWidth = width;
        mDisplayHeight = height;

        synchronized (mLock) {
            if (mGLThreadHandler != null) {
                mGLThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doSurfaceSizeChange();
                    }
                });
            }
        }
    }

    @Override
    public boolean isView(View view) {
        if (view == null) {
            return false;
        }

        // Matches by reference identity, not by equals.
        if (view instanceof TextureView && (TextureView)view == mView) {
            return true;
        }

        return false;
    }

    @Override
    public void onFrameAvailable() {
        synchronized (mLock) {
            if (mGLThreadHandler != null) {
                // Posting the single shared drawFrameJob instance lets release drop every pending
                // draw with one removeCallbacks call.
                mGLThreadHandler.post(drawFrameJob);
            }
        }
    }

    @Override
    public void onPause() {
        release();
    }

    @Override
    public void onResume() {
        // A running thread means the view is already resumed, so repeated calls do nothing.
        synchronized (mLock) {
            if (mGLThread != null) {
                return;
            }

            // create the GL thread to draw GL
            mGLThread = new HandlerThread("TextureViewGLThread");
            mGLThread.start();

            mGLThreadHandler = new Handler(mGLThread.getLooper());

            // Seeds the size from the current layout; if the view has not been laid out yet these
            // are 0 until a texture callback supplies real values.
            mDisplayWidth = mView.getWidth();
            mDisplayHeight = mView.getHeight();

            mGLThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    doResume();
                }
            });


            // register the callback for preview surface's state
            mView.setSurfaceTextureListener(this);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        onSurfaceSizeChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Waits on a latch until doDestroy has run on the GL thread, so the SurfaceTexture is not
        // torn down while EGL still renders into it.
        synchronized (mLock) {
            if (mGLThreadHandler != null) {
                final CountDownLatch barrier = new CountDownLatch(1);

                mGLThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doDestroy();

                        barrier.countDown();
                    }
                });

                try {
                    barrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself once this
        // callback returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void release() {
        synchronized (mLock) {
            if (mGLThreadHandler != null) {
                final CountDownLatch barrier = new CountDownLatch(1);

                // Pending draws are dropped first so only the release job runs against the dying
                // context.
                mGLThreadHandler.removeCallbacks(drawFrameJob);
                mGLThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // release the GL in this thread
                        doRelease();

                        barrier.countDown();
                    }
                });

                try {
                    barrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // quit and join guarantee the GL thread has ended before the fields are cleared, so a
            // later onResume starts a fresh thread.
            if (mGLThread != null) {
                mGLThread.quit();

                try {
                    mGLThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mGLThread = null;
                mGLThreadHandler = null;
            }

            mView.setSurfaceTextureListener(null);
        }
    }

    private Runnable drawFrameJob = new Runnable() {
        @Override
        public void run() {
            doDrawFrame();
        }
    };
}
