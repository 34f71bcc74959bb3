/*
 * Supplies the decode step for BitmapDecoder from a file path, handing the path and options to
 * BitmapFactory.decodeFile.
 */
package com.opensource.svgaplayer.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/// @see [简单粗暴的通过图片想要设置View大小和原图大小，计算图片采样率，然后用于图片解码（文件地址）]
internal object FileBitmapDecoder : BitmapDecoder<String>() {
    override fun decodeWithOptions(data: String, ops: BitmapFactory.Options): Bitmap? =
            BitmapFactory.decodeFile(data, ops)
}
