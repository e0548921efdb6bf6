/*
 * Draws one textured quad with a GL program and gives subclasses hooks for their own shaders and
 * uniforms. init() or initWithShaders() builds the program and finds its locations, and must run
 * on the GL thread before drawing. onDraw() then makes the program current, runs the queued
 * runOnDraw tasks, sets the vertex and texture coordinates, binds the input texture and draws.
 * destroy() deletes the program.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A GL filter drawing a texture onto a quad with its program; the base program passes the texture
 * through unchanged. Work queued with runOnDraw runs on the GL thread at the next draw.
 */
public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /**
     * Guarded by its own lock, so any thread may queue work while the GL thread drains it in FIFO
     * order inside onDraw.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    protected int glProgramId;
    protected int glAttribPosition;
    protected int glUniformTexture;
    protected int glAttribTextureCoordinate;
    protected int outputWidth;
    protected int outputHeight;
    protected GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    /**
     * Set by init and initWithShaders and cleared by destroy. While it is false, onDraw still runs
     * the queued tasks but draws nothing.
     */
    protected boolean initialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void init() {
        // onInit runs before the flag is set, so onInitialized already sees the program and its
        // locations.
        onInit();
        initialized = true;
        onInitialized();
    }

    /**
     * init() with shaders compiled once and shared by several filters (each links its own program of them).
     */
    public final void initWithShaders(int vertexShader, int fragmentShader) {
        // This path skips onInit, so setup a subclass places in onInit does not run here, while
        // onInitialized still does.
        glProgramId = OpenGlUtils.linkProgram(vertexShader, fragmentShader);
        findLocations();
        initialized = true;
        onInitialized();
    }

    protected void onInit() {
        glProgramId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        findLocations();
    }

    private void findLocations() {
        // GL returns -1 for a name that is not an active attribute or uniform of the program.
        glAttribPosition = GLES20.glGetAttribLocation(glProgramId, "position");
        glUniformTexture = GLES20.glGetUniformLocation(glProgramId, "inputImageTexture");
        glAttribTextureCoordinate = GLES20.glGetAttribLocation(glProgramId, "inputTextureCoordinate");
    }

    protected void onInitialized() {
    }

    public void destroy() {
        initialized = false;
        // This deletes a GL object, so destroy must run on the GL thread with the context current.
        GLES20.glDeleteProgram(glProgramId);
        onDestroy();
    }

    protected void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is made current before the queued tasks run, so any uniforms they set go to
        // this program.
        GLES20.glUseProgram(glProgramId);
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        // Each vertex takes two floats, so the four strip vertices read eight floats from each
        // buffer, starting at position 0.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
        // With NO_TEXTURE, unit 0 and its uniform are left as they are.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(glUniformTexture, 0);
        }
        bindExtraTextures();
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Binds the filter's further textures and attributes after the input texture. */
    protected void bindExtraTextures() {
    }

    /** Sets the filter's uniforms just before the quad is drawn. */
    protected void onDrawArraysPre() {
    }

    protected void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            // The lock is held while tasks run and is reentrant, so a task that queues another on
            // this thread has it run in the same pass. Other threads calling runOnDraw wait until
            // the queue is empty.
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getProgram() {
        return glProgramId;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }
}
