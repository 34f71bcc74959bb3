/*
 * Draws an ordered list of DrawItems each frame, either by running each program directly on the
 * input texture or, when overlay is enabled, by rendering it into frameBuffer and blending that
 * result onto glFrameBuffer. drawSub skips the frame when shouldDraw() is false, builds the
 * framebuffer on demand in non-overlay mode, lets subclasses adjust the list in onPrepareDraw,
 * then draws every enabled item, expanding FilterGroups recursively. newTextureReady pushes the
 * incoming texture size to every item and to the overlay program. List edits and size updates
 * share one lock, and removing or clearing items destroys them.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import com.talvetra.doki.filter.program.NormalOverlayProgram
import project.android.imageprocessing.c_2
import project.android.imageprocessing.g.b_2
import project.android.imageprocessing.i.a_2

abstract class BasicProgramFilter(private val overlayEnabled: Boolean) : b_2() {

    constructor() : this(false)

    private val lock = Object()
    val overlayProgram: NormalOverlayProgram by lazy {
        NormalOverlayProgram()
    }

    /**
     * 处理完成后得绘制
     */
    private var drawList = mutableListOf<DrawItem>()
    private var frameBuffer: c_2? = null

    protected fun setFrameBuffer(frameBuffer: c_2?) {
        this.frameBuffer = frameBuffer
    }

    protected fun getFrameBuffer(): c_2? {
        return frameBuffer
    }

    /**
     * Replaces the list reference itself, so later edits by the caller show up here and the old
     * items are not destroyed.
     */
    fun setDrawList(drawList: MutableList<DrawItem>) {
        this.drawList = drawList
    }

    fun getDrawList(): MutableList<DrawItem> {
        return drawList
    }


    override fun destroy() {
        super.destroy()
        clearPrograms()
        // overlayProgram is lazy, so outside overlay mode it is never created here.
        if (overlayEnabled) {
            overlayProgram.destroy()
        }

        if (frameBuffer!=null) {
            frameBuffer?.b()
            frameBuffer = null
        }
    }

    override fun drawSub() {
        super.drawSub()
        if (!shouldDraw()) return

        // Without overlay the framebuffer is built on the first draw with a non-zero size; a 0
        // width or height skips the whole frame, including onPrepareDraw.
        if (!overlayEnabled && (frameBuffer == null || frameBuffer?.g() == null)) {

            if (width == 0|| height ==0) {
                return
            }

            initFBO()
        }
        onPrepareDraw(drawList)
        drawList.forEachIndexed { index, drawable ->
            if (drawable.isEnabled()) {
                drawItem(drawable, index)
            }
        }

    }

    fun isOverlayEnabled(): Boolean {
        return overlayEnabled
    }

    override fun initFBO() {
        super.initFBO()
        frameBuffer?.b()
        // Any earlier framebuffer gets b(), the same call destroy() makes, before a new one sized
        // to the current width and height replaces it.
        frameBuffer = c_2(width, height)
        frameBuffer!!.a(width, height)

        // Check FBO status.
        val fboStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // An incomplete framebuffer is fatal; the exception reports the status and the pending GL
        // error.
        if (fboStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException("$this: Failed to set up render buffer with status $fboStatus and error ${GLES20.glGetError()}")
        }
    }

    override fun initShaderHandles() {
        super.initShaderHandles()

    }

    override fun newTextureReady(index: Int, texture: a_2?, newData: Boolean) {
        synchronized(lock) {
            drawList.forEach { drawable ->
                drawable.setWidth(texture!!.getWidth())
                drawable.setHeight(texture.getHeight())
            }
            if (overlayEnabled) {
                overlayProgram.setWidth(texture!!.getWidth())
                overlayProgram.setHeight(texture.getHeight())
            }
        }
        super.newTextureReady(index,texture,newData)
    }

    private fun drawOverlay(program: BaseTextureFilter, textureId: Int) {
        // Scale up to draw on whole frame
        GLES20.glViewport(0, 0, width, height)
        // Allow transparency
        GLES20.glEnable(3042 /* GL_BLEND */)
        // Blend the program's output over the original FBO.
        GLES20.glBlendFunc(1/* GL_ONE */, 771/* GL_ONE_MINUS_SRC_ALPHA */)
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA treats the source as premultiplied: a source pixel
        // with alpha 0.25 keeps 75% of the destination beneath it.
        overlayProgram.drawMode = 5 /* GL_TRIANGLE_STRIP */
        overlayProgram.setLastTexture(textureId)
        overlayProgram.reset()

        GLES20.glDisable(3042 /* GL_BLEND */)
    }

    fun addProgram(program: BaseTextureFilter) {
        val tag = "[BasicProgramFilter addProgram] add program into list (" + program.javaClass.name
        synchronized(lock) {
            // Duplicates are ignored, so a program appears at most once at the top level of the
            // list.
            if (!drawList.contains(program)) {
                drawList.add(program)
            }
        }
    }

    fun removeProgram(program: BaseTextureFilter) {
        synchronized(lock) {
            if (drawList.contains(program)) {
                drawList.remove(program)
                // Only a program actually in the list is destroyed; removing an unknown one does
                // nothing.
                program.destroy()
            }
        }
    }

    fun clearPrograms() {
        synchronized(lock) {
            for (baseFilter in drawList) {
                baseFilter.destroy()
            }
            drawList.clear()
        }
    }

    open fun fillDrawList(drawlist:MutableList<DrawItem>) {
        // Overwrites the caller's list with the current items; the items themselves are shared,
        // not copied.
        drawlist.clear()
        drawlist.addAll(drawList)
    }

    private fun drawProgram(program: BaseTextureFilter, index: Int) {
        if (!program.isEnabled())
            return

        // Overlay path: render the program into frameBuffer, then bind glFrameBuffer and blend
        // that texture over it with overlayProgram.
        if (overlayEnabled) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer!!.g()[0])
            program.clearViewport()

            bindInputTexture(program,index)
            program.reset()
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glFrameBuffer!!.g()[0])
            // Draw the newly created Texture and blend it to the destination.
            drawOverlay(
                program,
                frameBuffer!!.i()[0]
            )
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        } else {

            bindInputTexture(program,index)
            program.reset()

        }
    }

    open fun bindInputTexture(program: BaseTextureFilter, index: Int) {

        // Overlay mode feeds textOutID instead of texture_in; flipped programs also get texture_in
        // as their kept texture.
        program.setLastTexture(if(overlayEnabled) textOutID else texture_in)
        if (program.isFlipped()) {
            program.setKeepTexture(texture_in)
        }
    }

    private fun drawItem(item: DrawItem, index: Int) {
        if (item is BaseTextureFilter) {
            drawProgram(item, index)
        } else if (item is FilterGroup) {
            // Nested items all receive the parent's index.
            item.getFilters().forEach { i ->
                drawItem(i, index)
            }
        }
    }

    /**
     * Description: 执行绘制前的预处理，由子类实现
     *
     * Arguments:
     *	drawList - 当前执行绘制的图层列表
     *
     * Returns:
     *	None
     */
    open fun onPrepareDraw(drawList: MutableList<DrawItem>) {}

    open fun shouldDraw(): Boolean {
        return true
    }
}
