/*
 * Loads local media files into ImageViews with Glide for the Boxing library's media-loader
 * interface. Each path gets a file scheme prefix so Glide treats it as a local file URI. The raw
 * display decodes a bitmap, at a fixed size if one is given, and reports the outcome to an
 * optional callback. The thumbnail display loads with a placeholder, no animation and a fixed
 * size.
 */
package com.sh.sc.friend.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sh.sc.friend.R;

public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayRaw(@NonNull ImageView img, @NonNull final String path, int width, int height, final IBoxingCallback callback) {
        String url = "file://" + path;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(img.getContext())
                .asBitmap()
                .load(url);

        // Both sizes must be positive; with either at zero or below, no override is requested.
        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }

        // When a callback is present, the listener handles the result itself and returns true, so
        // Glide does not also deliver it to the view; with no callback it returns false and
        // Glide's default handling applies.
        requestBuilder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFail(e);

                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null && callback != null) {
                            // The bitmap is set by hand here because returning true below stops
                            // Glide from setting it on the view.
                            img.setImageBitmap(resource);
                            callback.onSuccess();

                            return true;
                        }
                        return false;
                    }
                })
                .into(img);
    }

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String path, int width, int height) {
        String url = "file://" + path;
        try {
            // An IllegalArgumentException raised while building or starting the load is swallowed,
            // leaving the view as it was.
            Glide.with(img.getContext())
                    .load(url)
                    .placeholder(R.mipmap.module_friend1v1_icon_pic_fail)
                    .dontAnimate()
                    .override(width, height)
                    .into(img);
        } catch (IllegalArgumentException ignore) {
        }
    }
}
