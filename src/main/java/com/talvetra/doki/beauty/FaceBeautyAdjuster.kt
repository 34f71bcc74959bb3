/*
 * Contract for setting and reading beauty values by string id, exposing the FaceBeautyParams they
 * fill, and resetting them.
 */
package com.talvetra.doki.beauty

import com.talvetra.doki.media.entity.FaceBeautyParams

interface  FaceBeautyAdjuster {
    fun setBeautyValue(id:String,value:Float)
    fun getBeautyValue(id:String):Float

    fun getParams():FaceBeautyParams
    fun reset()
}
