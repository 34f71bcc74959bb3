package com.cydezo.biz.widget.mp4;

/**
 * Two frame layouts; each name tells which side holds the alpha.
 */
public enum AlphaModel {
    TOP_TO_ALPHA_BOTTOM,
    LEFT_TO_ALPHA_RIGHT
}
