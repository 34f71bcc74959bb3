/*
 * Draws indexed triangles, but only while a FaceTrackResult with at least one face is present.
 * setMMCVInfo stores the latest result, and render returns early when the filter is disabled, no
 * result has arrived, or it reports zero faces. Otherwise it selects the program, runs
 * onPrepareDraw and bindInputs, draws the indices as GL_TRIANGLES and disables the attributes. The
 * index buffer is refilled from the indices array each time bindCoordBuffers runs.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.MMCVInfoReceiver
import com.talvetra.doki.media.utils.GlHelper
import java.nio.ShortBuffer

abstract class IndexedDrawable(private var indices:ShortArray,width:Int, height:Int) : BaseTextureFilter(width, height), MMCVInfoReceiver {


    private var indexBuffer: ShortBuffer? = null
    private var mmcvInfo: FaceTrackResult? = null

    override fun bindCoordBuffers() {
        super.bindCoordBuffers()
        indexBuffer = GlHelper.fillShortBuffer(indexBuffer, indices)
    }

    protected fun getIndexBuffer(): ShortBuffer? {
        return indexBuffer
    }

    protected fun getMmcvInfo(): FaceTrackResult? {
        return mmcvInfo
    }

    protected fun getIndices(): ShortArray {
        return indices
    }

    protected fun setMmcvInfo(mmcvInfo: FaceTrackResult?) {
        this.mmcvInfo = mmcvInfo
    }

    override fun setMMCVInfo(mmcvInfo: FaceTrackResult?) {
        this.mmcvInfo = mmcvInfo
    }

    protected fun setIndices(indices: ShortArray) {
        this.indices = indices
    }

    protected fun setIndexBuffer(indexBuffer: ShortBuffer?) {
        this.indexBuffer = indexBuffer
    }


    override fun render() {
        if (!isEnabled()) {
            return
        }

        // The local copy lets the null check smart-cast and keeps one result for every check
        // below.
        val mmcvInfo =  this.mmcvInfo

        if (mmcvInfo == null) {
            return
        }

        if (mmcvInfo.getFaceCount() == 0) {
            return
        }

        GLES20.glUseProgram(getProgramId())
        onPrepareDraw()
        bindInputs()
        // The count is indices.size with GL_TRIANGLES, so each 3 indices form one triangle: 6
        // indices draw 2.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES,indices.size, GLES20.GL_UNSIGNED_SHORT,indexBuffer)
        disableAttribs()
    }
}
