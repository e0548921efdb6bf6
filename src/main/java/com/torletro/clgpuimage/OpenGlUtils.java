package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Texture and program helpers of the GPU image classes; texture ids are reused when the size
 * allows, and a new one is made otherwise.
 */
public final class OpenGlUtils {

    public static final int NO_TEXTURE = -1;

    private OpenGlUtils() {
    }

    private static int newTexture() {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /** Uploads a bitmap into the texture (a new one when usedTexId is NO_TEXTURE). */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        final int texture;
        if (usedTexId == NO_TEXTURE) {
            texture = newTexture();
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            texture = usedTexId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return texture;
    }

    /** Uploads the luminance plane of an NV21/NV12 frame. */
    public static int loadYTexture(ByteBuffer yBuffer, int width, int height, int usedTexId) {
        return loadPlane(yBuffer, width, height, GLES20.GL_LUMINANCE, usedTexId);
    }

    /** Uploads the interleaved chroma plane of an NV21/NV12 frame, at half size. */
    public static int loadUvTexture(ByteBuffer uvBuffer, int width, int height, int usedTexId) {
        return loadPlane(uvBuffer, width / 2, height / 2, GLES20.GL_LUMINANCE_ALPHA, usedTexId);
    }

    private static int loadPlane(ByteBuffer buffer, int width, int height, int format, int usedTexId) {
        buffer.position(0);
        final int texture;
        if (usedTexId == NO_TEXTURE) {
            texture = newTexture();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, buffer);
        } else {
            texture = usedTexId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, format, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        return texture;
    }

    /**
     * Uploads raw pixels of the given GL format (GL_RGBA, GL_LUMINANCE, ...) into the texture (a
     * new one when usedTexId is NO_TEXTURE), reallocating its storage so the size may change.
     */
    public static int loadTexture(Buffer buffer, int width, int height, int format, int usedTexId) {
        buffer.position(0);
        final int texture;
        if (usedTexId == NO_TEXTURE) {
            texture = newTexture();
        } else {
            texture = usedTexId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        }
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, buffer);
        return texture;
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        final int vertex = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        final int fragment = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        final int program = linkProgram(vertex, fragment);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    /**
     * A program of two compiled shaders; they stay the caller's to delete, as several programs may share them.
     */
    public static int linkProgram(int vertex, int fragment) {
        final int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        final int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int loadShader(String source, int type) {
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        final int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
