/*
 * Stand-in for the Zego demo's GL helpers (com.live.zego.ve_gl): EglBase on android.opengl.EGL14.
 */
package com.live.zego.ve_gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Build;
import android.view.Surface;

public class EglBase14 extends EglBase {
    public static class Context implements EglBase.Context {
        private final EGLContext eglContext;

        public Context(EGLContext eglContext) {
            this.eglContext = eglContext;
        }
    }

    private final EGLDisplay display;
    private final EGLConfig config;
    private EGLContext context;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public static boolean isEGL14Supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public EglBase14(Context sharedContext, int[] configAttributes, boolean openGLES3) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, withVersion(configAttributes, openGLES3), 0, configs, 0, 1, count, 0)
                || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed");
        }
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, openGLES3 ? 3 : 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext.eglContext, contextAttributes, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed");
        }
    }

    @Override
    public void createSurface(Surface surface) {
        createWindowSurface(surface);
    }

    @Override
    public void createSurface(SurfaceTexture surfaceTexture) {
        createWindowSurface(surfaceTexture);
    }

    private void createWindowSurface(Object nativeWindow) {
        if (hasSurface()) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surface = EGL14.eglCreateWindowSurface(display, config, nativeWindow, new int[]{EGL14.EGL_NONE}, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed");
        }
    }

    @Override
    public void createDummyPbufferSurface() {
        if (hasSurface()) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surface = EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreatePbufferSurface failed");
        }
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return new Context(context);
    }

    @Override
    public boolean hasSurface() {
        return surface != EGL14.EGL_NO_SURFACE;
    }

    @Override
    public void releaseSurface() {
        if (hasSurface()) {
            EGL14.eglDestroySurface(display, surface);
            surface = EGL14.EGL_NO_SURFACE;
        }
    }

    @Override
    public void release() {
        releaseSurface();
        detachCurrent();
        EGL14.eglDestroyContext(display, context);
        context = EGL14.EGL_NO_CONTEXT;
    }

    @Override
    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    @Override
    public void detachCurrent() {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
    }

    @Override
    public void swapBuffers() {
        EGL14.eglSwapBuffers(display, surface);
    }

    /** Swaps with the frame time, which an encoder surface takes as the presentation time. */
    public void swapBuffers(long timeStampNs) {
        EGLExt.eglPresentationTimeANDROID(display, surface, timeStampNs);
        EGL14.eglSwapBuffers(display, surface);
    }
}
