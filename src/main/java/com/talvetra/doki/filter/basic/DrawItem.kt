package com.talvetra.doki.filter.basic

/**
 * Contract for entries of BasicProgramFilter's draw list: size accessors, an enabled flag that
 * gates drawing, reset and destroy.
 */
interface DrawItem {
    public fun getWidth():Int
    public fun getHeight():Int
    public fun setWidth(width: Int)
    public fun setHeight(height: Int)
    public fun setSize(width: Int, height: Int)
    public fun isEnabled():Boolean
    public fun reset()
    fun destroy()
}
