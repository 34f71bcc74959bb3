/*
 * Works out where and how large an image of a given size is drawn inside a view for an
 * ImageView.ScaleType, storing the result as an x/y offset and x/y scale factors. applyScaleType
 * resets the fields and then sets only those the chosen mode needs, so after a successful call the
 * fields describe that call alone. scale and scaledByWidth record which of the two view-to-image
 * ratios was used.
 */
package com.opensource.svgaplayer.scale

import android.widget.ImageView

/// @see [按缩放模式计算平移与缩放参数]
class ScaleTransform {
    /** X轴平移偏移量*/
    internal var offsetX: Float = 0f
    /** Y轴平移偏移量*/
    internal var offsetY: Float = 0f
    /** X轴缩放比例*/
    internal var scaleX = 1f
    /** Y轴缩放比例*/
    internal var scaleY = 1f
    /** 缩放比例*/
    internal var scale = 1f
    /** 是否按照
     * {@linkplain FIT_START, FIT_END,CENTER_INSIDE,FIT_CENTER,CENTER_CROP }
     * 方式缩放, 等比缩放之后宽度 是 视图宽度 */
    internal var scaledByWidth = false

    /**
     * Restores the identity transform. This is needed because each branch sets only some fields;
     * for example, FIT_START never touches the offsets, which would otherwise keep values from an
     * earlier FIT_END call.
     */
    private fun reset() {
        offsetX = 0f
        offsetY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        scaledByWidth = false
    }

    internal fun applyScaleType(
            viewWidth: Float,
            viewHeight: Float,
            imageWidth: Float,
            imageHeight: Float,
            scaleType: ImageView.ScaleType
    ) {
        // A zero size on either side returns before reset, so the fields keep the previous result
        // and no ratio is divided by zero.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) return
        reset()
        // Offsets that center the image unscaled; they are negative when the image is larger than
        // the view on that axis.
        val halfWidthDiff = (viewWidth - imageWidth) / 2f //中心X轴距离
        val halfHeightDiff = (viewHeight - imageHeight) / 2f //中心Y轴距离
        // imageRatio above viewRatio means the image is relatively wider, so width is the limiting
        // side. A 200x100 image in a 100x100 view has 2 > 1, giving horizontalRatio 0.5 and a
        // drawn height of 50.
        val imageRatio = imageWidth / imageHeight //原图宽高比
        val viewRatio = viewWidth / viewHeight //视图宽高比
        val verticalRatio = viewHeight / imageHeight //视图高和原图高比
        val horizontalRatio = viewWidth / imageWidth //视图宽和原图宽比

        when (scaleType) {
            //直接置中不做缩放
            ImageView.ScaleType.CENTER -> offsetX = halfWidthDiff
                .also { offsetY = halfHeightDiff }
            //非等比例拉伸充满视图
            ImageView.ScaleType.FIT_XY -> {
                // The two axes scale separately, so the aspect ratio is not kept; scale only
                // records the larger ratio, and scaledByWidth whether that was the horizontal one.
                scale = kotlin.math.max(horizontalRatio, verticalRatio)
                scaledByWidth = horizontalRatio > verticalRatio
                scaleX = horizontalRatio
                scaleY = verticalRatio
            }
            ImageView.ScaleType.FIT_START -> //等比例短/缩放至填充视图之一边，居左/右，上/下对经
                if (imageRatio > viewRatio) { //按视图的宽放大缩放类型
                    scale = horizontalRatio
                    scaledByWidth = true
                    scaleX = horizontalRatio
                    scaleY = horizontalRatio
                } else {
                    scale = verticalRatio
                    scaledByWidth = false
                    scaleX = verticalRatio
                    scaleY = verticalRatio
                }
            ImageView.ScaleType.FIT_END -> //等比例短/缩放至填充视图之一边，居左/右，上/下对经
                if (imageRatio > viewRatio) { //按视图的宽放大缩放类型
                    scale = horizontalRatio
                    scaledByWidth = true
                    scaleX = horizontalRatio
                    scaleY = horizontalRatio
                    // Pushes the image to the bottom edge: for the 200x100 image in a 100x100
                    // view, offsetY = 100 - 100*0.5 = 50.
                    offsetY = viewHeight - imageHeight * horizontalRatio
                } else {
                    scale = verticalRatio
                    scaledByWidth = false
                    scaleX = verticalRatio
                    scaleY = verticalRatio
                    offsetX = viewWidth - imageWidth * verticalRatio
                }
            ImageView.ScaleType.FIT_CENTER -> //等比例短/缩放至填充视图之一边，居中
                if (imageRatio > viewRatio) {
                    scale = horizontalRatio
                    scaledByWidth = true
                    scaleX = horizontalRatio
                    scaleY = horizontalRatio
                    // Splits the leftover space evenly; the same example gives offsetY 25.
                    offsetY = (viewHeight - imageHeight * horizontalRatio) / 2f
                } else {
                    scale = verticalRatio
                    scaledByWidth = false
                    scaleX = verticalRatio
                    scaleY = verticalRatio
                    offsetX = (viewWidth - imageWidth * verticalRatio) / 2f
                }
            // Only an image smaller on both axes stays unscaled. Otherwise the FIT_CENTER math is
            // used, which here never enlarges, since one side already reaches or exceeds the view.
            ImageView.ScaleType.CENTER_INSIDE -> if (imageWidth < viewWidth && imageHeight < viewHeight) {
                offsetX = halfWidthDiff
                offsetY = halfHeightDiff
            } else if (imageRatio > viewRatio) {
                    scale = horizontalRatio
                    scaledByWidth = true
                    scaleX = horizontalRatio
                    scaleY = horizontalRatio
                    offsetY = (viewHeight - imageHeight * horizontalRatio) / 2f
                } else {
                    scale = verticalRatio
                    scaledByWidth = false
                    scaleX = verticalRatio
                    scaleY = verticalRatio
                    offsetX = (viewWidth - imageWidth * verticalRatio) / 2f
                }
            // Picks the ratio that fills the view, so the other axis overflows and its offset is
            // negative: a 200x100 image in a 100x100 view gives scale 1 and offsetX (100 - 200)/2
            // = -50.
            ImageView.ScaleType.CENTER_CROP -> if (imageRatio > viewRatio) {
                scale = verticalRatio
                scaledByWidth = false
                scaleX = verticalRatio
                scaleY = verticalRatio
                offsetX = (viewWidth - imageWidth * verticalRatio) / 2f
            } else {
                scale = horizontalRatio
                scaledByWidth = true
                scaleX = horizontalRatio
                scaleY = horizontalRatio
                offsetY = (viewHeight - imageHeight * horizontalRatio) / 2f
            }
            else -> {
                // Any other scale type, such as MATRIX, scales uniformly to the view width with no
                // offset.
                scale = horizontalRatio
                scaledByWidth = true
                scaleX = horizontalRatio
                scaleY = horizontalRatio
            }
        }
    }
}
