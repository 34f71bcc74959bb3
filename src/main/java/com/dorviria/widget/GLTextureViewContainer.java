/*
 * Hosts at most one GLTextureView that fills the container and is recreated by addTextureView. The
 * SurfaceListener is copied when the view is created, so it must be set before addTextureView.
 * setGLRender and setTouchEventHandler reach only the current view and do nothing before one has
 * been added.
 */
package com.dorviria.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorviria.callback.SurfaceListener;
import com.dorviria.xeengine.xnative.XETouchListener;

@Deprecated
public class GLTextureViewContainer extends FrameLayout {

    private GLTextureView textureView;
    private SurfaceListener surfaceListener;

    public GLTextureViewContainer(Context context) {
        super(context);
        initBackground();
    }

    public GLTextureViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public GLTextureViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }


    private void initBackground() {
        setBackgroundColor(Color.TRANSPARENT);

    }



    public void addTextureView(){
        // Any earlier view is removed first, so only one GLTextureView is a child at a time.
        clearViews();

        textureView = new GLTextureView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(lp);
        // Non-opaque, so together with the transparent container background, whatever lies behind
        // shows through where nothing is drawn.
        textureView.setOpaque(false);
        textureView.setSurfaceListener(surfaceListener);
        addView(textureView);
    }

    public void clearViews(){
        // Only detaches the children; textureView still points at the removed view, so later
        // setters still reach it.
        removeAllViews();
    }



    public void requestRender() {
        if(textureView != null) {
            // On the inner view, initTouch only requests a render.
            textureView.initTouch();
        }
    }

    @SuppressWarnings("unused")
    public void setGLRender(GLTextureView.GLRenderer renderer) {
        if(textureView != null) {
            textureView.setGLRender(renderer);
        }
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    public void setTouchEventHandler(XETouchListener handler) {
        if(textureView != null) {
            textureView.setTouchEventHandler(handler);
        }
    }

}
