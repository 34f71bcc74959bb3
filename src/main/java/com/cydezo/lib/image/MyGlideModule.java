/*
 * Configures Glide for the whole app: applyOptions sizes the disk, memory and bitmap-pool caches
 * and sets the default decode format, and registerComponents makes Glide fetch network images
 * through an OkHttp client whose network interceptor wraps every response body in a
 * ProgressResponseBody. One ProgressLogger listener is built per registerComponents call and
 * shared by all downloads.
 */
package com.cydezo.lib.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * glide配置
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {

    public MyGlideModule() {
    }

    /**
     * 配置缓存和默认图片格式
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (builder == null) {
            return;
        }
        // 磁盘缓存 40960KB = 40M
        int diskCacheSize = 1024 * 1024 * 40;
        // 1024 * 1024 * 40 is 41,943,040 bytes, and InternalCacheDiskCacheFactory keeps that cache
        // in the app's internal cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));

        // Sizes from two screens' worth of pixels, then the memory cache and bitmap pool each get
        // 1.2 times the computed figure, e.g. 10,000,000 bytes becomes 12,000,000. RGB_565 as the
        // default format uses 2 bytes per pixel instead of the 4 of ARGB_8888, but has no alpha.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f).build();
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        // 内存缓存
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * memoryCacheSize)));

        // 图片池
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * bitmapPoolSize)));

        // 默认图片格式设为 RGB_565
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    /**
     * 进度拦截器
     */
    private Interceptor createProgressInterceptor(final ProgressResponseBody.ProgressListener listener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // Only the body is replaced; status and headers carry over, and the request URL is
                // passed along with the original body and the listener.
                return response.newBuilder()
                        .body(new ProgressResponseBody(request.url(), response.body(), listener))
                        .build();
            }
        };
    }

    /**
     * 使用 OkHttp 加载网络图片
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        final ProgressResponseBody.ProgressListener progressListener = new ProgressResponseBody.ProgressLogger();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(createProgressInterceptor(progressListener))
                .build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(okHttpClient);
        // replace, unlike append, removes the default GlideUrl-to-InputStream loaders, so URL
        // loads go only through this client.
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
