/*
 * Filter with an empty fragment shader; setSourcePath discards its argument.
 */
package com.talvetra.doki.face

import com.talvetra.doki.filter.basic.BaseTextureFilter

class EmptyLipFilter : BaseTextureFilter(3, 1) {

    override fun getFragmentShader(): String {
        return ""
    }

    fun setSourcePath(path: String) {
    }
}
