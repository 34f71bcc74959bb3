/*
 * Wraps OpenGL ES 2.0 calls for compiling and linking shader programs from strings or raw
 * resources, creating framebuffer and texture pairs for off-screen rendering, filling native-order
 * direct buffers for vertex data, and binding textures to sampler uniforms. Shader text flows from
 * readRawResource into createProgram, which compiles both stages through compileShader before
 * linking. The methods issue GL calls, so they must run on a thread with a current GL context.
 */
package com.talvetra.doki.media.utils

import android.opengl.GLES20
import com.talvetra.doki.AppContextHolder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import java.nio.ByteBuffer

/**
 * 针对opengl的个工具类
 **/
object GlHelper {
	val TAG = GlHelper::class.java.simpleName
	/**
	 * Returns the compiled shader handle, or deletes the shader and returns 0 when the compile
	 * status query reports failure; callers treat 0 as failure.
	 */
	private fun compileShader(type: Int, source: String): Int {
		val glCreateShader = GLES20.glCreateShader(type)
		if (glCreateShader == 0) {
			val error = GLES20.glGetShaderInfoLog(glCreateShader)
			checkGlError(error)
		}
		GLES20.glShaderSource(glCreateShader, source)
		GLES20.glCompileShader(glCreateShader)
		val iArr = IntArray(1)
		GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0)
		if (iArr[0] == 0) {
			val builder = java.lang.StringBuilder().append("Could not compile shader ").append(type).append(":")
			builder.append(" ").append(GLES20.glGetShaderInfoLog(glCreateShader))
			GLES20.glDeleteShader(glCreateShader)
			return 0
		}
		return glCreateShader
	}

	/*
	* 	从资源创建着色器源程序
	* 	@param vertexResId 顶点着色器的资源id
	* 	@param fragmentResId	片段着色器的资源id
	* 	@return	返回创建的着色器源程序
	* */
	fun createProgramFromResources(vertexResId: Int, fragmentResId: Int): Int {
		return createProgram(
			readRawResource(vertexResId), readRawResource(
				fragmentResId
			)
		)
	}

	/*
	*	根据着色器源码创建着色器源程序
	*	@param vertexSource 顶点着色器的值
	*	@param fragmentSource 片段着色器的值
	*	@return 返回创建的着色器源程序
	* */
	fun createProgram(vertexSource: String, fragmentSource: String): Int {
		// If either stage fails to compile, this returns 0 without creating a program. A link
		// failure instead deletes the program and throws, so callers must handle both outcomes.
		val loadShader = compileShader(35633, vertexSource)
		if (loadShader == 0) {
			return 0
		}
		val loadShader2 = compileShader(35632, fragmentSource)
		if (loadShader2 == 0) {
			return 0
		}
		var i = 0
		val glCreateProgram = GLES20.glCreateProgram()
		if (glCreateProgram != 0) {
			GLES20.glAttachShader(glCreateProgram, loadShader)
			GLES20.glAttachShader(glCreateProgram, loadShader2)
			GLES20.glLinkProgram(glCreateProgram)
			val iArr = IntArray(1)
			GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0)
			if (iArr[0] != 1) {
				GLES20.glGetProgramInfoLog(glCreateProgram)
				GLES20.glDeleteProgram(glCreateProgram)
			} else {
				i = glCreateProgram
			}
		}
		if (i != 0) {
			return i
		}
		throw RuntimeException("Could not create program.")
	}

	/**
	 * Copies the resource byte by byte and decodes it with the platform default charset. An
	 * IOException yields an empty string instead of propagating.
	 */
	fun readRawResource(resId: Int): String {
		return try {
			val openRawResource = AppContextHolder.getContext().resources.openRawResource(resId)
			val byteArrayOutputStream = ByteArrayOutputStream()
			var read = openRawResource.read()
			while (read != -1) {
				byteArrayOutputStream.write(read)
				read = openRawResource.read()
			}
			val content = byteArrayOutputStream.toString()
			openRawResource.close()
			content
		} catch (e: IOException) {
			""
		}

	}

	/**
	 * Generates one framebuffer and one texture per slot and attaches texture i to framebuffer i.
	 * The loop runs over frameBufferTexture, so frameBuffer must be at least as long. Each texture
	 * gets width by height storage with no initial pixels.
	 */
	fun createFrameBuffer(
		frameBuffer: IntArray,
		frameBufferTexture: IntArray,
		width: Int,
		height: Int
	) {
		GLES20.glGenFramebuffers(frameBuffer.size, frameBuffer, 0)
		GLES20.glGenTextures(frameBufferTexture.size, frameBufferTexture, 0)
		val length = frameBufferTexture.size
		var index = 0
		while (index < length) {
			GLES20.glBindTexture(3553, frameBufferTexture[index])
			GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null as Buffer?)
			GLES20.glTexParameterf(3553, 10240, 9729.0f)
			GLES20.glTexParameterf(3553, 10241, 9729.0f)
			GLES20.glTexParameterf(3553, 10242, 33071.0f)
			GLES20.glTexParameterf(3553, 10243, 33071.0f)
			GLES20.glBindFramebuffer(36160, frameBuffer[index])
			GLES20.glFramebufferTexture2D(36160, 36064, 3553, frameBufferTexture[index], 0)
			// Unbinding both leaves no texture or custom framebuffer bound, so later drawing is
			// not redirected into the last slot.
			GLES20.glBindTexture(3553, 0)
			GLES20.glBindFramebuffer(36160, 0)
			index++
		}
		// This is checked once after the loop, so a failure in any slot surfaces here without
		// naming which one.
		checkGlError("createFrameBuffer")
	}

	private var BYTES_PER_FLOAT = 4
	private var BYTES_PER_SHORT = 2
	private fun toFloatBuffer(values: FloatArray): FloatBuffer {
		val allocateDirect = ByteBuffer.allocateDirect(values.size * BYTES_PER_FLOAT)
		allocateDirect.order(ByteOrder.nativeOrder())
		val asFloatBuffer = allocateDirect.asFloatBuffer()
		asFloatBuffer.put(values)
		asFloatBuffer.position(0)
		return asFloatBuffer
	}

	private fun toShortBuffer(values: ShortArray): ShortBuffer {
		val allocateDirect = ByteBuffer.allocateDirect(values.size * BYTES_PER_SHORT)
		allocateDirect.order(ByteOrder.nativeOrder())
		val asShortBuffer = allocateDirect.asShortBuffer()
		asShortBuffer.put(values)
		asShortBuffer.position(0)
		return asShortBuffer
	}

	/**
	 * The given buffer is refilled in place only when its capacity equals coords.size *
	 * BYTES_PER_FLOAT. For null or any other capacity a new direct buffer is returned, so callers
	 * must keep the returned reference. The position is reset to 0 so GL reads from the first
	 * element.
	 */
	fun fillFloatBuffer(
		buffer: FloatBuffer?,
		coords: FloatArray
	): FloatBuffer {
		var floatBuffer2: FloatBuffer? = buffer
		if (floatBuffer2 == null || floatBuffer2.capacity() != coords.size * BYTES_PER_FLOAT) {
			return toFloatBuffer(coords)
		}
		floatBuffer2.clear()
		floatBuffer2.put(coords)
		floatBuffer2.position(0)
		return floatBuffer2
	}

	/**
	 * Follows the same reuse rule as fillFloatBuffer, using BYTES_PER_SHORT.
	 */
	fun fillShortBuffer(buffer: ShortBuffer?, coords: ShortArray): ShortBuffer {
		var shortBuffer: ShortBuffer? = buffer
		if (shortBuffer == null || shortBuffer.capacity() != coords.size * BYTES_PER_SHORT) {
			return toShortBuffer(coords)
		}
		shortBuffer.clear()
		shortBuffer.put(coords)
		shortBuffer.position(0)
		return shortBuffer
	}

	/**
	 * Selects texture unit index, binds textureId there, and sets the sampler uniform to the same
	 * index so the shader samples this texture. An index above 31 throws.
	 */
	fun bindTexture(
		index: Int,
		uniformLocation: Int,
		textureId: Int
	) {
		if (index > 31) {
			throw IllegalArgumentException("index must be no more than 31!")
		}
		GLES20.glActiveTexture(index + 33984)
		GLES20.glBindTexture(3553, textureId)
		GLES20.glUniform1i(uniformLocation, index)
	}

	/**
	 * Throws with the label and the hex error code when GL reports a pending error.
	 */
	private fun checkGlError(label: String) {
		val glGetError = GLES20.glGetError()
		if (glGetError != 0) {
			throw RuntimeException(
				label + ": glError 0x" + Integer.toHexString(
					glGetError
				)
			)
		}
	}
}
