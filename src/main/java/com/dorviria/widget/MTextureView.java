/*
 * Abstract TextureView that passes touch events to an XETouchListener supplied by the subclass,
 * scaling coordinates to an output size when one is set. Its own SurfaceTexture callbacks only
 * issue glClear on whatever GL context the calling thread has current, and subclasses override
 * them.
 */
package com.dorviria.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.dorviria.xeengine.xnative.XETouchListener;

@Deprecated
public abstract class MTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private Point outputSize;
    private boolean ready = true;
    private boolean touchEnabled = true;

    public MTextureView(Context context) {
        this(context, null);
    }

    public MTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch();
    }

    private void initTouch() {
        setFocusableInTouchMode(true);
        setSurfaceTextureListener(this);
    }

    protected abstract XETouchListener getEventHandler();

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Returning false means TextureView does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so other views can receive it.
        if (!touchEnabled) {
            return false;
        }
        XETouchListener eventHandler = getEventHandler();
        if (eventHandler == null) {
            // With no handler, the event is still consumed.
            return true;
        }
        if (outputSize != null) {
            // The scale factors map view pixels to output pixels: an outputSize of 1080x1920 on a
            // 540x960 view gives 2.0 and 2.0.
            float xScale = (float) outputSize.x / getWidth();
            float yScale = (float) outputSize.y / getHeight();
            eventHandler.onTouchEventAt(event, xScale, yScale);
        } else {
            // Without an output size, the handler receives the raw event and this view.
            eventHandler.onTouchEvent(event, this);
        }
        return true;
    }

    /**
     * Passing null switches back to unscaled forwarding.
     */
    public void setOutoutSize(Point outputSize) {
        this.outputSize = outputSize;
    }

    /**
     * 设置是否可以触摸
     */
    public void setTouchModeEnable(boolean enable) {
        this.touchEnabled = enable;
    }
}
