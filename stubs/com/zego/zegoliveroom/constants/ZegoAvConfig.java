/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): video settings by level.
 */
package com.zego.zegoliveroom.constants;

/**
 * Clamps the level into the six-row table and sets both sizes with width and height swapped, so
 * level 2 gives width 360, height 640.
 */
public class ZegoAvConfig {
    private int encodeWidth;
    private int encodeHeight;
    private int captureWidth;
    private int captureHeight;
    private int fps;

    public ZegoAvConfig(int level) {
        int[][] sizes = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};
        int[] size = sizes[Math.max(0, Math.min(level, sizes.length - 1))];
        setVideoEncodeResolution(size[1], size[0]);
        setVideoCaptureResolution(size[1], size[0]);
        fps = 15;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }
}
