/*
 * Callback for filters that take a FaceParameter applied to them.
 */
package com.talvetra.doki.filter.basic

import com.talvetra.doki.media.entity.FaceParameter

interface FaceParameterListener {
    fun applyFaceParameter(faceParameter: FaceParameter)


}
