package com.galravan.beauty.processor.loader

/**
 * @Description 裁剪区域
 */
class CropRect(
    var left: Int,
    var top: Int,
    var right: Int,
    var bottom: Int,
) {
}
