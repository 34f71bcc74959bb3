/*
 * Draws an image that Glide loads from a Uri, scaled into the drawable's bounds, and asks the host
 * View to redraw only the drawable's area once the bitmap arrives. The constructor starts the load
 * unless uri or context is null. The callback stores the bitmap and invalidates the bounds shifted
 * by the view's scroll offsets. draw paints the stored bitmap, so nothing shows before it arrives.
 */
package com.cydezo.biz.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 通过 glide 加载 uri 的封装
 */
public class GlideViewDrawable extends Drawable {
    /**
     * Intrinsic size reported to layout, taken from the constructor and not from the loaded
     * bitmap.
     */
    private int width;
    private int height;
    private Uri uri;
    private Bitmap bitmap;
    private Paint paint;

    public GlideViewDrawable(Context context, Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setFilterBitmap(true);

        if (uri == null || context == null) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            GlideViewDrawable.this.bitmap = Bitmap.createBitmap(bitmap);
                            Callback callback = getCallback();
                            if (callback != null) {
                                // Assumes the callback is a View. A different host throws
                                // ClassCastException, which is caught below with the stack trace
                                // printed; by then the bitmap is already set.
                                View v = (View) callback;
                                Rect r = getBounds();
                                int sx = v.getScrollX();
                                int sy = v.getScrollY();
                                // Adding scrollX and scrollY matches how View.invalidateDrawable
                                // offsets drawable bounds. For example, bounds (0,0,50,50) with
                                // scrollY 200 give a dirty area of (0,200,50,250).
                                v.invalidate(r.left + sx, r.top + sy, r.right + sx, r.bottom + sy);
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    // Clearing keeps the last bitmap, which draw paints as long as it is not
                    // recycled.
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }
                });
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // A null source rectangle scales the whole bitmap to fill the bounds.
                canvas.drawBitmap(bitmap, null, getBounds(), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
