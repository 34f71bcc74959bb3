/*
 * Contract for mirroring TextureView surface callbacks onto a GL render thread. Implementations
 * create a GLRenderThread for a SurfaceTexture and pass on size and destroy events. They also
 * queue runnables and render requests to that thread and hold the GL render callback and frame
 * listener.
 */
package com.dorviria.texture;

import android.graphics.SurfaceTexture;

import com.dorviria.KeepInterface;
import com.dorviria.gpu.GLRenderThread;
import com.dorviria.widget.GLTextureView;

@KeepInterface
public interface TextureViewRenderer {
    void setRenderCallback(GLTextureView.GLRenderer callback);

    void queueEvent(Runnable runnable);

    GLRenderThread createRenderer(SurfaceTexture surface);

    void setFrameListener(GLRenderThread.FrameListener listener);

    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

    void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height);

    void onSurfaceTextureUpdated(SurfaceTexture surface);

    void onAttach();

    void onDetachedFromWindow();

    void requestRender();

    void release();
}
