/*
 * Holds a decoded bitmap together with its width and height. The size is stored separately from
 * the bitmap, so it stays readable even when the bitmap is null.
 */
package cn.com.norvarex.common.image;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public class NorvarexBitmapInfo {
    private int mBitmapWidth;
    private int mBitmapHeight;
    private Bitmap mBitmap;

    public NorvarexBitmapInfo(int bitmapWidth, int bitmapHeight, @Nullable Bitmap bitmap) {
        mBitmapWidth = bitmapWidth;
        mBitmapHeight = bitmapHeight;
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        // May return null, since the constructor accepts a null bitmap.
        return mBitmap;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }
}
