/*
 * Binds a TextureView's surface lifecycle to a DefaultTextureViewRenderer created for it. Each
 * SurfaceTexture callback is forwarded to the renderer, and surface availability and destruction
 * are also reported to an optional SurfaceListener. Touch events reach the XETouchListener set
 * here through MTextureView's onTouchEvent.
 */
package com.dorviria.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dorviria.callback.SurfaceListener;
import com.dorviria.gpu.GLContextHelper;
import com.dorviria.texture.TextureViewRenderer;
import com.dorviria.texture.view.DefaultTextureViewRenderer;
import com.dorviria.xeengine.xnative.XETouchListener;

@Deprecated
public class GLTextureView extends MTextureView implements TextureView.SurfaceTextureListener {

    private TextureViewRenderer renderer;
    private XETouchListener touchHandler;

    private SurfaceListener surfaceListener;

    public GLTextureView(Context context) {
        super(context);
        initView();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The renderer is created and attached in the constructor, so the setters below can be
        // called right away.
        renderer = new DefaultTextureViewRenderer(this);
        renderer.onAttach();
        // The overrides below do not call super, so MTextureView's glClear handlers never run for
        // this view.
        setSurfaceTextureListener(this);

    }

    /**
     * Only asks the renderer for a frame; touch forwarding is set with setTouchEventHandler.
     */
    public void initTouch() {
        renderer.requestRender();
    }

    @Override
    protected XETouchListener getEventHandler() {
        // Null until setTouchEventHandler is called; until then MTextureView consumes touches
        // without forwarding them.
        return touchHandler;
    }


    /****************************  生命周期管理 *******************************/

    @Override
    protected void onAttachedToWindow() {
        // Only the platform handler runs here; the renderer's onAttach is called once, from
        // initView, and not on each attach.
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderer.onDetachedFromWindow();
    }


    /****************************** SurfaceTexture *******************************/

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceTextureAvailable(surface, width, height);
        if (surfaceListener != null)
            surfaceListener.onSurfaceAvailable();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The renderer's answer is returned unchanged, and it decides whether TextureView releases
        // the SurfaceTexture.
        boolean result = renderer.onSurfaceTextureDestroyed(surface);
        if (surfaceListener != null)
            surfaceListener.onSurfaceDestroyed();
        return result;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        renderer.onSurfaceTextureUpdated(surface);
    }

    public void setGLContextFactory(GLContextHelper.ContextFactory factory){
        renderer.setFrameListener(factory);
    }

    public void setGLRender(GLRenderer renderer) {
        this.renderer.setRenderCallback(renderer);
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    public void setTouchEventHandler(XETouchListener handler) {
        this.touchHandler = handler;
    }


    /**
     * Callbacks a client supplies through setGLRender; the renderer decides when they run.
     */
    public interface GLRenderer {

        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

        void onSurfaceDestroyed();
    }

}
