/*
 * Wraps a bitmap decoded from a file path in a BitmapDrawable that draws nothing when the bitmap
 * is missing or recycled.
 */
package com.cydezo.biz.widget.noble;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.cydezo.lib.widget.bitmap.BitmapDecoder;

public class NobleBitmapDrawable extends BitmapDrawable {
    public NobleBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public static NobleBitmapDrawable fromPath(@NonNull Context context, String path) {
        Bitmap bitmap = BitmapDecoder.decodeFile(path);
        return new NobleBitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing a null or recycled bitmap, and swallows any exception from the base draw,
        // so a bad frame leaves the canvas blank instead of throwing.
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            try {
                super.draw(canvas);
            } catch (Exception ignored) {
            }
        }
    }
}
