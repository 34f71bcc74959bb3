/*
 * Fragment program that samples image luminance at a set of eye points and writes the
 * third-darkest value found as a grey colour. The companion reads the triangulation entity once,
 * at class load, to fix the size of the shader's samplePoint array. On each draw, passShaderValues
 * maps those template points onto the current face's 104 landmarks and uploads them. face must be
 * set before drawing; without it the uniforms are not updated. Uniform locations are looked up in
 * initShaderHandles after the parent has built the program.
 */
package com.talvetra.doki.makeup.effect

import android.opengl.GLES20
import com.talvetra.doki.beauty2.FaceDataProvider
import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.g.b_2

class EyeSamplingProgram : b_2() {
    companion object {
        val samplePointUniformName = "samplePoint"
        val dimensionUniformName = "dimension"
        val pointCountUniformName = "pointCount"
        val eyesPointCount: Int

        init {
            val entity = FaceDataProvider.getTriangulationEntity(FaceDataProvider.instance)
            val eyesSamplePoint = entity!!.eyesSamplePoint!!
            // The stored points are flat x,y floats, so the count is floats divided by two; 32
            // floats give 16 points. Because of the !! calls, class initialisation fails if the
            // entity or its point array is null.
            eyesPointCount = eyesSamplePoint.size / 2
        }
    }

    var samplePointLocation = 0
    var offsetLocation = 0
    var dimensionLocation = 0
    var pointCountLocation = 0
    /**
     * Stride in floats between consecutive points in samplePoint, matching the x,y pairs the
     * shader reads.
     */
    var dimension = 2
    var face: FaceParameter? = null
    /**
     * int(textureCoordinate.y) picks which half of the points a pixel scans, with pointCount / 2
     * points per half. minValues keeps the three smallest luminances in the order x <= y <= z,
     * starting at 1.1, which is above any luma of colours in 0..1. Tracing 0.5, 0.2, 0.4, 0.1 ends
     * at (0.1, 0.2, 0.4), so 0.4 is written. With fewer than three samples, z stays 1.1. lumCoeff
     * holds the Rec. 601 luma weights.
     */
    val shaderSource: String = "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture0;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float samplePoint[$eyesPointCount];\n" +
            "uniform int dimension;\n" +
            "uniform int pointCount;\n" + "" +
            "void main(){\n" +
            "  int pointsCountPerPass = pointCount / 2;\n" +
            "  int passIdx = int(textureCoordinate.y);\n" +
            "  int indexOffset = passIdx * pointsCountPerPass;\n" +
            "  vec3 minValues = vec3(1.1);\n" +
            "  const vec3 lumCoeff = vec3(0.299, 0.587, 0.114);//常量\n" +
            "    " +
            "for (int i = indexOffset; i < pointsCountPerPass + indexOffset; i++) {\n" +
            "        vec2 samplePoint = vec2(samplePoint[dimension * i], samplePoint[dimension * i + 1]);\n" +
            "        vec4 sampleColor = texture2D(inputImageTexture0, samplePoint);\n" +
            "        float value = dot(sampleColor.rgb, lumCoeff);\n" +
            "        if (value < minValues.z) {\n" +
            "            if (value < minValues.y) {\n" +
            "                if (value < minValues.x) {\n" +
            "                    minValues.z = minValues.y;\n" +
            "                    minValues.y = minValues.x;\n" +
            "                    minValues.x = value;\n" +
            "                } else {\n" +
            "                    minValues.z = minValues.y;\n" +
            "                    minValues.y = value;\n" +
            "                  }\n" +
            "                } else {\n" +
            "                    minValues.z = value;\n" +
            "                }\n" +
            "            }\n" +
            "        }\n" +
            "  gl_FragColor = vec4(minValues.z);\n" +
            "}\n"

    override fun getFragmentShader(): String {
        return shaderSource
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        // A name the linker dropped returns -1, and GL silently ignores uniform uploads to -1.
        samplePointLocation = GLES20.glGetUniformLocation(programHandle, samplePointUniformName)
        dimensionLocation = GLES20.glGetUniformLocation(programHandle, dimensionUniformName)
        pointCountLocation = GLES20.glGetUniformLocation(programHandle, pointCountUniformName)
    }

    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // Returning early leaves the uniforms with their last uploaded values, because GL keeps
        // uniform state per program.
        if (face == null || face!!.pointLandMark104 == null) {
            return
        }
        val entity = FaceDataProvider.getTriangulationEntity(FaceDataProvider.instance)
        val eyesSamplePoint = entity!!.eyesSamplePoint!!
        val pointLandMark104 = face!!.pointLandMark104!!
        val fs = FaceDataProvider.toSamplePoints(eyesSamplePoint, pointLandMark104)
        // pointCount receives the pair count, and the shader halves it to get the points per pass.
        GLES20.glUniform1i(pointCountLocation, eyesPointCount)
        GLES20.glUniform1i(dimensionLocation, dimension)
        GLES20.glUniform1fv(samplePointLocation, fs!!.size, fs, 0)
    }
}
