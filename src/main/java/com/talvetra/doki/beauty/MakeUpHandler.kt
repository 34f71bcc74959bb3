/*
 * Contract for loading makeup layers from a path, setting their strength, and clearing them.
 */
package com.talvetra.doki.beauty

import com.talvetra.doki.media.entity.MakeUp

interface MakeUpHandler {
    fun setValue(value:Float)
    fun getMakeUp():MakeUp
    fun loadLayers(path:String)
    fun clear()
}
