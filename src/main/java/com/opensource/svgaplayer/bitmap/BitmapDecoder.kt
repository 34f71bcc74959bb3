/*
 * Decodes an image into an RGB_565 bitmap, downsampled when a target size is given: a bounds-only
 * pass, a sample factor from SampleSizeCalculator, then a real decode. Subclasses supply the
 * decode call for their source type.
 */
package com.opensource.svgaplayer.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/// @see [简单粗暴的通过图片想要设置View大小和原图大小，计算图片采样率，然后用于图片解码]
abstract class BitmapDecoder<T> {
    fun decodeSampled(data: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // A zero or negative width or height turns off the bounds pass, so a single full-size
        // decode is returned.
        options.inJustDecodeBounds = reqWidth > 0 && reqHeight > 0
        options.inPreferredConfig = Bitmap.Config.RGB_565

        //JustDecodeBounds配置==true,bitmap=null,不会真正decode
        //options.outWidth与outHeight就会有值返回，然后计算封装采样系数，再次decodeFile
        val bitmap = decodeWithOptions(data, options)

        if (!options.inJustDecodeBounds) {
            return bitmap
        }
        options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return decodeWithOptions(data, options)
    }

    abstract fun decodeWithOptions(data: T, options: BitmapFactory.Options): Bitmap?
}
