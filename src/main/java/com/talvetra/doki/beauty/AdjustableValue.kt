/*
 * Contract for a float value that carries its own string id.
 */
package com.talvetra.doki.beauty

interface AdjustableValue {
    fun setValue(value:Float)
    fun getValue():Float

    fun setId(id:String)
    fun getId():String
}
