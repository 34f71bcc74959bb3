/*
 * Keeps one bitmap and one anti-aliased, filtering paint, and sets the paint's alpha before each
 * draw.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.shape.BaseShape;

/**
 * Draws a bitmap centred on the element's position, turning about its centre.
 */
public class BitmapProvider extends BaseShape {
    private final Bitmap bitmap;

    public BitmapProvider(Bitmap bitmap) {
        super(new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        this.bitmap = bitmap;
    }

    @Override
    protected void drawShape(Canvas canvas, float x, float y, int alpha) {
        // A null or recycled bitmap draws nothing; drawing a recycled one would throw.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        paint.setAlpha(alpha);
        // Half the size is subtracted so (x, y) is the centre: a 40×20 bitmap at (100, 50) starts
        // at (80, 40).
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
    }
}
