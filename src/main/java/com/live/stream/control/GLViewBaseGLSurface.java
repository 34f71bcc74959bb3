/*
 * Drives a GLSurfaceView in render-when-dirty mode whose EGL context shares objects with a root
 * context from RootEglContextFactory, and forwards renderer callbacks to a GLViewBaseListener.
 * Acting as its own context and window-surface factory lets it keep the EGL display, context and
 * surface, which it makes current before surface callbacks and during pause. onFrameAvailable
 * requests a render; onDrawFrame asks the listener to draw and, if it drew, queues
 * GLAfterDrawFrame. onPause runs the listener's destroy callbacks on the GL thread and waits for
 * them before pausing the view, because the context is not preserved across a pause.
 */
package com.live.stream.control;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.live.zego.ve_gl.EglBase10;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView及渲染实现类
 */
public class GLViewBaseGLSurface extends GLViewBase implements
        GLSurfaceView.Renderer,
        GLSurfaceView.EGLContextFactory,
        GLSurfaceView.EGLWindowSurfaceFactory {

    private static final String TAG = "GLViewBaseGLSurface";

    private GLSurfaceView mGlSurfaceView=null;
    private GLViewBaseListener mListener = null;
    /**
     * Root context wrapper taken in createContext, passed to every listener callback and released
     * in destroyContext.
     */
    private EglBase10.Context mEglBaseContext = null;

    /**
     * Set during a pause; while set, onFrameAvailable requests no render.
     */
    private boolean mPaused = true;

    private long externTime=0L;

    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;

    /**
     * EGL attribute key that asks eglCreateContext for a client version of 2 or 3.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Filled by the factory callbacks so GL-thread code can make the context current; cleared in
     * destroyContext, which makes the pause task skip the listener callbacks.
     */
    EGL10 mEgl = null;
    EGLDisplay mEglDisplay = null;
    EGLSurface mEglSurface = null;
    EGLContext mEglContext = null;

    public GLViewBaseGLSurface(GLSurfaceView surfaceView,GLViewBaseListener listener){
        mGlSurfaceView = surfaceView;
        mListener = listener;

        // Before layout these can be 0; onSurfaceChanged replaces them with the real surface size.
        mDisplayWidth =mGlSurfaceView.getWidth();
        mDisplayHeight=mGlSurfaceView.getHeight();
        // Must match the version requested in createContext's attributes.
        if(RootEglContextFactory.isOpenGLES30){
            mGlSurfaceView.setEGLContextClientVersion(3);
        }else {
            mGlSurfaceView.setEGLContextClientVersion(2);
        }

        //RGBA8888 with 16-bit depth buffer
        mGlSurfaceView.setEGLConfigChooser(8,8,8,8, 16,0);
        mGlSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        // GLSurfaceView requires the factories to be set before setRenderer.
        mGlSurfaceView.setEGLContextFactory(this);
        mGlSurfaceView.setEGLWindowSurfaceFactory(this);

        // The context is destroyed on pause, which is why onPause has the listener free its GL
        // objects first.
        mGlSurfaceView.setPreserveEGLContextOnPause(false);
        mGlSurfaceView.setRenderer(this);
        // Frames are drawn only after requestRender, issued by onFrameAvailable and onResume.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGlSurfaceView.requestRender();
        mPaused = false;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        int[] contextAttrs = {
                EGL_CONTEXT_CLIENT_VERSION, RootEglContextFactory.isOpenGLES30 ? 3 : 2,
                EGL14.EGL_NONE
        };

        // New contexts are created sharing objects with this root context.
        mEglBaseContext = (EglBase10.Context)RootEglContextFactory.getRootEglBaseContext(false);
        EGLContext newEglContext = null;
        //share with the root context
        newEglContext = egl.eglCreateContext(display, eglConfig, mEglBaseContext.getEglContext(), contextAttrs);
        // Kept so that onSurfaceCreated, onSurfaceChanged and the pause task can make this context
        // current.
        mEglDisplay = display;
        mEglContext = newEglContext;
        mEgl = egl;
        return newEglContext;
    }

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface result = null;

        try {
            // On IllegalArgumentException the result stays null and null is returned to
            // GLSurfaceView.
            result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {

        }
        mEglSurface = result;
        return result;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // The root context reference taken in createContext is released once here.
        if(mEglBaseContext!=null){
            mEglBaseContext=null;
            RootEglContextFactory.releaseRootEglBaseContext();
        }
        mEglDisplay=null;
        mEglContext=null;
        mEgl=null;
        egl.eglDestroyContext(display, context);
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        mEglSurface=null;
        egl.eglDestroySurface(display, surface);
    }

    @Override
    public boolean isView(View view) {
        if(view == null) return false;
        // Compares by identity, so only the exact wrapped view matches.
        return (view instanceof GLSurfaceView) && (GLSurfaceView)view == mGlSurfaceView;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if(mListener != null){
            // Passes the surface size recorded in onSurfaceChanged.
            boolean res = mListener.GLOnDrawFrame(mEglBaseContext,mDisplayWidth,mDisplayHeight);
                if(res){
                    // Queued as a separate GL-thread event after this frame; it rechecks listener
                    // and context, which destroyContext may have cleared.
                    mGlSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener!=null && mEglBaseContext!=null) {
                                mListener.GLAfterDrawFrame(mEglBaseContext, mDisplayWidth, mDisplayHeight);
                            }
                        }
                    });
                }
        }
    }

    @Override
    public void onFrameAvailable() {
        if(mGlSurfaceView!=null && !mPaused){
            mGlSurfaceView.requestRender();
        }
    }

    @Override
    public void onPause() {
        // Returns at once if already paused; release also goes through here.
        if(mPaused) return;
        mPaused = true;
        if(mGlSurfaceView!=null){
            // The latch makes the caller wait until the GL thread has run the destroy callbacks,
            // so the listener's GL objects are freed before GLSurfaceView.onPause destroys the
            // context.
            final CountDownLatch barrier = new CountDownLatch(1);
            mGlSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if(mListener!=null && mEgl!=null) {
                        mListener.GLDestroyBeforeMakeCurrent();
                    }
                    if(mEgl!=null && mEglSurface!=null) {
                        // Makes the context current so the listener's GL deletions apply to it.
                        mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
                    }
                    if(mListener!=null && mEgl!=null) {
                        mListener.GLDestroy();
                    }
                    barrier.countDown();
                }
            });
            try {
                barrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(mGlSurfaceView!=null){
            mGlSurfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Cleared before resuming so render requests work again; the listener rebuilds its GL
        // objects on the next drawn frame.
        mPaused = false;
        if(mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
            mGlSurfaceView.requestRender();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mDisplayWidth  = width;
        mDisplayHeight = height;
        // Makes the captured context current before the listener is called.
        mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
        if(mListener!=null){
            Rect rect = new Rect();
            // Global visible rect supplies the on-screen left and top passed to the listener.
            mGlSurfaceView.getGlobalVisibleRect(rect);
            mListener.GLSurfaceSizeChange(mEglBaseContext,rect.left,rect.top,mDisplayWidth,mDisplayHeight);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
        if(mListener!=null){
            Rect rect = new Rect();
            mGlSurfaceView.getGlobalVisibleRect(rect);
            mListener.GLSurfaceCreate(mEglBaseContext,rect.left,rect.top,mDisplayWidth,mDisplayHeight);
        }
    }

    @Override
    public void release() {
        // Release only pauses; the view reference is kept.
        onPause();

    }
}
