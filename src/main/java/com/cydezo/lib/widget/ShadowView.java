/*
 * Paints a vertical black gradient one pixel row at a time, with alpha falling toward one edge. It
 * is set up from the reverseDraw, startAlphaPercent and overAlphaPercent attributes, read once in
 * the constructor. All instances share one static Paint, whose alpha each row overwrites.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadowView extends View {

    private static final Paint paint = new Paint();

    private boolean reverseDraw;
    private int startAlphaPercent = 15;
    private int overAlphaPercent = 0;


    static {
        paint.setColor(Color.BLACK);
    }

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        reverseDraw = array.getBoolean(R.styleable.ShadowView_reverseDraw, false);
        startAlphaPercent = array.getInt(R.styleable.ShadowView_startAlphaPercent, 15);
        // Both percentages are clamped to 0..100 before use.
        if(startAlphaPercent < 0) {
            startAlphaPercent = 0;
        }
        if(startAlphaPercent > 100) {
            startAlphaPercent = 100;
        }
        overAlphaPercent = array.getInt(R.styleable.ShadowView_overAlphaPercent, 0);
        if(overAlphaPercent < 0) {
            overAlphaPercent = 0;
        }
        if(overAlphaPercent > 100) {
            overAlphaPercent = 100;
        }
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha step per row. For start 15, over 0 and height 100 it is 15 * 255 / 100 / 100 =
        // 0.3825, giving alpha 38 at the top row and 0 at the bottom unless reversed.
        float perAlpha = (startAlphaPercent - overAlphaPercent) * 255 / 100f / (float) getHeight();
        if(perAlpha == 0) {
            // Equal percentages would give a zero step, so a step of 1 per row is used instead.
            perAlpha = 1;
        }
        for(int i = 0; i < getHeight(); i++) {
            if(reverseDraw) {
                paint.setAlpha(Float.valueOf(perAlpha * i).intValue());
            } else {
                paint.setAlpha(Float.valueOf(perAlpha * (getHeight() - i)).intValue());
            }
            canvas.drawLine(0, i, getWidth(), i, paint);
        }
    }

}
