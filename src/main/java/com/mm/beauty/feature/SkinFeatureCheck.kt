/*
 * Checks an id against a fixed list of five feature names, built on first use. Matching is exact,
 * so any case or spelling difference gives false.
 */
package com.mm.beauty.feature

object SkinFeatureCheck : FeatureCheck {
    private val supportFeatureArray: Array<String> by lazy {
        arrayOf(
                "ruddy",
                "skin_whitening",
                "big_eye",
                "thin_face",
                "skin_smooth")
    }

    override fun isSupported(id: String): Boolean {
        return supportFeatureArray.contains(id)
    }
}
