/*
 * Supplies the decode step for BitmapDecoder from an in-memory byte array, always reading the
 * whole array from offset 0.
 */
package com.opensource.svgaplayer.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/// @see [简单粗暴的通过图片想要设置View大小和原图大小，计算图片采样率，然后用于图片解码（ByteArray）]
internal object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decodeWithOptions(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
