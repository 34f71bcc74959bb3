/*
 * Hosts one RenderView that fills the container and forwards pause, resume, visibility and
 * renderer setup to it; each of these does nothing until addRenderView has created the view.
 * rendererSet makes setRender take effect only once per created view.
 */
package com.dorviria.widget;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public class RenderViewContainer extends FrameLayout {

    private RenderView renderView;

    private boolean rendererSet = false;

    public RenderViewContainer(Context context) {
        super(context);
        initBackground();
    }

    public RenderViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public RenderViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }


    private void initBackground() {
        setBackgroundColor(Color.TRANSPARENT);

    }

    public void addRenderView(){
        // Any previous view is removed before the new one replaces it.
        removeAllViews();
        renderView = new RenderView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        renderView.setLayoutParams(lp);
        addView(renderView);
        // A new view has no renderer yet, so the flag is cleared to let setRender apply again.
        rendererSet = false;
    }

    public void pauseRender() {
        // onPause and onResume are the GLSurfaceView lifecycle calls that pause or resume its
        // render thread.
        if (renderView != null) renderView.onPause();
    }

    public void resumeRender() {
        if (renderView != null) renderView.onResume();
    }

    public void setGLSurfaceViewVisiable(int visiable){
        if (renderView != null) {
            // Takes a View visibility constant, such as View.GONE.
            renderView.setVisibility(visiable);
        }
    }

    public void setRender(GLSurfaceView.Renderer render) {
        if (renderView != null) {
            // GLSurfaceView.setRenderer throws if called twice on one view, so later calls are
            // ignored until addRenderView creates a fresh view.
            if (!rendererSet) {
                renderView.setRenderer(render);
                rendererSet = true;
            }

        }
    }

}
