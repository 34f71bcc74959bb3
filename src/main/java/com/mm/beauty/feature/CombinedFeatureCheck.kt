/*
 * Answers true when any list enabled by the flags contains the id. Bits 1, 2 and 4, each tested
 * with GestureFlags.hasAllBits, select the beauty, skin and eye lists; with none enabled it
 * returns false.
 */
package com.mm.beauty.feature

import com.mm.beauty.render2.GestureFlags

class CombinedFeatureCheck(private val flags: Int) : FeatureCheck {
    // 按位合并：1 美颜，2 肤色，4 眼部
    override fun isSupported(id: String): Boolean {
        var result = false
        if (GestureFlags.hasAllBits(flags, 1)) {
            result = result or BeautyFeatureCheck.isSupported(id)
        }
        if (GestureFlags.hasAllBits(flags, 2)) {
            result = result or SkinFeatureCheck.isSupported(id)
        }
        if (GestureFlags.hasAllBits(flags, 4)) {
            result = result or EyeFeatureCheck.isSupported(id)
        }
        return result
    }
}
