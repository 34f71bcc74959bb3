/*
 * Wraps an UnderWaterFilter as an effect that turns on only when the options folder contains
 * overlay.png. shouldRefresh gives the overlay path to the inner filter and attaches it as both
 * initial and terminal filter. If normalFilter was the last filter attached, it is unregistered
 * first. Face tracking results are ignored.
 */
package com.talvetra.doki.filter.underwater

import android.text.TextUtils
import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.util.FileUtil
import com.talvetra.doki.filter.basic.AbsEffectDetailFilter
import project.android.imageprocessing.k.a_2
import java.io.File

class CXUnderWaterEffectFilter : AbsEffectDetailFilter("under_water", false) {


    override fun setFilterOptions(options: a_2?) {
        super.setFilterOptions(options)
    }

    override fun setMMCVInfo(trackResult: FaceTrackResult?) {
    }

    private val underWaterFilterDelegate = lazy { UnderWaterFilter() }
    val mUnderWaterFilter: UnderWaterFilter by underWaterFilterDelegate


    /**
     * Returns early when the water filter is already the last one attached, so repeated refreshes
     * do not register it twice.
     */
    private fun attachFilter2() {
        if (lastFilter == normalFilter) {
            reregisterFilter()
        } else if (lastFilter == mUnderWaterFilter) {
            return
        }
        mUnderWaterFilter.addTarget(this)
        registerInitialFilter(mUnderWaterFilter)
        registerTerminalFilter(mUnderWaterFilter)
        lastFilter = mUnderWaterFilter
    }

    /**
     * Undoes the registration from attachFilter2 but leaves lastFilter unchanged.
     */
    private fun detachFilter() {
        mUnderWaterFilter.removeTarget(this)

        removeInitialFilter(mUnderWaterFilter)
        removeTerminalFilter(mUnderWaterFilter)
    }

    override fun shouldRefresh(): Boolean {
        if (mOptions != null && !TextUtils.isEmpty(mOptions!!.c())) {
            val picPath = mOptions!!.c() + File.separator + "overlay.png"
            if (FileUtil.exist(picPath)) {
                mUnderWaterFilter.imagePath = picPath
                attachFilter2()

                return true
            }
        }
        return false
    }
}
