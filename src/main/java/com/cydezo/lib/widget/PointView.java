/*
 * Draws a single filled, anti-aliased circle centred in the view and sized to its shorter side.
 * The colour comes from the pointColor attribute at construction, and setColor can change it later
 * and redraws at once.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointView extends View {


    private Paint paint;
    private float density;
    private int width = 1;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs once from the three-argument constructor. The default colour applies when the layout
     * sets no pointColor, and the TypedArray is recycled before the paint is built.
     */
    private void init(Context context, AttributeSet attrs) {
        density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        int pointColor = array.getColor(R.styleable.PointView_pointColor, 0xFFFF00FF);
        array.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pointColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int realRadius;
        // Half the shorter side keeps the circle inside the view. For example, 100x60 px gives
        // radius 30 at centre (50, 30), and integer division drops odd halves.
        if(getWidth() < getHeight()) {
            realRadius = getWidth();
        } else {
            realRadius = getHeight();
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, realRadius / 2, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
