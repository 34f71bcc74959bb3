/*
 * Base for a single-program GLES 2.0 filter. It generates a vertex shader with one position
 * attribute, plus one vec2 coordinate attribute and varying for each coordinate slot, and links it
 * with the subclass's fragmentShader. The first reset() builds the program and looks up locations;
 * every reset() then renders by using the program, calling onPrepareDraw, binding coords and
 * textures, calling glDrawArrays and disabling attributes. In the coords list, entry 0 holds
 * positions and entry i + 1 feeds coordinate slot i; textureIds entry i feeds texture unit i.
 * destroy() frees GL objects and makes the next reset() rebuild everything.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import com.talvetra.doki.media.utils.GlHelper
import java.nio.FloatBuffer

abstract class BaseTextureFilter(
        textureSlots: Int,
        coordSlots: Int
) : DrawItem {

    /* GL引用 */
    private var programId: Int = 0
    /**
     * Sized once from the constructor's coordSlots, and bindCoordBuffers loops over this array's
     * size, so a later setCoordSlots does not resize it.
     */
    private var coordBuffers: Array<FloatBuffer?>? = arrayOfNulls<FloatBuffer>(coordSlots)
    private var positionBuffer: FloatBuffer? = null
    private var positionLocation = 0
    /**
     * The shader-building loops and the bind and disable loops all iterate over this array's
     * indices, so replacing it through setAttribLocations also changes the generated shader.
     */
    private var attribLocations: IntArray = IntArray(coordSlots)
    /**
     * Entry i is the sampler uniform for texture unit i and pairs with textureIds[i].
     */
    private var uniformLocations: IntArray = IntArray(textureSlots)
    private var textureIds: ArrayList<Int> = ArrayList(textureSlots)
    private var coords: ArrayList<FloatArray> = ArrayList(coordSlots)
    private var vertexCount = 0
    private var drawMode: Int = GLES20.GL_TRIANGLES

    /* 状态 */
    private var cachedWidth = 0
    private var cachedHeight = 0
    private var initialized = false
    private var visible = false
    private var sizeFixed = false
    /**
     * Set when a size setter changes width or height; nothing in this class clears it.
     */
    private var dirty = false
    private var flipped = false
    private var keepTexture = 0
    private var lastTexture = 0

    private var coordSlots: Int = coordSlots  // 坐标数量
    private var textureSlots: Int = textureSlots   // 贴图数量

    /**
     * These base names are shared by every instance, and shader names append the slot index, for
     * example inputTextureCoordinate0, textureCoordinate0 and inputImageTexture0.
     */
    companion object {
        private var positionAttr: String = "position"
        private var inputCoordAttr: String = "inputTextureCoordinate"
        private var texCoordAttr: String = "textureCoordinate"
        private var inputTextureAttr: String = "inputImageTexture"

        @JvmStatic
        fun getPositionAttr(): String {
            return positionAttr
        }

        @JvmStatic
        fun getInputCoordAttr(): String {
            return inputCoordAttr
        }

        @JvmStatic
        fun getInputTextureAttr(): String {
            return inputTextureAttr
        }

        @JvmStatic
        fun getTexCoordAttr(): String {
            return texCoordAttr
        }
    }


    /**
     * With two slots this declares inputTextureCoordinate0 and inputTextureCoordinate1, plus the
     * varyings textureCoordinate0 and textureCoordinate1.
     */
    private fun buildAttribDecls(): String {
        val sb = StringBuilder()
        for (i in attribLocations.indices) {
            sb.append("attribute vec2 " + inputCoordAttr + i + ";\n")
            sb.append("varying vec2 " + texCoordAttr + i + ";\n")
        }
        return sb.toString()
    }

    /**
     * @return 顶点着色器变量赋值
     */
    private fun buildAssignments(): String {
        val sb = StringBuilder()
        for (i in attribLocations.indices) {
            sb.append("  " + texCoordAttr + i + " = " + inputCoordAttr + i + ";\n")
        }
        return sb.toString()
    }


    fun getLastTexture(): Int {
        return lastTexture
    }

    fun getKeepTexture(): Int {
        return keepTexture
    }

    /**
     * Returns the live list, so a caller's edits change what bindInputs binds.
     */
    fun getTextureIds(): ArrayList<Int> {
        return textureIds
    }

    fun getVertexCount(): Int {
        return vertexCount
    }

    fun getDrawMode(): Int {
        return drawMode
    }

    protected open fun bindCoordBuffers() {
        // Coordinate slot i reads coords[i + 1], so coords needs one entry more than coordBuffers
        // has, or the list access throws IndexOutOfBoundsException.
        positionBuffer = GlHelper.fillFloatBuffer(positionBuffer, coords[0])
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer)
        GLES20.glEnableVertexAttribArray(positionLocation)
        var i = 0
        val numCoords = coordBuffers!!.size
        while (i < numCoords) {
            coordBuffers!![i] = GlHelper.fillFloatBuffer(coordBuffers!![i], coords[i + 1])
            // Each vertex takes two tightly packed floats (stride 0), read from a client-side
            // buffer rather than a bound VBO.
            GLES20.glVertexAttribPointer(attribLocations[i], 2, GLES20.GL_FLOAT, false, 0, coordBuffers!![i]!!)
            GLES20.glEnableVertexAttribArray(attribLocations[i])
            i++
        }
    }

    protected open fun lookupLocations() {
        // Reads back the locations the linked program reports, and these values replace the
        // indices requested in bindAttribLocations.
        positionLocation = GLES20.glGetAttribLocation(programId, positionAttr)
        for (i in uniformLocations.indices) {
            uniformLocations[i] = GLES20.glGetUniformLocation(programId, inputTextureAttr + i)
        }
        for (i in attribLocations.indices) {
            attribLocations[i] = GLES20.glGetAttribLocation(programId, inputCoordAttr + i)
        }
    }

    /**
     * Needs a current GL context; the order matters because lookupLocations queries the programId
     * that createProgram has just set.
     */
    protected fun initProgram() {
        programId = GlHelper.createProgram(buildVertexShader(), fragmentShader)
        bindAttribLocations()
        lookupLocations()
    }


    protected open fun bindInputs() {
        // Positions are x,y pairs, so an 8-float quad gives vertexCount 4; coords[0] is read
        // before the size check, so the position array must already be present.
        vertexCount = coords[0].size / 2
        if (coords.size > 0) {
            bindCoordBuffers()
        }
        if (textureIds.size > 0) {
            // Texture i goes to unit i with sampler inputImageTexture{i}, so textureIds must not
            // be longer than uniformLocations.
            for (i in textureIds.indices) {
                GlHelper.bindTexture(i, uniformLocations[i], textureIds[i])
            }
        }
    }

    fun setAttribLocations(attribLocations: IntArray) {
        this.attribLocations = attribLocations
    }

    protected fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun setFlipped(flipped: Boolean) {
        this.flipped = flipped
    }

    protected fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    override fun destroy() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId)
            programId = 0
        }
        positionLocation = 0
        coords.clear()
        // Textures are deleted only while keepTexture is 0, and then every id except lastTexture;
        // e.g. lastTexture 5 and textureIds [3, 5] deletes 3 and keeps 5, while any nonzero
        // keepTexture leaves all of them alive.
        for (i in textureIds.indices) {
            if (lastTexture != textureIds[i] && textureIds[i] != keepTexture && keepTexture == 0) {
                GLES20.glDeleteTextures(1, intArrayOf(textureIds[i]), 0)
                textureIds[i] = 0
            }
        }
        textureIds.clear()
        // Cleared so that the next reset() compiles and links the program again.
        initialized = false
    }

    protected fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    protected fun setCoordSlots(coordSlots: Int) {
        this.coordSlots = coordSlots
    }

    protected fun setTextureSlots(textureSlots: Int) {
        this.textureSlots = textureSlots
    }


    override val height: Int
        get() = cachedHeight

    override val width: Int
        get() = cachedWidth

    protected fun setWidthValue(width: Int) {
        this.cachedWidth = width
    }

    protected fun setPositionLocation(positionLocation: Int) {
        this.positionLocation = positionLocation
    }

    protected fun setProgramId(programId: Int) {
        this.programId = programId
    }

    protected fun isInitialized(): Boolean {
        return initialized
    }

    fun setKeepTexture(keepTexture: Int) {
        this.keepTexture = keepTexture
    }

    protected fun getPositionBuffer(): FloatBuffer? {
        return positionBuffer
    }

    protected fun getCachedHeight(): Int {
        return cachedHeight
    }

    protected fun getCoordSlots(): Int {
        return coordSlots
    }

    protected fun getTextureSlots(): Int {
        return textureSlots
    }

    protected fun getCachedWidth(): Int {
        return cachedWidth
    }

    fun isFlipped(): Boolean {
        return flipped
    }

    protected fun getPositionLocation(): Int {
        return positionLocation
    }

    protected fun getProgramId(): Int {
        return programId
    }

    protected fun isDirty(): Boolean {
        return dirty
    }

    protected fun isVisible(): Boolean {
        return visible
    }

    protected open fun buildVertexShader(): String {
        return ("attribute vec4 " + positionAttr + ";\n"
                + buildAttribDecls() + "void main() {\n"
                + buildAssignments() + "   gl_Position = " + positionAttr + ";\n"
                + "}\n")
    }

    fun getAttribLocations(): IntArray {
        return attribLocations
    }

    fun getUniformLocations(): IntArray {
        return uniformLocations
    }


    fun setCoords(coords: ArrayList<FloatArray>) {
        this.coords = coords
    }

    fun setUniformLocations(uniformLocations: IntArray) {
        this.uniformLocations = uniformLocations
    }


    /**
     * Requests index 0 for the position attribute and index i + 1 for coordinate slot i.
     */
    protected open fun bindAttribLocations() {
        GLES20.glBindAttribLocation(programId, 0, positionAttr)
        for (i in attribLocations.indices) {
            GLES20.glBindAttribLocation(programId, i + 1, inputCoordAttr + i)
        }
    }

    fun setDrawMode(drawMode: Int) {
        this.drawMode = drawMode
    }

    protected fun setCachedHeight(height: Int) {
        this.cachedHeight = height
    }


    fun clearCoords() {
        coords.clear()
    }

    protected open fun disableAttribs() {
        GLES20.glDisableVertexAttribArray(positionLocation)
        for (i in attribLocations.indices) {
            // Only positive locations are disabled, so a missing attribute (-1) and location 0 are
            // skipped here; the position attribute above is disabled in every case.
            if (attribLocations[i] > 0) {
                GLES20.glDisableVertexAttribArray(attribLocations[i])
            }

        }
        // Unbinds the 2D texture on whichever texture unit is currently active.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

    }

    protected open fun render() {

        // isEnabled is always true in this class, so drawing is skipped only when a subclass
        // overrides it.
        if (!isEnabled) {
            return
        }
        GLES20.glUseProgram(programId)
        // Runs after glUseProgram and before input binding, so a subclass can set its own uniforms
        // on the active program.
        onPrepareDraw()

        bindInputs()

        GLES20.glDrawArrays(drawMode, 0, vertexCount)


        disableAttribs()

    }

    open fun onPrepareDraw(){

    }

    fun getCoords(): ArrayList<FloatArray> {
        return coords
    }

    protected fun isSizeFixed(): Boolean {
        return sizeFixed
    }

    fun setLastTexture(lastTexture: Int) {
        this.lastTexture = lastTexture
    }

    protected fun getCoordBuffers(): Array<FloatBuffer?>? {
        return coordBuffers
    }

    fun setVertexCount(vertexCount: Int) {
        this.vertexCount = vertexCount
    }

    protected fun setDrawModeInternal(drawMode: Int) {
        this.drawMode = drawMode
    }

    protected fun setSizeFixed(sizeFixed: Boolean) {
        this.sizeFixed = sizeFixed
    }

    fun setTextureIds(textureIds: ArrayList<Int>) {
        this.textureIds = textureIds
    }

    /**
     * Sets the viewport to the full width by height and clears color to transparent black, along
     * with the depth buffer.
     */
    fun clearViewport() {
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    fun clearTextures() {
        textureIds.clear()
    }

    protected fun setPositionBuffer(positionBuffer: FloatBuffer?) {
        this.positionBuffer = positionBuffer
    }

    /**
     * 尺寸未固定时更新宽度
     *
     * @param w 宽
     */
    override fun setWidth(w: Int) {
        // Ignored once setSize has fixed the size; dirty is set only when the value actually
        // changes.
        if (!sizeFixed && cachedWidth != w) {
            cachedWidth = w
            setDirty(true)
        }
    }

    override fun setHeight(height: Int) {
        if (!sizeFixed && this.cachedHeight != height) {
            this.cachedHeight = height
            setDirty(true)
        }
    }

    /**
     * Height comes first. Fixed at 720 wide by 1280 high, setSize(1280, 720) leaves dirty
     * unchanged; any other call sets dirty, and afterwards setWidth and setHeight are ignored.
     */
    override fun setSize(h: Int, w: Int) {
        if (sizeFixed && cachedWidth == w && cachedHeight == h) {
            // Do nothing.
        } else {
            setDirty(true)
        }

        cachedWidth = w
        cachedHeight = h
        sizeFixed = true
    }


    /**
     * Builds the program lazily on the first call, and again after destroy(); each call then draws
     * once.
     */
    override fun reset() {

        if (!initialized) {
            initProgram()
            initialized = true
        }
        render()
    }


    protected abstract val fragmentShader: String

    protected fun setCoordBuffers(coordBuffers: Array<FloatBuffer?>?) {
        this.coordBuffers = coordBuffers
    }

    override val isEnabled: Boolean
        get() {
            return true
        }

    fun addTexture(texture: Int) {
        if (!textureIds.contains(texture)) {
            textureIds.add(texture)
        }
    }

    /**
     * The index counts positions after the earlier copy is removed: with [3, 5, 7], moveTexture(7,
     * 0) gives [7, 3, 5].
     */
    fun moveTexture(texture: Int, index: Int) {
        if (textureIds.contains(texture)) {
            textureIds.remove(texture)
        }
        textureIds.add(index, texture)

    }

    /**
     * @param floats 坐标points
     */

    fun addCoords(floats: FloatArray) {

        // FloatArray equality compares references, so only the same array instance counts as a
        // duplicate, and a copy with equal values is added again.
        if (!coords.contains(floats)) {
            coords.add(floats)
        }
    }


    /**
     * Removes this same array instance if present, then inserts it at index, so an array can be
     * moved to slot 0 to become the positions.
     */
    fun insertCoords(floats: FloatArray, index: Int) {

        if (coords.contains(floats)) {
            coords.remove(floats)
        }
        coords.add(index, floats)
    }

}
