/*
 * Declares the image loading contract: asynchronous loads into a view that report through
 * IImageLoaderResult, plus blocking download and bitmap loads for worker threads. The nested
 * adapter lets an implementation write only loadImage.
 */
package cn.com.norvarex.common.image;

import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

public interface IImageLoader {

    void loadImage(NorvarexImageView imageView, NorvarexImageInfo bitmapUrl, IImageLoaderResult l);

    void loadImageWithGif(NorvarexImageView imageView, NorvarexImageInfo bitmapUrl, IImageLoaderResult l);

    /**
     * Marked as worker-thread methods because they block until the image is fetched or decoded.
     */
    @WorkerThread
    void downloadImage(String bitmapUrl);

    @WorkerThread
    Bitmap syncLoadImage(NorvarexImageInfo bitmapUrl);

    @WorkerThread
    Bitmap syncLoadImageWithGif(NorvarexImageInfo bitmapUrl);

    /**
     * Gives empty or null defaults for everything except loadImage. A subclass inheriting
     * syncLoadImage therefore returns null rather than a bitmap.
     */
    abstract class ImageLoaderAdapter implements IImageLoader {

        @Override
        public abstract void loadImage(NorvarexImageView imageView, NorvarexImageInfo bitmapUrl, IImageLoaderResult l);

        @Override
        public void loadImageWithGif(NorvarexImageView imageView, NorvarexImageInfo bitmapUrl, IImageLoaderResult l) {

        }


        @Override
        public void downloadImage(String bitmapUrl) {

        }

        @Override
        public Bitmap syncLoadImage(NorvarexImageInfo bitmapUrl) {
            return null;
        }

        @Override
        public Bitmap syncLoadImageWithGif(NorvarexImageInfo bitmapUrl) {
            return null;
        }

    }

}
