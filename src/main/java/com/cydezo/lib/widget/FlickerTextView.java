/*
 * Draws the text with a white-to-red horizontal gradient that slides across the view as a moving
 * shimmer. onSizeChanged builds the gradient on the text paint once, at the first non-zero size.
 * onDraw then shifts the gradient a fifth of the width per frame and requests a redraw every 40
 * ms.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FlickerTextView extends AppCompatTextView {
    private static final String TAG = FlickerTextView.class.getSimpleName();

    public FlickerTextView(Context context) {
        super(context, null);
    }

    public FlickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            // Example: a width of 500 gives steps of 100. After the offset reaches 1000, the next
            // step (1100) exceeds 1000, so the shift restarts at -500, left of the view.
            offset += viewWidth / 5;
            if (offset > viewWidth * 2) {
                offset = -viewWidth;
            }
        }
        matrix.setTranslate(offset, 0);
        // The new shift only shows on the following frame, because the text has already been drawn
        // above.
        gradient.setLocalMatrix(matrix);
        postInvalidateDelayed(40);
    }

    private Paint paint;
    private Paint shaderPaint;
    private int viewWidth;
    private LinearGradient gradient;
    private int offset;
    private Matrix matrix;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Because of the viewWidth guard, later size changes keep the first gradient width.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            shaderPaint = getPaint();
            gradient =
                    new LinearGradient(0, 0, viewWidth, 0, new int[]{0xFFFFFFFF, 0xFFFF0000}, null,
                            Shader.TileMode.CLAMP);
            shaderPaint.setShader(gradient);
            matrix = new Matrix();
        }
    }
}
