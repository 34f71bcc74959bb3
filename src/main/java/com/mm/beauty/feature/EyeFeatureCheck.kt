/*
 * Reports whether an id appears in the list EyeFeatureList() builds on first query.
 */
package com.mm.beauty.feature

object EyeFeatureCheck : FeatureCheck {
    private val supportFeatureArray: Array<String> by lazy {
        EyeFeatureList()
    }

    override fun isSupported(id: String): Boolean {
        return supportFeatureArray.contains(id)
    }
}
