/*
 * Implements the LuaView ImageProvider on top of Glide. load puts a URL's image into an image
 * view, preload fetches it without a view, and pause/resume forward to Glide's request manager for
 * a context. When a callback is given, a RequestListener reports a null drawable on failure and
 * the loaded drawable on success. Both listener methods return false, so Glide still carries on
 * with its own handling of the target, such as setting the image into the view.
 */
package cn.com.norvarex.lua.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taobao.luaview.provider.ImageProvider;
import com.taobao.luaview.view.imageview.BaseImageView;
import com.taobao.luaview.view.imageview.DrawableLoadCallback;

import java.lang.ref.WeakReference;

public class GlideImageProvider implements ImageProvider {
    @Override
    public void load(final Context context, WeakReference<BaseImageView> view, String url, final WeakReference<DrawableLoadCallback> callback) {
        // Nothing is loaded when the view reference is missing or its image view has already been
        // collected.
        if (view == null) {
            return;
        }
        final ImageView own = view.get();
        if (own == null) {
            return;
        }
        if (callback != null) {
            Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // The callback is held weakly, so it may have been cleared by the time Glide
                    // answers; the result is then dropped.
                    if (callback != null && callback.get() != null) {
                        callback.get().onLoadResult(null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (callback != null && callback.get() != null) {
                        // Passes resource.getCurrent(), the Drawable API's current instance, which
                        // need not be the Glide wrapper itself.
                        callback.get().onLoadResult(resource.getCurrent());
                    }
                    return false;
                }
            }).into(own);
        } else {
            Glide.with(context).load(url).into(own);
        }
    }

    @Override
    public void preload(final Context context, String url, final DrawableLoadCallback callback) {
        if (callback != null) {
            Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoadResult(null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (callback != null) {
                        Drawable drawable = resource;
                        // A Glide bitmap wrapper is rewrapped as a plain BitmapDrawable over the
                        // same bitmap, using the context's resources for density. Other drawable
                        // types are passed on as they are.
                        if (resource instanceof GlideBitmapDrawable) {
                            drawable = new android.graphics.drawable.BitmapDrawable(context.getResources(), ((GlideBitmapDrawable) resource).getBitmap());
                        }
                        callback.onLoadResult(drawable);
                    }
                    return false;
                }
            }).preload();
        } else {
            Glide.with(context).load(url).preload();
        }
    }

    @Override
    public void pauseRequests(android.view.ViewGroup imageView, Context context) {
        Glide.with(context).k();
    }

    @Override
    public void resumeRequests(android.view.ViewGroup imageView, Context context) {
        // Activity.isDestroyed exists only from API 17, so older devices check just isFinishing. A
        // finishing or destroyed activity returns before Glide.with is reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (Glide.with(context).h()) {
            Glide.with(context).m();
        }
    }
}
