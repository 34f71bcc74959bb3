/*
 * Immutable pair of integer dimensions with value equality, a bit-rotated hash and ordering by
 * area.
 */
package com.talvetra.doki.media.utils

class Size( private val height: Int,private val width: Int): Comparable<Size> {

    /**
     * getHeight returns the second constructor argument and getWidth the first, so Size(a, b)
     * reports width a and height b.
     */
    fun getHeight(): Int {
        return width
    }

    fun getWidth(): Int {
        return height
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other is Size) {
            return (height == other.height && width == other.width)
        }
        return false
    }

    override fun hashCode(): Int {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return width xor ((height shl Integer.SIZE / 2) or (height ushr Integer.SIZE / 2))
    }

    override fun toString(): String = "${height}x${width}"

    /**
     * Orders by area, and a positive result means this size covers more pixels.
     */
    override fun compareTo(other: Size): Int {
        return (width * height) - (other.width * other.height)
    }
}
