/*
 * ImageView that loads an image from a URI, shrinks it when it is large, blurs it with a GPUImage
 * Gaussian filter and shows the blurred bitmap. A null or empty URI, a null loaded bitmap or an
 * exception while blurring shows a fallback drawable instead. Both the fallback and the final
 * bitmap are set through ThreadUtils.runOnUiThread.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module_live_room.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class BlurImageView extends AppCompatImageView {

    /**
     * Fallback drawable id. The value 0 means it was never set, and the module's default
     * background is used instead.
     */
    private int errorImageRes;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showDefaultImage() {
        // Uses the custom fallback when one is set, otherwise the module's default background.
        ThreadUtils.runOnUiThread(() -> {
            if (errorImageRes != 0) {
                setImageResource(errorImageRes);
            } else {
                setImageResource(R.drawable.module_live_room_background_take_activity);
            }
        });
    }

    public void setImageErrorHolder(int imageHolder) {
        this.errorImageRes = imageHolder;
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            showDefaultImage();
            return;
        }

        // A URI whose string form is empty also gets the fallback, before any load is attempted.
        if (TextUtils.isEmpty(uri.toString())) {
            showDefaultImage();
            return;
        }

        ImageLoader3.load(getContext(), uri.toString(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap == null) {
                    showDefaultImage();
                } else {
                    Bitmap originalBitmap = Bitmap.createBitmap(bitmap);
                    Bitmap thumbBitmap = originalBitmap;
                    // Example: a 1080x720 bitmap has a shortest side of 720, which is over 300, so
                    // it becomes a 250x250 center-cropped thumbnail; a 300x400 bitmap is kept at
                    // its size.
                    if (Math.min(originalBitmap.getHeight(), originalBitmap.getWidth()) > 300) {
                        thumbBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, 250, 250);
                    }
                    setWithBitmap(thumbBitmap);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Blurs the given bitmap and then sets the result on the UI thread. The input is recycled
     * after filtering, so callers must not use it again.
     */
    public void setWithBitmap(Bitmap originalBitmap) {
        Bitmap b = null;
        try {
            GPUImage gpuImage = new GPUImage(getContext());
            // Blur size passed to the GPUImage Gaussian filter.
            GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter(0.9f);
            gpuImage.setFilter(filter);
            gpuImage.setImage(originalBitmap);
            b = gpuImage.getBitmapWithFilterApplied();
            originalBitmap.recycle();
        } catch (Exception e) {
            Logger.error(e, "");
            showDefaultImage();
        }

        // Copied into a final local so the lambda can capture it.
        Bitmap bitmap = b;
        ThreadUtils.runOnUiThread(() -> setImageBitmap(bitmap));
    }


}
