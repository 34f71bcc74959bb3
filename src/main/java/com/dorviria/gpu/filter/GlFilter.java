/*
 * Draws a texture onto a full-screen quad with a GLES 2.0 program. The program is built either
 * from asset shader paths, when Resources is given, or from inline source. create compiles the
 * program and looks up attribute and uniform locations. onDraw then clears the frame, binds the
 * program, runs queued tasks, uploads both matrices, binds the texture to unit 0 and draws a
 * four-vertex triangle strip. The two coordinate buffers hold four 2D points each and can be
 * rewritten in place or replaced. create must run before onDraw, on the thread that owns the GL
 * context.
 */
package com.dorviria.gpu.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.dorviria.KeepPublicMemberInterface;
import com.dorviria.gl.utils.GpuUtils;
import com.dorviria.gl.utils.MatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

@KeepPublicMemberInterface
public class GlFilter implements GlRenderer {
    /**
     * Positions are transformed by uVertexMatrix and texture coordinates by uTextureMatrix,
     * keeping only xy for the fragment stage.
     */
    public static final String DEFAULT_VERTEX_SHADER =
            "attribute vec4 aVertexCo;\n"
                    + "attribute vec2 aTextureCo;\n"
                    + "\n"
                    + "uniform mat4 uVertexMatrix;\n"
                    + "uniform mat4 uTextureMatrix;\n"
                    + "\n"
                    + "varying vec2 vTextureCo;\n"
                    + "\n"
                    + "void main(){\n"
                    + "    gl_Position = uVertexMatrix*aVertexCo;\n"
                    + "    vTextureCo = (uTextureMatrix*vec4(aTextureCo,0,1)).xy;\n"
                    + "}";

    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;
    protected int width;
    protected int height;

    protected int program;
    protected int positionLocation;
    protected int textureCoordLocation;
    protected int vertexMatrixLocation;
    protected int textureMatrixLocation;
    protected int textureLocation;

    private int widthLocation;
    private int heightLocation;

    /**
     * Both start from MatrixUtils.getOriginalMatrix and are uploaded on every draw. The setters
     * keep the passed array itself, so later edits to that array show in the next frame.
     */
    private float[] vertexMatrix = MatrixUtils.getOriginalMatrix();
    private float[] textureMatrix = MatrixUtils.getOriginalMatrix();

    /**
     * Must be enabled before create: initProgram looks up uWidth and uHeight only when this is
     * true. Enabling it afterward leaves both locations at their default of 0.
     */
    private boolean sizeUniformsEnabled = false;
    /**
     * Filled by runOnDraw and drained first-in first-out right after glUseProgram, so the tasks
     * can set uniforms on this program.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    protected Resources resources;
    private String vertexShaderSource;
    private String fragmentShaderSource;

    protected GlFilter(Resources resources, String vertexShaderSource, String fragmentShaderSource) {
        this.resources = resources;
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
        initBuffers();
    }

    public void setTextureCoords(float[] coord) {
        // clear resets position and limit. The position is rewound to 0 after the put so GL reads
        // from the first float. More than 8 floats throw BufferOverflowException.
        textureBuffer.clear();
        textureBuffer.put(coord);
        textureBuffer.position(0);
    }

    public void setVertexBuffer(FloatBuffer vertexBuffer) {
        this.vertexBuffer = vertexBuffer;
    }

    protected void initBuffers() {
        // 4 vertices × 2 floats × 4 bytes = 32 bytes, in a direct buffer with native byte order as
        // glVertexAttribPointer reads it.
        ByteBuffer vbb = ByteBuffer.allocateDirect(4 * 2 * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(MatrixUtils.getOriginalVertexCo());
        vertexBuffer.position(0);

        ByteBuffer tbb = ByteBuffer.allocateDirect(4 * 2 * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(MatrixUtils.getOriginalTextureCo());
        textureBuffer.position(0);
    }

    @Override
    public final void create() {
        // Unless both sources are non-null, no program is built and program stays 0.
        if (vertexShaderSource != null && fragmentShaderSource != null) {
            initProgram();
        }
    }

    public void setVertexMatrix(float[] vertexMatrix) {
        this.vertexMatrix = vertexMatrix;
    }

    @Override
    public void destroy() {
        GLES20.glDeleteProgram(program);
    }

    protected void initProgram() {
        if (resources != null) {
            // Here the two strings are asset paths, as OesFilter's Resources constructor passes
            // them; otherwise they are shader source text.
            program = GpuUtils.createGLProgramByAssetsFile(resources, vertexShaderSource, fragmentShaderSource);
        } else {
            program = GpuUtils.createGLProgram(vertexShaderSource, fragmentShaderSource);
        }
        // These names must match the shader source; glGetAttribLocation and glGetUniformLocation
        // return -1 for a missing name.
        positionLocation = GLES20.glGetAttribLocation(program, "aVertexCo");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCo");
        vertexMatrixLocation = GLES20.glGetUniformLocation(program, "uVertexMatrix");
        textureMatrixLocation = GLES20.glGetUniformLocation(program, "uTextureMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
        if (sizeUniformsEnabled) {
            widthLocation = GLES20.glGetUniformLocation(program, "uWidth");
            heightLocation = GLES20.glGetUniformLocation(program, "uHeight");
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int texture) {
        // useProgram must come before applyUniforms and bindTexture, because glUniform calls act
        // on the program currently in use.
        clearFrame();
        useProgram();
        applyUniforms();
        bindTexture(texture);
        drawQuad();
    }

    protected void drawQuad() {
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        // Four vertices as a strip form the quad's two triangles. The attributes are disabled
        // afterward so their state does not carry into other draws.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
    }

    protected void applyUniforms() {
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);
        if (sizeUniformsEnabled) {
            // Sizes are sent as floats; for example, a 1080×1920 output sends 1080.0 and 1920.0.
            GLES20.glUniform1f(widthLocation, width);
            GLES20.glUniform1f(heightLocation, height);
        }
    }

    protected void runPendingTasks() {
        while (!pendingTasks.isEmpty()) {
            pendingTasks.removeFirst().run();
        }
    }

    protected void useProgram() {
        GLES20.glUseProgram(program);
        runPendingTasks();
    }

    protected void bindTexture(int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureLocation, 0);
    }

    protected void clearFrame() {
        GLES20.glClearColor(0, 0, 0, 0);
        // Clears color to fully transparent black and also clears depth.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Hook for subclasses, called from onSizeChanged after width and height are stored.
     */
    protected void onOutputSizeChanged(int width, int height) {
    }

    public float[] getVertexMatrix() {
        return vertexMatrix;
    }

    public void setTextureMatrix(float[] textureMatrix) {
        this.textureMatrix = textureMatrix;
    }

    public void setTextureBuffer(FloatBuffer textureBuffer) {
        this.textureBuffer = textureBuffer;
    }

    public void setVertexCoords(float[] vertexCoord) {
        vertexBuffer.clear();
        vertexBuffer.put(vertexCoord);
        vertexBuffer.position(0);
    }

    public void runOnDraw(Runnable runnable) {
        pendingTasks.addLast(runnable);
    }

    public float[] getTextureMatrix() {
        return textureMatrix;
    }

    protected void setSizeUniformsEnabled(boolean enabled) {
        this.sizeUniformsEnabled = enabled;
    }
}
