/*
 * Renders in two passes. drawFrame() binds the framebuffer whose id is framebuffer.g()[0], runs
 * drawSub() into it and restores the default framebuffer. It then sets texture_in to
 * framebuffer.i()[0] and runs the parent's drawFrame(). currentPass is 1 during the first pass and
 * 2 during the second. The c_2 instance is created on the first draw with nonzero width and
 * height, initFBO throws if the bound framebuffer is incomplete, and destroy() calls b() on it and
 * drops it.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import project.android.imageprocessing.c_2

/**
 * 支持多通道 多次渲染场景使用
 * 第一次渲染到自建的fbo
 */
abstract class MultiPassFilter : BasicProgramFilter() {
    protected var framebuffer: c_2? = null
    protected var currentPass: Int = 0
        private set


    override fun destroy() {
        super.destroy()
        if (framebuffer != null) {
            framebuffer!!.b()
            framebuffer = null
        }
    }

    /***
     * 两步迭代 第一步渲染到fbo 第二步以第一步的结果作为输入正常渲染
     */
    override fun drawFrame() {

        currentPass = 1
        if (null == framebuffer || framebuffer!!.g() == null) {
            if (getWidth() == 0 || getHeight() == 0) {
                return
            }
            initFBO()
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer!!.g()[0])

        if (texture_in == 0) {
            return
        }

        drawSub()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        texture_in = framebuffer!!.i()[0]
        currentPass = 2
        super.drawFrame()
    }

    override fun initFBO() {
        super.initFBO()
        framebuffer?.b()
        framebuffer = c_2(getWidth(), getHeight())
        framebuffer!!.a(false)
        framebuffer!!.a(getWidth(), getHeight())
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException(this.toString() + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError())
        }
    }

}
