/*
 * Every ImageView overload ends in into(), which gets a RequestManager, adds placeholder and
 * error, rounded corners and a size, then starts the load. Callback loads adapt Glide's
 * CustomTarget to ImageLoadCallback through target(). manager() tries the given context, then the
 * view, then the application context. It returns null for a destroyed activity or a context Glide
 * rejects. View loads then do nothing and callback loads report failure. The overload names differ
 * only in which arguments they set to 0 or null.
 */
package com.cydezo.lib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.cydezo.lib.util.AppContextHolder;

import java.io.File;

/**
 * Loads images (URL strings, Uris, files) with Glide into ImageViews or callbacks. A placeholder
 * of 0 means none; it is also shown when the load fails.
 */
public final class ImageLoader3 {

    private ImageLoader3() {
    }

    /**
     * Stores the application context that manager() uses when neither a context nor a view is
     * given; without it, AppContextHolder looks the running Application up itself.
     */
    public static void init(Context context) {
        AppContextHolder.init(context);
    }

    /**
     * Does nothing; the context is then found lazily by AppContextHolder.
     */
    public static void init() {
    }

    @Nullable
    private static RequestManager manager(Context context, @Nullable ImageView view) {
        try {
            // A destroyed activity yields no manager, so a load started after its screen closed is
            // dropped instead of attaching to a finished lifecycle.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return null;
            }
            if (context != null) {
                return Glide.with(context);
            }
            // Without a context the view's own context ties the request to its screen; only with
            // neither does the load use the application-wide manager.
            return view != null ? Glide.with(view) : Glide.with(AppContextHolder.getContext());
        } catch (IllegalArgumentException e) {
            // Glide.with rejects some contexts, such as a destroyed activity reached through a
            // view, with IllegalArgumentException; it becomes a null manager here.
            return null;
        }
    }

    /**
     * radius and size of 0 or less leave those options off. Example: placeholder R.drawable.x,
     * radius 8, size 0 sets placeholder and error to x, adds RoundedCorners(8) and no override.
     */
    private static void into(Context context, Object model, int placeholder, ImageView view, int radius, int size) {
        if (view == null) {
            return;
        }
        RequestManager manager = manager(context, view);
        if (manager == null) {
            return;
        }
        RequestBuilder<Drawable> request = manager.load(model);
        if (placeholder != 0) {
            // The same resource serves as error drawable, so a failed load keeps showing the
            // placeholder.
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (radius > 0) {
            request = request.transform(new RoundedCorners(radius));
        }
        if (size > 0) {
            // override with one value asks for size x size pixels.
            request = request.override(size);
        }
        request.into(view);
    }

    public static void load(Object model, ImageView view) {
        into(null, model, 0, view, 0, 0);
    }

    public static void load(Object model, ImageView view, ImageOptions options) {
        // options must not be null; its radius is used, and no size is ever set through this path.
        into(null, model, options.getPlaceholder(), view, options.getRadius(), 0);
    }

    public static void load(Context context, Object model, ImageView view, ImageOptions options) {
        into(context, model, options.getPlaceholder(), view, options.getRadius(), 0);
    }

    public static void load(Object model, int placeholder, ImageView view) {
        into(null, model, placeholder, view, 0, 0);
    }

    /**
     * As load(model, placeholder, view), cropped to a circle when circle is true.
     */
    public static void load(Object model, int placeholder, ImageView view, boolean circle) {
        // Without circle this is the plain placeholder load; with it, into's steps are repeated
        // with circleCrop in place of rounded corners.
        if (!circle) {
            into(null, model, placeholder, view, 0, 0);
            return;
        }
        // A null view stops here before Glide is touched, as in into.
        RequestManager manager = view == null ? null : manager(null, view);
        if (manager == null) {
            return;
        }
        RequestBuilder<Drawable> request = manager.load(model).circleCrop();
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }

    public static void load(Context context, Object model, ImageView view) {
        into(context, model, 0, view, 0, 0);
    }

    public static void load(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void loadImage(Object model, ImageView view) {
        into(null, model, 0, view, 0, 0);
    }

    public static void loadImage(Object model, int placeholder, ImageView view) {
        into(null, model, placeholder, view, 0, 0);
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        into(context, model, 0, view, 0, 0);
    }

    public static void loadImage(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void loadWithPlaceholder(Object model, int placeholder, ImageView view) {
        into(null, model, placeholder, view, 0, 0);
    }

    public static void loadWithPlaceholder(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void loadImageWithPlaceholder(Object model, int placeholder, ImageView view) {
        into(null, model, placeholder, view, 0, 0);
    }

    public static void loadWithContext(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void loadImageWithContext(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void loadImageUrl(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void displayWithContext(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void display(Context context, Object model, ImageView view) {
        into(context, model, 0, view, 0, 0);
    }

    public static void display(Object model, int placeholder, ImageView view) {
        into(null, model, placeholder, view, 0, 0);
    }

    public static void display(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, 0);
    }

    public static void displayImage(Object model, ImageView view) {
        into(null, model, 0, view, 0, 0);
    }

    public static void loadUri(Uri uri, ImageView view) {
        into(null, uri, 0, view, 0, 0);
    }

    public static void loadImageUri(Uri uri, ImageView view) {
        into(null, uri, 0, view, 0, 0);
    }

    /** Rounded corners of radius px. */
    public static void loadRoundImage(Object model, ImageView view, int radius) {
        // A radius of 0 or less gives square corners, because into skips the transform.
        into(null, model, 0, view, radius, 0);
    }

    public static void loadRoundImage(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, 0);
    }

    public static void loadRoundedImage(Object model, ImageView view, int placeholder, int radius) {
        into(null, model, placeholder, view, radius, 0);
    }

    /** Loads at most size x size pixels. */
    public static void loadWithSize(Object model, ImageView view, int size) {
        into(null, model, 0, view, 0, size);
    }

    /**
     * isCancelled is checked when the result arrives, so a callback cancelled while the load ran
     * hears nothing; onLoadCleared does nothing, so the callback is not told when Glide releases
     * the resource.
     */
    private static <T> CustomTarget<T> target(final ImageLoadCallback<T> callback) {
        return new CustomTarget<T>() {
            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                if (!callback.isCancelled()) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (!callback.isCancelled()) {
                    callback.onFailure();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
    }

    public static void loadBitmap(Context context, Object model, ImageLoadCallback<Bitmap> callback) {
        // A null context makes manager fall back to the application context.
        RequestManager manager = manager(context, null);
        if (manager == null) {
            // Reported at once on the caller's thread, without the isCancelled check that target()
            // applies.
            callback.onFailure();
            return;
        }
        manager.asBitmap().load(model).into(target(callback));
    }

    public static void load(Context context, Object model, ImageLoadCallback<Bitmap> callback) {
        loadBitmap(context, model, callback);
    }

    public static void load(Object model, ImageLoadCallback<Bitmap> callback) {
        loadBitmap(null, model, callback);
    }

    /** Downloads the image into Glide's disk cache and hands over the cached file. */
    public static void loadFile(Context context, Object model, ImageLoadCallback<File> callback) {
        RequestManager manager = manager(context, null);
        if (manager == null) {
            callback.onFailure();
            return;
        }
        manager.asFile().load(model).into(target(callback));
    }

    public static void loadDrawable(Context context, Object model, ImageLoadCallback<Drawable> callback) {
        RequestManager manager = manager(context, null);
        if (manager == null) {
            callback.onFailure();
            return;
        }
        // Without asBitmap the result is a Drawable, which for a GIF is Glide's animated drawable.
        manager.load(model).into(target(callback));
    }
}
