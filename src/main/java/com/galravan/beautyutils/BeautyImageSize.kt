/*
 * A subclass of g_2 whose width and height overrides only forward to the superclass setters.
 */
package com.galravan.beautyutils

import project.android.imageprocessing.g.x.g_2

/**
 * @desc 美颜图片尺寸，便于仅仅改变尺寸
 */
class BeautyImageSize : g_2() {

    override fun setHeight(height: Int) {
        super.setHeight(height)
    }

    override fun setWidth(width: Int) {
        super.setWidth(width)
    }
}
