/*
 * Stand-in for the Zego demo's GL helpers (com.live.zego.ve_gl, not in the tree): an EGL context with at most
 * one surface. create() picks EGL14 where the platform has it and the shared context allows, else EGL10.
 */
package com.live.zego.ve_gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public abstract class EglBase {
    /** A context that others can share. */
    public interface Context {
    }

    public static final int EGL_OPENGL_ES2_BIT = 4;
    public static final int EGL_OPENGL_ES3_BIT = 0x40;
    public static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public static final int[] CONFIG_RGBA = {
            0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3040, EGL_OPENGL_ES2_BIT, 0x3038};
    public static final int[] CONFIG_PIXEL_BUFFER = {
            0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, EGL_OPENGL_ES2_BIT, 0x3033, 0x0001, 0x3038};
    public static final int[] CONFIG_RECORDABLE = {
            0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, 0x3038};

    public static EglBase create(Context sharedContext, int[] configAttributes, boolean openGLES3) {
        if (EglBase14.isEGL14Supported() && (sharedContext == null || sharedContext instanceof EglBase14.Context)) {
            return new EglBase14((EglBase14.Context) sharedContext, configAttributes, openGLES3);
        }
        return new EglBase10((EglBase10.Context) sharedContext, configAttributes, openGLES3);
    }

    /** The attributes with the renderable type asked for ES 3 when openGLES3 is set. */
    static int[] withVersion(int[] attributes, boolean openGLES3) {
        int[] result = attributes.clone();
        for (int i = 0; i + 1 < result.length; i += 2) {
            if (result[i] == 0x3040 && openGLES3) {
                result[i + 1] = EGL_OPENGL_ES3_BIT;
            }
        }
        return result;
    }

    public abstract void createSurface(Surface surface);

    public abstract void createSurface(SurfaceTexture surfaceTexture);

    public abstract void createDummyPbufferSurface();

    public abstract Context getEglBaseContext();

    public abstract boolean hasSurface();

    public abstract void releaseSurface();

    public abstract void release();

    public abstract void makeCurrent();

    public abstract void detachCurrent();

    public abstract void swapBuffers();
}
