/*
 * The base for frame processors. It holds the frame width, frame height and an enabled flag as
 * protected fields that subclasses read directly, and it declares the load, start, process and
 * release steps that each subclass supplies.
 */
package com.core.glcore.cv;

public abstract class VisionProcessor {

    protected int frameWidth = 0;
    protected int frameHeight = 0;
    protected boolean enabled = false;

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    /**
     * Input and output are untyped, so each subclass casts the frame itself.
     */
    public abstract Object process(Object frame);

    public abstract void start();

    public abstract boolean loadModel(String modelPaths);

    public abstract boolean loadModel(byte[] modelData);

    public abstract void release();
}
