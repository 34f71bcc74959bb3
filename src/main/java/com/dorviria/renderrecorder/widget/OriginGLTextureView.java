/*
 * Wraps a GL texture view so one optional listener hears of surface setup and teardown. When a
 * surface appears it clears it to transparent white and passes the surface and its size to the
 * listener before the base view starts GL on it. When the surface goes away it hands the surface
 * to the listener before the base view's own teardown.
 */
package com.dorviria.renderrecorder.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dorviria.recorder.listener.SurfaceTextureListener;
import com.dorviria.xeview.GLTextureView;

public class OriginGLTextureView extends GLTextureView {

    private static final String TAG = OriginGLTextureView.class.getCanonicalName();
    private SurfaceTextureListener recordListener;
    public OriginGLTextureView(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        GLES20.glClearColor(1f, 1f, 1f, 0.f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // With no listener set, each callback just falls through to the base view.
        if (recordListener != null){
            recordListener.onTextureSizeChanged(surface,width,height);
        }
        super.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (recordListener != null){
            recordListener.onTextureAvailable(surface);
        }
        return super.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureSizeChanged(surface, width, height);
    }



    public void setRecordTextureListener(SurfaceTextureListener listener) {
        this.recordListener = listener;
    }
}
