/*
 * Keeps a mode string and a ready flag for subclasses and puts one NormalFilter in front of this
 * object. At construction the NormalFilter targets this object, is registered as both initial and
 * terminal filter, and becomes lastFilter. Each incoming texture copies its size onto this object
 * and, while not ready, lets the subclass's shouldRefresh() decide readiness before the texture is
 * passed on. changeMode clears the flag, so the next texture runs that check again.
 */
package com.talvetra.doki.filter.basic

import com.core.glcore.cv.MMCVInfoReceiver
import project.android.imageprocessing.filter.colour.NormalFilter
import project.android.imageprocessing.g.b_2
import project.android.imageprocessing.g.c_2
import project.android.imageprocessing.i.a_2

/**
 * Description 处理模式切换效果
 */
abstract class AbsEffectDetailFilter constructor(private var type: String, private var multi: Boolean): c_2(), MMCVInfoReceiver {

    private var ready: Boolean = false

    private var mode: String = ""

    private var lastFilter: b_2? = null
    protected val mNormalFilter : NormalFilter by lazy {
        NormalFilter()
    }

    /**
     * attachFilter is open, so an override runs here, before the subclass's own properties are
     * initialized.
     */
    init {
        attachFilter()
    }

    private fun updateReady() {
        ready = shouldRefresh()
    }

    protected fun setLastFilter(lastFilter: b_2?) {
        this.lastFilter = lastFilter
    }

    protected fun getLastFilter(): b_2? {
        return lastFilter
    }

    protected fun getMode(): String {
        return mode
    }

    protected fun isReady(): Boolean {
        return ready
    }

    protected fun isMulti(): Boolean {
        return multi
    }

    /**
     * Undoes the target, initial and terminal registrations made by attachFilter, then registers
     * the NormalFilter through registerFilter alone.
     */
    protected fun reregisterFilter() {
        mNormalFilter.removeTarget(this)
        removeInitialFilter(mNormalFilter)
        removeTerminalFilter(mNormalFilter)
        registerFilter(mNormalFilter)
    }

    override fun newTextureReady(index: Int, texture: a_2?, newData: Boolean) {
        // A null texture sets the size to 0 by 0.
        setWidth(texture?.getWidth()?:0)
        setHeight(texture?.getHeight()?:0)

        // Once shouldRefresh() returns true it is not asked again until changeMode or
        // setReady(false) clears the flag.
        if (!ready) updateReady()
        super.newTextureReady(index,texture,newData)
    }

    open fun changeMode(mode: String) {
        this.mode = mode
        ready = false
    }

    abstract fun shouldRefresh(): Boolean

    protected fun setReady(ready: Boolean) {
        this.ready = ready
    }

    protected fun setMulti(multi: Boolean) {
        this.multi = multi
    }

    protected fun setMode(mode: String) {
        this.mode = mode
    }

    protected open fun attachFilter() {
        mNormalFilter.addTarget(this)
        registerInitialFilter(mNormalFilter)
        registerTerminalFilter(mNormalFilter)
        lastFilter = mNormalFilter
    }
}
