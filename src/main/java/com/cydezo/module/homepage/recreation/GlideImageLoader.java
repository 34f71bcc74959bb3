/*
 * Adapts the banner library's image-loading hook to ImageLoader3, passing each path in its string
 * form into the target view.
 */
package com.cydezo.module.homepage.recreation;

import android.content.Context;
import android.widget.ImageView;

import com.cydezo.lib.image.ImageLoader3;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader3.loadImage(context, path.toString(), imageView);
    }
}
