// Stand-in for SVGAPlayer (JitPack only, not served): a parsed movie's header (view box, frame
// rate, frame count). Its sprites are not kept: drawing SVGA frames is a renderer not rebuilt here.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final float width;
    private final float height;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Play time of one loop in milliseconds. */
    public long getDuration() {
        return fps > 0 ? frames * 1000L / fps : 0;
    }
}
