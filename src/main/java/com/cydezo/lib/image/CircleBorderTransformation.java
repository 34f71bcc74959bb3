/*
 * Glide bitmap transformation that crops the centre square of an image, draws it as an
 * anti-aliased circle and strokes a coloured ring inside its edge. The constructor builds the
 * border paint once in pixels, each transform call runs circleCrop, and the fixed ID feeds both
 * the disk cache key and hashCode.
 */
package com.cydezo.lib.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 带有边框的圆形图片的Transformation
 */
public class CircleBorderTransformation extends BitmapTransformation {

    /**
     * Fixed key shared by every instance; border width and color are not part of it, and equals
     * accepts any instance of this class.
     */
    private static final String ID = "com.bumptech.glide.transformations.GlideCircleWithBorder";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private Paint mBorderPaint;
    private float mBorderWidth;

    /**
     * @param borderWidth 边框的宽度 ，单位是 dp
     * @param borderColor 边框的颜色
     */
    public CircleBorderTransformation(int borderWidth, int borderColor) {
        super();

        // Converts dp to pixels with the system density, e.g. 2 dp at density 3.0 gives a 6 px
        // stroke.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mBorderWidth = borderWidth * density;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Trims half the stroke width off the shorter side and centres the square: a 200x300
        // source with a 6 px border gives size 197, x = 1, y = 51. The requested outWidth and
        // outHeight are ignored.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (mBorderPaint != null) {
            // Centring the stroke on r minus half its width keeps the whole ring inside the
            // bitmap, e.g. r = 98.5 with a 6 px stroke covers radii 92.5 to 98.5.
            float borderRadius = r - mBorderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
