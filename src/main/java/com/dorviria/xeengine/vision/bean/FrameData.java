/*
 * Mutable holder for one frame's RGB and depth byte arrays plus width, height and stride. Arrays
 * are stored by reference.
 */
package com.dorviria.xeengine.vision.bean;

public class FrameData {
    private byte[] rgbData;
    private byte[] depthData;
    private int width;
    private int height;
    /**
     * Nothing here ties stride or either array's length to width and height; consumers rely on
     * whoever fills the object to keep them consistent.
     */
    private int stride;

    public void setRgbData(byte[] rgbData) {
        this.rgbData = rgbData;
    }

    public void setDepthData(byte[] data) {
        this.depthData = data;
    }

    public byte[] getRgbData() {
        return rgbData;
    }

    public byte[] getDepthData() {
        return depthData;
    }

    public int getWidth() {
        return width;
    }

    public int getStride() {
        return stride;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
