/*
 * Converts a camera frame held as two textures, luminance and interleaved chroma, into one RGBA
 * texture. setFrameSize fixes the output size. convert makes the framebuffer and its texture the
 * first time they are needed, draws the frame into them at that size, and returns the texture id.
 * It restores the caller's framebuffer and viewport afterwards. A change of size or onDestroy
 * frees the target, and the next convert makes it again.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Turns a camera frame's luminance and chroma textures into one RGB texture, drawn into its own
 * framebuffer at the frame's size.
 */
final class YuvConverter extends GPUImageFilter {

    /**
     * The chroma texture is sampled as luminance-alpha: its red channel carries the first byte of
     * each pair (used as V) and its alpha carries the second (used as U). Both are centred on 0.5.
     * For example, y = 0.5 with both chroma bytes at 0.5 gives grey (0.5, 0.5, 0.5).
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D uvTexture;\n"
            + "void main() {\n"
            + "    highp float y = texture2D(inputImageTexture, textureCoordinate).r;\n"
            + "    highp vec4 uv = texture2D(uvTexture, textureCoordinate);\n"
            + "    highp float v = uv.r - 0.5;\n"
            + "    highp float u = uv.a - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}";

    private int uvUniform;
    private int frameWidth;
    private int frameHeight;
    /**
     * These are one-element arrays so glGen and glDelete can write and read the ids directly. A
     * texture of NO_TEXTURE marks that no target exists.
     */
    private final int[] framebuffer = {0};
    private final int[] texture = {OpenGlUtils.NO_TEXTURE};

    YuvConverter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        super.onInit();
        uvUniform = GLES20.glGetUniformLocation(getProgram(), "uvTexture");
    }

    /** The size of the frames converted; the output texture is made anew when it changes. */
    void setFrameSize(int width, int height) {
        // Only a real change frees the target, so calling this every frame with the same size
        // costs nothing.
        if (width != frameWidth || height != frameHeight) {
            frameWidth = width;
            frameHeight = height;
            releaseTarget();
        }
    }

    int convert(int yTexture, int uvTexture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The texture is allocated with null data at the frame size and attached as colour
        // attachment 0 of the framebuffer.
        if (texture[0] == OpenGlUtils.NO_TEXTURE) {
            GLES20.glGenFramebuffers(1, framebuffer, 0);
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameWidth, frameHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        }
        // The current framebuffer and viewport are saved so the caller's render target is put back
        // after drawing at the frame size.
        final int[] previous = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        final int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        onDraw(yTexture, cubeBuffer, textureBuffer, uvTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        return texture[0];
    }

    private void onDraw(int yTexture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, final int uvTexture) {
        // The chroma bind is handed to runOnDraw to run as part of the base draw. glUniform1i sets
        // the value in the program in use, and it points uvTexture at unit 1. The luminance
        // texture is passed to the base draw as the input image.
        runOnDraw(() -> {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
            GLES20.glUniform1i(uvUniform, 1);
        });
        onDraw(yTexture, cubeBuffer, textureBuffer);
    }

    private void releaseTarget() {
        // Both objects are deleted together, and the reset marker makes the next convert create
        // them again.
        if (texture[0] != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, texture, 0);
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
            texture[0] = OpenGlUtils.NO_TEXTURE;
        }
    }

    @Override
    protected void onDestroy() {
        releaseTarget();
    }
}
