package com.cydezo.module.userpage.util;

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
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.module.userpage.R;

public class BoxingImageLoader implements IBoxingMediaLoader {
    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String path, final int width, final int height, final IBoxingCallback callback) {
        String url = "file://" + path;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(img.getContext()).asBitmap().load(url);
        // The override applies only when both sides are positive. With a width or height of 0,
        // Glide keeps taking the size from the target view.
        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }
        requestBuilder
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true marks the result as handled, so Glide does not set it on
                        // the target, which is why the bitmap is set by hand here. With no
                        // callback this returns false, and into(img) shows the image as usual.
                        if (resource != null && callback != null) {
                            img.setImageBitmap(resource);
                            callback.onSuccess();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFail(e);
                            return true;
                        }
                        return false;
                    }
                })
                .into(img);
    }

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String path, int width, int height) {
        String uri = "file://" + path;
        try {
            // Unlike displayRaw, the size override here is always applied. An
            // IllegalArgumentException from building or starting the request is caught and
            // ignored, so the view keeps whatever it showed before.
            ImageLoader2.getRequestManager(img.getContext())
                    .load(uri)
                    .placeholder(R.drawable.module_userpage_dynamic_bg)
                    .centerCrop()
                    .override(width, height)
                    .into(img);
        } catch (IllegalArgumentException e) {
        }

    }
}
