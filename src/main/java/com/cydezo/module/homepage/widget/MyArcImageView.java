/*
 * Clips the image to a path rebuilt on every draw, with a straight top and sides and a curved
 * lower edge.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A banner image whose lower edge is cut in a shallow arc.
 */
public class MyArcImageView extends AppCompatImageView {
    private final Path path = new Path();

    public MyArcImageView(Context context) {
        super(context);
    }

    public MyArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h * 0.9f);
        // The control point at 110% of the height puts the curve's midpoint at 0.25·0.9h +
        // 0.5·1.1h + 0.25·0.9h = h. For h = 200, the corners sit at 180 and the middle just
        // reaches 200.
        path.quadTo(w / 2f, h * 1.1f, 0, h * 0.9f);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
