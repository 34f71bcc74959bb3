/*
 * Mutable holder for raw image bytes with width, height and channel count. The array is stored by
 * reference.
 */
package com.dorviria.xeengine.vision.bean;

public class ImageBuffer {
    private byte[] data;
    private int width;
    private int height;
    /**
     * No check links data length to width, height and channels; all three ints default to 0.
     */
    private int channels;

    public byte[] getData() {
        return data;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getChannels() {
        return channels;
    }

    public void setHeight(int height1) {
        height = height1;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }
}
