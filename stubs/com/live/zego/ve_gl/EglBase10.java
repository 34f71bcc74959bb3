/*
 * Stand-in for the Zego demo's GL helpers (com.live.zego.ve_gl): EglBase on javax.microedition.khronos EGL10.
 */
package com.live.zego.ve_gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglBase10 extends EglBase {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public static class Context implements EglBase.Context {
        private final EGLContext eglContext;

        public Context(EGLContext eglContext) {
            this.eglContext = eglContext;
        }

        public EGLContext getEglContext() {
            return eglContext;
        }
    }

    private final EGL10 egl = (EGL10) EGLContext.getEGL();
    private final EGLDisplay display;
    private final EGLConfig config;
    private EGLContext context;
    private EGLSurface surface = EGL10.EGL_NO_SURFACE;

    public EglBase10(Context sharedContext, int[] configAttributes, boolean openGLES3) {
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (!egl.eglInitialize(display, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, withVersion(configAttributes, openGLES3), configs, 1, count) || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed");
        }
        config = configs[0];
        int[] contextAttributes = {EGL_CONTEXT_CLIENT_VERSION, openGLES3 ? 3 : 2, EGL10.EGL_NONE};
        context = egl.eglCreateContext(display, config,
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext.eglContext, contextAttributes);
        if (context == EGL10.EGL_NO_CONTEXT) {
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
        surface = egl.eglCreateWindowSurface(display, config, nativeWindow, new int[]{EGL10.EGL_NONE});
        if (surface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed");
        }
    }

    @Override
    public void createDummyPbufferSurface() {
        if (hasSurface()) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surface = egl.eglCreatePbufferSurface(display, config,
                new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        if (surface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreatePbufferSurface failed");
        }
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return new Context(context);
    }

    @Override
    public boolean hasSurface() {
        return surface != EGL10.EGL_NO_SURFACE;
    }

    @Override
    public void releaseSurface() {
        if (hasSurface()) {
            egl.eglDestroySurface(display, surface);
            surface = EGL10.EGL_NO_SURFACE;
        }
    }

    @Override
    public void release() {
        releaseSurface();
        detachCurrent();
        egl.eglDestroyContext(display, context);
        context = EGL10.EGL_NO_CONTEXT;
    }

    @Override
    public void makeCurrent() {
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    @Override
    public void detachCurrent() {
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    }

    @Override
    public void swapBuffers() {
        egl.eglSwapBuffers(display, surface);
    }
}
