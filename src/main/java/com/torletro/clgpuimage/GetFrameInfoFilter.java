/*
 * Renders each input frame twice: once unchanged into the framebuffer the caller has bound, and
 * once into an offscreen RGBA texture whose size and texture coordinate order follow the rotation
 * field. Every onDraw deletes the previous offscreen framebuffer and texture, rebuilds them at the
 * current output size, and saves and restores the caller's framebuffer binding and viewport around
 * the steps that change them. The offscreen pass uses the filter's own coordinate buffers, filled
 * from rotateTextureCoords followed by swapTextureCoordHalves.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

import com.torletro.clgpuimage.util.TextureCoordinates;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class GetFrameInfoFilter extends GPUImageFilter {

    /**
     * Name of the offscreen framebuffer created in the current onDraw; the second draw targets it.
     */
    private int outputFramebuffer;
    /**
     * Decides both the offscreen size (90 or 270 swap width and height) and the coordinate order
     * of the offscreen draw.
     */
    private int rotation = 90; // Default rotation

    private int outWidth;
    private int outHeight;

    /**
     * Direct buffers owned by this filter for the offscreen pass only; the caller's buffers feed
     * the first draw.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;

    /**
     * Offset applied to each case of rotateTextureCoords.
     */
    private int defaultRotation = 90;

    /**
     * Begin as two zeros; the first releaseFramebuffers deletes name zero, which GL ignores, and
     * createFramebuffer then replaces them with one-element arrays.
     */
    private int[] framebufferIds = new int[2];
    private int[] textureIds = new int[2];

    public GetFrameInfoFilter() {
        // Direct, native-order buffers at four bytes per float, rewound after filling so GL reads
        // from the first value.
        this.vertexBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(GPUImageRenderer.CUBE_VERTICES)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureCoordinates.NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) textureBuffer.put(TextureCoordinates.NO_ROTATION)).position(0);
    }

    /**
     * Allocates a w by h RGBA texture with no initial pixels, linear filtering and edge clamping,
     * attaches it as color attachment 0 of a new framebuffer, then binds texture 0 and framebuffer
     * 0, so callers must rebind their own target.
     */
    private void createFramebuffer(int w, int h) {
        this.framebufferIds = new int[1];
        this.textureIds = new int[1];
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureIds[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Exchanges the first two (s, t) pairs with the last two, e.g. [a,b,c,d,e,f,g,h] becomes
     * [e,f,g,h,a,b,c,d]; needs at least eight values.
     */
    protected static float[] swapTextureCoordHalves(float[] texCoords) {
        float[] newtexCoords = new float[8];
        newtexCoords[0] = texCoords[4];
        newtexCoords[1] = texCoords[5];
        newtexCoords[2] = texCoords[6];
        newtexCoords[3] = texCoords[7];
        newtexCoords[4] = texCoords[0];
        newtexCoords[5] = texCoords[1];
        newtexCoords[6] = texCoords[2];
        newtexCoords[7] = texCoords[3];

        return newtexCoords;
    }

    /**
     * Deletes the held names and nulls the arrays, so a repeated call does nothing until
     * createFramebuffer runs again.
     */
    private void releaseFramebuffers() {
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(this.textureIds.length, this.textureIds, 0);
            this.textureIds = null;
        }
        if (this.framebufferIds != null) {
            GLES20.glDeleteFramebuffers(this.framebufferIds.length, this.framebufferIds, 0);
            this.framebufferIds = null;
        }
    }

    /**
     * With defaultRotation 90, degrees 180 gives pair order 2,0,3,1, 270 gives 3,2,1,0, 0 gives
     * 1,3,0,2, and any other value, including 90, keeps 0,1,2,3; the result is a new array.
     */
    protected float[]    rotateTextureCoords(float[] baseCoords, int degrees )
    {
        float[] mTextureCoords = null;
        if (degrees == (90 + defaultRotation) % 360) {
            mTextureCoords = new float[]{
                    baseCoords[4], baseCoords[5],
                    baseCoords[0], baseCoords[1],
                    baseCoords[6], baseCoords[7],
                    baseCoords[2], baseCoords[3],
            };
        } else if (degrees == (180 + defaultRotation) % 360) {
            mTextureCoords = new float[]{
                    baseCoords[6], baseCoords[7],
                    baseCoords[4], baseCoords[5],
                    baseCoords[2], baseCoords[3],
                    baseCoords[0], baseCoords[1],
            };
        } else if (degrees == (270 + defaultRotation) % 360) {
            mTextureCoords = new float[]{
                    baseCoords[2], baseCoords[3],
                    baseCoords[6], baseCoords[7],
                    baseCoords[0], baseCoords[1],
                    baseCoords[4], baseCoords[5],
            };
        } else {
            mTextureCoords = new float[]{
                    baseCoords[0], baseCoords[1],
                    baseCoords[2], baseCoords[3],
                    baseCoords[4], baseCoords[5],
                    baseCoords[6], baseCoords[7],
            };
        }

        return mTextureCoords;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Offscreen objects are freed after the base cleanup; the null checks make a later call
        // harmless.
        releaseFramebuffers();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCubeBuffer) {
        // The program is bound before pending tasks run so their uniform updates reach it; an
        // uninitialized filter stops before any drawing.
        GLES20.glUseProgram(this.glProgramId);
        runPendingOnDrawTasks();
        if (!isInitialized()) {
            return;
        }
        // Saved because createFramebuffer leaves framebuffer 0 bound; both are restored before the
        // first draw.
        IntBuffer activeFramebuffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, activeFramebuffer);
        IntBuffer savedViewportBuffer = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewportBuffer);
        // Deleted and rebuilt every frame so the texture size follows the current output size and
        // rotation.
        releaseFramebuffers();

        // Swap width and height if video orientation is 90 or 270 degrees
        if (rotation == 90 || rotation == 270) {
            // For example a 1280x720 output with rotation 90 gives a 720x1280 offscreen texture.
            outWidth = outputHeight;
            outHeight = outputWidth;
        } else {
            outWidth = outputWidth;
            outHeight = outputHeight;
        }

        createFramebuffer(outWidth, outHeight);
        this.outputFramebuffer = this.framebufferIds[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, activeFramebuffer.get(0));
        GLES20.glViewport(savedViewportBuffer.get(0), savedViewportBuffer.get(1), savedViewportBuffer.get(2), savedViewportBuffer.get(3));

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        ((Buffer) cubeBuffer).position(0);
        GLES20.glVertexAttribPointer(this.glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribPosition);
        ((Buffer) textureCubeBuffer).position(0);
        GLES20.glVertexAttribPointer(this.glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureCubeBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribTextureCoordinate);
        // A textureId of -1 skips binding, leaving texture unit 0 as it is.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(this.glUniformTexture, 0);
        }
        onDrawArraysPre();
        // First draw goes to the caller's framebuffer with the caller's coordinates.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.glAttribPosition);
        GLES20.glDisableVertexAttribArray(this.glAttribTextureCoordinate);

        // Draw the frame a second time into the offscreen framebuffer, rotated by the current rotation
        ((Buffer) cubeBuffer).position(0);
        GLES20.glVertexAttribPointer(this.glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribPosition);
        ((Buffer) this.textureBuffer).clear();
        textureCubeBuffer = this.textureBuffer;
        // With rotation and defaultRotation both 90, rotateTextureCoords keeps order 0,1,2,3 and
        // the swap yields 2,3,0,1.
        float[] texCoords = swapTextureCoordHalves(rotateTextureCoords(TextureCoordinates.NO_ROTATION, rotation));
        textureCubeBuffer.put(texCoords);
        ((Buffer) textureCubeBuffer).position(0);
        GLES20.glVertexAttribPointer(this.glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureCubeBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribTextureCoordinate);
        // Saved again and restored after the offscreen draw so later drawing returns to the
        // caller's target.
        IntBuffer activeFramebuffer2 = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, activeFramebuffer2);

        IntBuffer savedViewportBuffer2 = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewportBuffer2);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffer);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glViewport(0, 0, outWidth, outHeight);

        // Reuses the input texture still bound to unit 0 and the uniforms set for the first draw.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.glAttribPosition);
        GLES20.glDisableVertexAttribArray(this.glAttribTextureCoordinate);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, activeFramebuffer2.get(0));
        GLES20.glViewport(savedViewportBuffer2.get(0), savedViewportBuffer2.get(1), savedViewportBuffer2.get(2), savedViewportBuffer2.get(3));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public static final class CapturedFrameInformation {

    }

}
