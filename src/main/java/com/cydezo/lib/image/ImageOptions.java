package com.cydezo.lib.image;

/**
 * How ImageLoader3 shows one image: rounded corners (px) and the picture shown while loading or
 * on failure.
 */
public class ImageOptions {

    private int radius;
    private int placeholder;

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }
}
