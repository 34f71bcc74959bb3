/*
 * Contract for setting and reading smooth, whiten and ruddy levels, plus a reset.
 */
package com.talvetra.doki.beauty

interface BeautyLevel {

    fun setSmooth(level: Float)

    fun getSmooth():Float


    fun setWhiten(level: Float)

    fun getWhiten():Float

    fun setRuddy(level: Float)

    fun getRuddy():Float

    fun reset()
}
