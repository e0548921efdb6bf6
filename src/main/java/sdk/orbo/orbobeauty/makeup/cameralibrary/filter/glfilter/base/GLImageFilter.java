/*
 * Wraps one shader program that draws an input texture into an RGBA frame buffer the filter owns,
 * so its output texture can feed the next step. The constructor builds the program and looks up
 * its shared handles. onInputSizeChanged must run before drawFrameBuffer does any drawing. Work
 * queued with runOnDraw waits until the next drawFrameBuffer call. release deletes the program and
 * the buffers.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.base;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.utils.OpenGLUtils;

/**
 * Base image filter: one shader program drawing an input texture into its own frame buffer.
 * mProgramHandle is -1 while the program is not built.
 */
public class GLImageFilter {

    protected Context mContext;
    protected String mVertexShader;
    protected String mFragmentShader;

    protected int mProgramHandle = -1;
    protected int mPositionHandle = -1;
    protected int mTextureCoordinateHandle = -1;
    protected int mInputTextureHandle = -1;

    protected int mImageWidth;
    protected int mImageHeight;

    protected int[] mFrameBuffers;
    protected int[] mFrameBufferTextures;

    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<>();

    public GLImageFilter(Context context, String vertexShader, String fragmentShader) {
        mContext = context;
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
        initProgramHandle();
    }

    /**
     * Builds the program and looks up the attributes every filter shares.
     */
    public void initProgramHandle() {
        int program = OpenGLUtils.createProgram(mVertexShader, mFragmentShader);
        // A failed build returns 0, which is stored as -1, so drawFrameBuffer and release need
        // only check for -1.
        mProgramHandle = program == 0 ? -1 : program;
        if (mProgramHandle != -1) {
            // The shader sources must use these attribute and uniform names; GL returns -1 for a
            // name it can't find.
            mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
            mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
            mInputTextureHandle = GLES20.glGetUniformLocation(mProgramHandle, "inputTexture");
        }
    }

    public int getTextureType() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void onInputSizeChanged(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        // Deletes the old frame buffer and texture first, so repeated size changes don't leak GL
        // objects.
        destroyFrameBuffer();
        mFrameBuffers = new int[1];
        mFrameBufferTextures = new int[1];
        GLES20.glGenFramebuffers(1, mFrameBuffers, 0);
        GLES20.glGenTextures(1, mFrameBufferTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameBufferTextures[0]);
        // Passing null allocates storage without uploading pixels; for example, 720 by 1280
        // reserves 720 × 1280 × 4 = 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mFrameBufferTextures[0], 0);
        // Unbinds both objects so later GL calls elsewhere don't change this texture or draw into
        // this frame buffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Queues work to run on the GL thread before the next draw. */
    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    protected void runPendingOnDrawTasks() {
        // Each task is taken under the lock but run outside it, so other threads can queue work
        // while a task runs. Tasks queued during the loop run in the same pass.
        while (true) {
            Runnable task;
            synchronized (mRunOnDraw) {
                task = mRunOnDraw.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /** Called after the input texture is bound and before the draw call. */
    public void onDrawFrameBegin() {
    }

    /**
     * Draws the texture into the frame buffer; returns the frame buffer's texture, or the input
     * texture when no frame buffer or program is ready.
     */
    public int drawFrameBuffer(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // When nothing is ready, the input texture is returned as it is, so a filter that isn't
        // set up passes frames through.
        if (textureId == -1 || mFrameBuffers == null || mProgramHandle == -1) {
            return textureId;
        }
        GLES20.glViewport(0, 0, mImageWidth, mImageHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glUseProgram(mProgramHandle);
        // Queued tasks run after glUseProgram, so any uniforms they set go to this program.
        runPendingOnDrawTasks();
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binds the target from getTextureType, which a subclass can override for another kind of
        // texture.
        GLES20.glBindTexture(getTextureType(), textureId);
        // Points the sampler at unit 0, the unit made active just above.
        GLES20.glUniform1i(mInputTextureHandle, 0);
        onDrawFrameBegin();
        // The strip uses four vertices, so each buffer must hold at least four pairs of floats,
        // matching the size 2 given to glVertexAttribPointer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glBindTexture(getTextureType(), 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBufferTextures[0];
    }

    private void destroyFrameBuffer() {
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(mFrameBufferTextures.length, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }

    public void release() {
        // After release, mFrameBuffers is null and mProgramHandle is -1, so drawFrameBuffer
        // returns its input until initProgramHandle and onInputSizeChanged run again.
        if (mProgramHandle != -1) {
            GLES20.glDeleteProgram(mProgramHandle);
            mProgramHandle = -1;
        }
        destroyFrameBuffer();
    }
}
