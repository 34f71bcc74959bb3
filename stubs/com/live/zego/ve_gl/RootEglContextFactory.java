/*
 * Stand-in for the Zego demo's GL helpers (com.live.zego.ve_gl): the root EGL context that the app's GL
 * threads share, counted by its users, and the GL capabilities they check.
 */
package com.live.zego.ve_gl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;

public class RootEglContextFactory {
    public static boolean isOpenGLES30 = false;
    /** GLES 3 fence syncs can be used. */
    public static boolean isFenceSyncAvail = false;
    /** Set once a fence sync failed, so callers fall back to glFinish. */
    public static volatile boolean fenceSyncError = false;

    private static EglBase rootEgl14;
    private static EglBase rootEgl10;
    private static int users;

    public static void setAppContext(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        isOpenGLES30 = info != null && info.reqGlEsVersion >= 0x30000;
        isFenceSyncAvail = isOpenGLES30;
    }

    public static void setFenceSyncError(boolean error) {
        fenceSyncError = error;
    }

    /** The shared context, made on first use; each call must be paired with releaseRootEglBaseContext. */
    public static synchronized EglBase.Context getRootEglBaseContext(boolean egl14) {
        users++;
        if (egl14 && EglBase14.isEGL14Supported()) {
            if (rootEgl14 == null) {
                rootEgl14 = new EglBase14(null, EglBase.CONFIG_PIXEL_BUFFER, isOpenGLES30);
                rootEgl14.createDummyPbufferSurface();
            }
            return rootEgl14.getEglBaseContext();
        }
        if (rootEgl10 == null) {
            rootEgl10 = new EglBase10(null, EglBase.CONFIG_PIXEL_BUFFER, isOpenGLES30);
            rootEgl10.createDummyPbufferSurface();
        }
        return rootEgl10.getEglBaseContext();
    }

    public static synchronized void releaseRootEglBaseContext() {
        if (users > 0 && --users == 0) {
            if (rootEgl14 != null) {
                rootEgl14.release();
                rootEgl14 = null;
            }
            if (rootEgl10 != null) {
                rootEgl10.release();
                rootEgl10 = null;
            }
        }
    }

    /** Blocks until the GL commands issued on the current context have run. */
    public static void waitGPUProcessComplete() {
        GLES20.glFinish();
    }
}
