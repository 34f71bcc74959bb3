/*
 * Callback through which a loader reports success with bitmap details, or failure with an optional
 * cause.
 */
package cn.com.norvarex.common.image;

import androidx.annotation.Nullable;

public interface IImageLoaderResult {

    void loadSuccess(@Nullable NorvarexImageView norvarexImageView, String bitmapUrl, @Nullable NorvarexBitmapInfo bitmap);

    void loadFailure(@Nullable NorvarexImageView norvarexImageView, String bitmapUrl, @Nullable Exception e);

}
