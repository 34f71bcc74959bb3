/*
 * Reports whether an id appears in the list BeautyFeatureList() builds lazily on first query.
 */
package com.mm.beauty.feature

object BeautyFeatureCheck : FeatureCheck {
    private val supportFeatureArray: Array<String> by lazy {
        BeautyFeatureList()
    }

    override fun isSupported(id: String): Boolean {
        return supportFeatureArray.contains(id)
    }
}
