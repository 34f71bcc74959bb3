/*
 * Thin Java handle on a native codec drawing surface: the constructor registers a weak reference
 * to itself, Init, Draw and release each forward to their own native call, and finalization runs a
 * native teardown separate from release.
 */
package com.live.stream;

import java.lang.ref.WeakReference;

public class GLCodecSurface {

    static {
        System.loadLibrary("stream");
    }

    private long nativeCodecSurfaceInJava;

    /**
     * Passes the texture id, its size and the isOES flag unchanged to native drawing.
     */
    public void Draw(int textureId, int width, int height, boolean isOES) {
        native_codecSurfaceDraw(textureId, width, height, isOES);
    }

    public void Init() {
        native_CodecSurfaceInit();
    }

    public GLCodecSurface() {
        native_setup(new WeakReference<GLCodecSurface>(this));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    public void release() {
        native_codecSurfaceRelease();
    }

    private native void native_CodecSurfaceInit();

    private native void native_codecSurfaceDraw(int textureId, int width, int height, boolean isOES);

    private native void native_codecSurfaceRelease();

    private native void native_finalize();

    private native void native_setup(Object weakThis);
}
