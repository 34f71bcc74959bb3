/*
 * Receives the current collection of FaceParameter values through updateFaces.
 */
package com.talvetra.doki.filter.basic

import com.talvetra.doki.media.entity.FaceParameter

interface FaceParamsReceiver {
    fun updateFaces(faces: Collection<FaceParameter>)
}
