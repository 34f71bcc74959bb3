package com.cydezo.biz.widget.mp4;

/**
 * Where a video with transparency keeps its alpha picture beside the colour picture.
 */
public enum AlphaModel {
    LEFT_TO_ALPHA_RIGHT, RIGHT_TO_ALPHA_LEFT, TOP_TO_ALPHA_BOTTOM, BOTTOM_TO_ALPHA_TOP
}
