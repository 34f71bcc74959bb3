/*
 * A plain View that redraws continuously while animating, because each onDraw requests another
 * invalidate. start sets the flag and triggers the first redraw, and stop lets the chain end after
 * the current frame. Subclasses draw through drawFrame, which receives the size recorded in
 * onSizeChanged.
 */
package com.cydezo.biz.widget.animate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class AnimateView2 extends View {

    private int width, height;
    private boolean animating = false;

    public AnimateView2(Context context) {
        super(context);
    }

    public void start() {
        animating = true;
        postInvalidate ();
    }

    public void stop() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame (canvas, width, height);
        if (animating) {
            // Re-posting from inside onDraw schedules the next frame until stop clears the flag.
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public AnimateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimateView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void drawFrame(Canvas canvas, int width, int height) {
    }

}
