/*
 * Glide transformation that clips an image to a rectangle with four separately sized rounded
 * corners, keeping the source dimensions. The radii are stored as passed and used directly as
 * pixel radii, and the Context argument is not read.
 */
package com.cydezo.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundedCornersTransformation(Context context, float topLeftInDp, float topRightInDp, float bottomLeftInDp, float bottomRightInDp) {
        this.topLeftRadius = topLeftInDp;
        this.topRightRadius = topRightInDp;
        this.bottomLeftRadius = bottomLeftInDp;
        this.bottomRightRadius = bottomRightInDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Output matches the source size, with outWidth and outHeight ignored, and a new ARGB_8888
        // bitmap is made if the pool returns null.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Needed so the area outside the rounded path stays transparent rather than opaque.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0 , width, height);

        // addRoundRect takes x/y radius pairs clockwise from the top-left corner, so bottom-right
        // comes before bottom-left here.
        float[] radii = {topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius};

        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);

        canvas.drawPath(path, paint);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

}
