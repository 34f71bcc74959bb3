/*
 * Creates the image loader, using a configured class when one is set and otherwise falling back to
 * Glide.
 */
package cn.com.norvarex.common.image;

import android.content.Context;

import java.lang.reflect.Constructor;

public class ImageLoaderFactory {

    public static Class<? extends IImageLoader> sImageLoaderClass;

    public static IImageLoader getImageLoader(Context context) {
        if (sImageLoaderClass != null) {
            try {
                // The configured class needs a public constructor that takes a Context. Any
                // reflection failure prints a stack trace and falls through to the Glide default.
                Constructor<? extends IImageLoader> constructor = sImageLoaderClass.getConstructor(Context.class);
                return constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new GlideImageLoader(context);
    }

}
