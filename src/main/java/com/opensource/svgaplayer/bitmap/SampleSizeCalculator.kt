package com.opensource.svgaplayer.bitmap

import android.graphics.BitmapFactory

/// @see [简单粗暴的通过图片想要设置View大小和原图大小，计算图片采样率，然后用于图片解码(仅采样率是2的倍数有用)，防止OOM]
object SampleSizeCalculator {

    /**
     * Returns a power of two (1, 2, 4, ...) for BitmapFactory.Options.inSampleSize, read from
     * outWidth/outHeight set by a bounds-only decode.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Stays 1 when either requested size is zero or negative, or the image already fits both.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                // Example: 4000x3000 image with 1000x750 requested gives halves 2000x1500, loops
                // to 4, decodes 1000x750.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
