package com.talvetra.doki.media.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.SparseArrayCompat

/**
 * Instances come only from get, which reduces by the greatest common divisor and caches, so each
 * reduced ratio has one shared instance.
 */
class AspectRatio private constructor(private val width: Int, private val height: Int): Comparable<AspectRatio>, Parcelable {

    /**
     * Returns the width.
     *
     * @return The width.
     */
    fun getWidth(): Int {
        return width
    }

    /**
     * Returns the height.
     *
     * @return The height.
     */
    fun getHeight(): Int {
        return height
    }

    /**
     * Returns a skewed aspect ratio. i.e - inverts width and height values
     *
     * @return The aspect ratio with width and height skewed.
     */
    fun invert(): AspectRatio {
        return get(height, width)
    }

    /**
     * A height of zero, as in get(5, 0) which reduces to 1:0, gives Infinity.
     */
    fun floatValue(): Float = width.toFloat() / height.toFloat()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other is AspectRatio) {
            return (width == other.width && height == other.height)
        }
        return false
    }

    /**
     * For 16:9 this is (16 shl 16) xor 9 = 1048585.
     */
    override fun hashCode(): Int {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height xor ((width shl Integer.SIZE / 2) or (width ushr Integer.SIZE / 2))
    }

    override fun toString(): String = "$width:$height"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    /**
     * Checks whether the given size, reduced by its greatest common divisor,
     * equals this ratio.
     */
    fun matches(size: Size): Boolean {
        // this can throw in the case of invalid (zero) inputs
        val gcd = computeGcd(size.getWidth(), size.getHeight())
        // A 1920x1080 size has divisor 120 and reduces to 16:9, so it matches only a 16:9 ratio.
        val x = size.getWidth() / gcd
        val y = size.getHeight() / gcd
        return (width == x && height == y)
    }

    override fun compareTo(other: AspectRatio): Int =
        when{
            // Returns 0 only for equal fields; otherwise the sign follows floatValue, e.g. 16:9
            // (1.78) against 4:3 (1.33) gives 1.
            this.equals(other)-> 0
            (this.floatValue() - other.floatValue() > 0)-> 1
            else -> -1
        }

    override fun describeContents(): Int = 0

    /** Creates and caches [AspectRatio] objects. */
    companion object Factory {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AspectRatio> {

            override fun createFromParcel(source: Parcel): AspectRatio {
                // Reads width then height, the order writeToParcel writes them, and goes through
                // get so the result is reduced and cached.
                return get(source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<AspectRatio?> {
                return Array(size) { null }
            }
        }

        /** A [SparseArrayCompat] of [AspectRatio] elements */
        private val ratioCache = SparseArrayCompat<SparseArrayCompat<AspectRatio>>(16)

        /**
         * Returns the [AspectRatio] value for the given string.
         *
         * @param ratio A ratio of the form `[width]:[height]`.
         * @return An [AspectRatio] object representing the given value.
         * @throws IllegalArgumentException If the string does not represent a valid ratio.
         */
        fun parse(ratio: String): AspectRatio {
            // Splits at the first colon, so "1:2:3" fails on "2:3"; "32:18" yields 16:9, and "0:0"
            // passes parsing but throws ArithmeticException in get.
            val i = ratio.indexOf(':')
            if (i == -1) {
                throw IllegalArgumentException("Malformed aspect ratio: $ratio")
            }
            try {
                val width = Integer.parseInt(ratio.substring(0, i))
                val height = Integer.parseInt(ratio.substring(i + 1))
                return get(width, height)
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("Malformed aspect ratio: $ratio", e)
            }
        }


        /**
         * Computes the greatest common divisor of two integers.
         *
         * @return Greatest common divisor.
         */
        private fun computeGcd(a: Int, b: Int): Int = if (b == 0) a else computeGcd(b, a % b)

        /**
         * Get an [AspectRatio].
         *
         * @param width Width of the ratio.
         * @param height Height of the ratio.
         * @return An [AspectRatio] object.
         */
        fun get(width: Int, height: Int): AspectRatio {
            // Zero for both values gives a divisor of 0 and throws ArithmeticException; get(0, 5)
            // reduces to 0:1.
            val gcd = computeGcd(width, height)
            val normalizedWidth = width / gcd
            val normalizedHeight = height / gcd

            // The cache is keyed by reduced width, then by reduced height.
            var ratio = ratioCache.get(normalizedWidth)
            if (ratio == null) {
                // if there is no AspectRatio with this width, create one
                val newRatio = AspectRatio(normalizedWidth, normalizedHeight)
                ratio = SparseArrayCompat<AspectRatio>()
                ratio.put(normalizedHeight, newRatio)
                ratioCache.put(normalizedWidth, ratio)
                return newRatio
            } else {
                // there is an AspectRatio with this width, check if the height exists
                var aspectRatio = ratio.get(normalizedHeight)
                if (aspectRatio == null) {
                    // no AspectRatio with the same height, create one and add it with the same width
                    aspectRatio = AspectRatio(normalizedWidth, normalizedHeight)
                    ratio.put(normalizedHeight, aspectRatio)
                }
                return aspectRatio
            }
        }
    }
}
