/*
 * Draws an image that Glide loads from a Uri, scaled into the drawable's bounds, with the
 * intrinsic size fixed by the constructor rather than by the image. The constructor starts the
 * load at once. When the bitmap arrives it is stored in a field, the drawable invalidates itself,
 * and a TextView host is also invalidated. draw then paints the stored bitmap.
 */
package com.cydezo.biz.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 通过 glide 加载 url 的封装
 */
public class GlideUriDrawable extends Drawable {
    Bitmap bitmap;
    Paint paint;
    Uri uri;
    int width;
    int height;

    public GlideUriDrawable(Context context, Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setFilterBitmap(true);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            GlideUriDrawable.this.bitmap = Bitmap.createBitmap(bitmap);
                            // invalidateSelf goes through the callback's invalidateDrawable. A
                            // TextView host also gets a full invalidate, so the whole view redraws
                            // and not just this drawable's area.
                            invalidateSelf();
                            Callback callback = getCallback();
                            if (callback != null && callback instanceof TextView) {
                                TextView textView = (TextView) getCallback();
                                textView.invalidate();
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Clearing leaves the last bitmap in place, so draw keeps painting it as long
                    // as it is not recycled.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // A null source rectangle scales the whole bitmap to the bounds; drawing errors
                // are swallowed.
                canvas.drawBitmap(bitmap, null, getBounds(), paint);
            } catch (Exception e) {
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
        // Alpha takes effect through the paint on the next draw.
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
