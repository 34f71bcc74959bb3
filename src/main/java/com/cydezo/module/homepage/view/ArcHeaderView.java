/*
 * Fills the view with one colour inside a closed path: a straight top and sides, and a curved
 * bottom edge whose sides sit at 80 percent of the height.
 */
package com.cydezo.module.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home list's header background: a band whose lower edge curves down in an arc.
 */
public class ArcHeaderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The paint and the path are reused on every draw; the path is reset first so old outlines do
     * not pile up.
     */
    private final Path path = new Path();

    public ArcHeaderView(Context context) {
        this(context, null);
    }

    public ArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFFDB800"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h * 0.8f);
        // The control point at 1.2 times the height pulls the curve's midpoint to 0.25×0.8 +
        // 0.5×1.2 + 0.25×0.8 = 1.0 of the height, so the lowest point just touches the bottom
        // edge.
        path.quadTo(w / 2f, h * 1.2f, 0, h * 0.8f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
