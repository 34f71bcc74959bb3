/*
 * Implements TextureViewRenderer by lazily building one GLRenderThread for the view's
 * SurfaceTexture and routing surface events to it. Runnables queued before the thread exists wait
 * in pendingTasks and are handed over when createRenderer builds it. The render callback and frame
 * listener are stored so the builder can be given them at that point. release,
 * onDetachedFromWindow, surface destruction and finalization each release the thread but leave the
 * renderer field set.
 */
package com.dorviria.texture.view;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.dorviria.gpu.GLRenderThread;
import com.dorviria.texture.TextureViewRenderer;
import com.dorviria.widget.GLTextureView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DefaultTextureViewRenderer implements TextureViewRenderer {
    /**
     * Weak so this object does not keep the view alive; getView returns null once the view has
     * been collected.
     */
    private WeakReference<GLTextureView> viewRef;

    private GLRenderThread renderer;

    private GLTextureView.GLRenderer renderCallback;

    private GLRenderThread.FrameListener frameListener;

    /**
     * Filled only while renderer is null. The single createRenderer call that builds the thread
     * forwards the tasks in order.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    public DefaultTextureViewRenderer(GLTextureView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        if (renderer != null) {
            renderer.queueEvent(runnable);
        } else {
            pendingTasks.add(runnable);
        }
    }

    GLTextureView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first available surface builds the thread. A later surface is handed to the existing
        // thread, which then runs its created and changed steps at the new size.
        if (renderer == null) {
            createRenderer(surface);
        } else {
            renderer.setSurfaceTexture(surface);
            resizeRenderer(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderer != null) {
            renderer.surfaceDestroyed();
            renderer.release();
        }
        // Returning true tells TextureView it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // createRenderer returns the existing thread if there is one, so a size change that
        // arrives first also starts rendering.
        createRenderer(surface).surfaceChanged(width, height);
        renderer.applySurfaceChange();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void requestRender() {
        if (renderer != null) {
            renderer.requestRender();
        }
    }

    @Override
    public void setRenderCallback(GLTextureView.GLRenderer callback) {
        this.renderCallback = callback;
        if (renderer != null) {
            renderer.setRenderer(callback);
        }
    }

    @Override
    public void setFrameListener(GLRenderThread.FrameListener listener) {
        this.frameListener = listener;
    }

    @Override
    public GLRenderThread createRenderer(SurfaceTexture surface) {
        // One thread per instance: later calls reuse it and ignore the surface passed in.
        if (renderer != null) {
            return renderer;
        }

        renderer = new GLRenderThread.Builder()
                .setEglVersion(getEglVersion())
                .setSurfaceTexture(surface)
                .setRenderer(renderCallback)
                .setFrameListener(frameListener)
                .setPreserveEglContext(true)
                .setConfigChooser(new GLRenderThread.ConfigChooser(true, 2))
                .build();
        renderer.start();
        GLTextureView tv = getView();
        if (tv != null) {
            // The initial size comes from the view; this step is skipped if the view has been
            // collected.
            resizeRenderer(tv.getWidth(), tv.getHeight());
        }
        // 渲染线程创建前排队的任务
        for (Runnable r : pendingTasks) {
            renderer.queueEvent(r);
        }
        return renderer;
    }

    private void resizeRenderer(int width, int height) {
        if (renderer != null) {
            // Sends the created and changed notifications, then applySurfaceChange so the thread
            // acts on them.
            renderer.surfaceCreated();
            renderer.surfaceChanged(width, height);
            renderer.applySurfaceChange();
        }
    }

    Context getContext() {
        GLTextureView tv = getView();
        return tv == null ? null : tv.getContext();
    }

    int getEglVersion() {
        // Passed unchanged to the builder's setEglVersion.
        return 0;
    }
}
