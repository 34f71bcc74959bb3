/*
 * Static facade over the Glide singleton: it exposes the photo cache directories, the Glide
 * instance, lifecycle-scoped request managers for a context, activity, fragment or view, and hooks
 * to install or tear down the singleton. Every getRequestManager overload casts the RequestManager
 * from Glide.with to GlideRequests, the API Glide generates for an app module such as
 * MyGlideModule; the cast throws ClassCastException if the registered manager is of another type.
 */
package com.cydezo.lib.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * 图片加载器
 */

public final class ImageLoader2 {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ImageLoader2() {
    }

    /**
     * 图片缓存地址
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String diskCacheName) {
        // Returns a named subdirectory of the app's cache directory, or null when it cannot be
        // created.
        return Glide.getPhotoCacheDir(context, diskCacheName);
    }

    /**
     * 获取缓存地址
     */
    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * 开始拉取图片请求
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * 获取 Glide 实例
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setupGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Releases the Glide singleton so the next Glide.get or Glide.with call builds a fresh
        // one.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }


    @NonNull
    public static GlideRequests getRequestManager(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }


    @NonNull
    public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }


    @Deprecated
    @NonNull
    public static GlideRequests getRequestManager(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }


    @NonNull
    public static GlideRequests getRequestManager(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

}
