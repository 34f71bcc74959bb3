/*
 * An image button that shows one of three drawables for the idle, complete and error states. For
 * progress values between those states, it draws a circular progress arc instead of an image. The
 * single progress int encodes the state: 0 is idle, 1000 is complete, -1 is error, and 1 to 999 is
 * a fraction of a full turn. setProgress swaps the image and requests a redraw, and onDraw paints
 * the arc only in the in-between range.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

public class ProgressImageButton extends AppCompatImageButton {
    private static final int STATE_IDLE = 0;
    private static final int STATE_COMPLETE = 1000;
    private static final int STATE_ERROR = -1;
    private static final float FULL_CIRCLE_DEGREES = 360;
    private Paint paint;
    private int progress = 0;
    private Drawable idleDrawable;
    private Drawable completeDrawable;
    private Drawable errorDrawable;

    public ProgressImageButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * Drops the background and click handling so only the image and arc are drawn. The arc uses
     * the accent colour as a 3 dp stroke.
     */
    private void init(Context context) {
        setBackgroundDrawable(null);
        setClickable(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(getContext(), 3));
    }

    public ProgressImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ProgressImageButton(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, so 8 px.
        return (int) (dp * density + 0.5f);
    }

    private void updateImage() {
        if (progress == STATE_IDLE) {
            setImageDrawable(idleDrawable);
        } else if (progress == STATE_COMPLETE) {
            setImageDrawable(completeDrawable);
        } else if (progress == STATE_ERROR) {
            setImageDrawable(errorDrawable);
        } else {
            setImageDrawable(null);
        }
    }

    public void showError() {
        progress = STATE_ERROR;
        setImageDrawable(errorDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > STATE_IDLE && progress < STATE_COMPLETE) {
            // Top padding insets all four sides of the arc bounds.
            RectF rectF = new RectF(getPaddingTop(), getPaddingTop(), getWidth() - getPaddingTop(), getHeight() - getPaddingTop());
            // For example, progress 250 yields 250 / 1000 * 360 = 90 degrees. The arc starts from
            // angle 0 because STATE_IDLE is passed as the start.
            float sweepAngle = (int) ((progress / (float)STATE_COMPLETE) * FULL_CIRCLE_DEGREES);
            canvas.drawArc(rectF, STATE_IDLE, sweepAngle, false, paint);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setComplateImageDrawable(Drawable drawable) {
        this.completeDrawable = drawable;
        updateImage();
    }

    public void setErrorImageDrawable(Drawable drawable) {
        this.errorDrawable = drawable;
        updateImage();
    }

    public void setIdleImageDrawable(Drawable draable) {
        this.idleDrawable = draable;
        updateImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateImage();
        postInvalidate();
    }

    public void showComplete() {
        progress = STATE_COMPLETE;
        setImageDrawable(completeDrawable);
    }
}
