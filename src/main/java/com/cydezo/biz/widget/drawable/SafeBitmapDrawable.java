/*
 * Bitmap drawable whose draw does nothing when the bitmap is missing or recycled, and which
 * swallows any exception thrown while the superclass draws.
 */
package com.cydezo.biz.widget.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * Safe drawable that check whether Bitmap is recycled before drawing.
 */
public class SafeBitmapDrawable extends BitmapDrawable {
    public SafeBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            try {
                super.draw(canvas);
            } catch (Exception e) {
                // do nothing
            }
        }
    }
}
