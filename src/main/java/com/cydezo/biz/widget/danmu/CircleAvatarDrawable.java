/*
 * Paints a bitmap through an anti-aliased, edge-clamped BitmapShader, filling a rectangle from the
 * canvas origin to the bitmap's width and height. It carries a ready flag that the gift callbacks
 * set once an image load has succeeded or failed. A drawable with no bitmap reports zero intrinsic
 * size and draws nothing, so a failed load still leaves a usable placeholder.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircleAvatarDrawable extends Drawable {
    private static final int BORDER_WIDTH = 4;
    private static final int SHADOW_COLOR = 0xb2000000;
    private Bitmap bitmap;
    private Paint paint;
    private Bitmap bitmapCache;
    /**
     * Set by the image callbacks after a load finishes either way, so it means "loading is done",
     * not "a bitmap is present".
     */
    private boolean ready;
    private boolean visible;

    /**
     * Leaves both bitmap and paint null; draw returns early until setBitmap supplies an image.
     */
    public CircleAvatarDrawable() {

    }

    public CircleAvatarDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels beyond the bitmap, but the rectangle drawn matches the
        // bitmap's size, so only real pixels show.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    public CircleAvatarDrawable(Context context, Bitmap bitmap) {
        this(bitmap);
    }

    /**
     * Builds a fresh Paint each time, so any alpha or color filter applied to the previous paint
     * is dropped.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isEmpty() {
        return bitmap == null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A recycled bitmap would make the shader draw fail, so the method skips drawing it along
        // with a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (paint == null) {
            return;
        }
        try {
            // Draws at the canvas origin using the intrinsic size rather than getBounds(), so any
            // placement has to come from the canvas transform.
            canvas.drawRect(0,0,getIntrinsicWidth(),getIntrinsicHeight(),paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Returns 0 when no bitmap is set. For example, a failed avatar load still gives a valid
        // zero-sized drawable.
        return isEmpty()?0:bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return isEmpty()?0:bitmap.getWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shader bitmap and the paint alpha may both let the
        // background show.
        return PixelFormat.TRANSLUCENT;
    }


}
