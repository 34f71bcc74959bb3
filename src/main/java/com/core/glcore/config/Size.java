package com.core.glcore.config;

/**
 * Encapsulates the size of an Image in Pixels.
 *
 */
public final class Size {
    private final int width;
    private final int height;

    /**
     * Create a new immutable Size instance.
     *
     * @param width  The width of the size, in pixels.
     * @param height The height of the size, in pixels.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always throws the exception itself instead of returning it.
     */
    private static NumberFormatException invalidSize(String s) {
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }

    /**
     * Get the width of the size (in pixels).
     *
     * @return The width of the size, in pixels.
     */
    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both dimensions match, which agrees with hashCode.
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof Size) {
            Size other = (Size) obj;
            return (width == other.width) && (height == other.height);
        } else return false;
    }

    /**
     * For example, 640x480 gives (0x280 << 16) ^ 0x1E0 = 0x028001E0.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    /**
     * Produces "WIDTHxHEIGHT", e.g. "640x480".
     */
    @Override
    public String toString() {
        return "" + width + "x" + height;
    }

    /**
     * Get the height of the size (in pixels).
     *
     * @return The height of the size, in pixels.
     */
    public int getHeight() {
        return height;
    }
}
