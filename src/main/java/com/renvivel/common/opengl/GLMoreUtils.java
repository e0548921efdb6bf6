/*
 * Reports pending GL errors and framebuffer status by code and name. checkGlError drains the GL
 * error flags, logging each one. On GL_INVALID_FRAMEBUFFER_OPERATION it also logs the bound
 * framebuffer's status through checkFramebufferStatus. checkNoErrors turns any logged error into
 * an exception. Each of these issues GL calls, so it needs a GL context current on the calling
 * thread.
 */
package com.renvivel.common.opengl;

import android.opengl.GLES10;
import android.opengl.GLES20;

import com.renvivel.common.debug.opengl.GLFramebufferHelper;
import com.renvivel.common.utility.Log;

public final class GLMoreUtils
{
    private GLMoreUtils() {}

    public static void checkNoErrors(String tag)
    {
        // Logging happens inside checkGlError before this throws, so every pending error is
        // recorded even though only one exception is raised.
        if (!GLMoreUtils.checkGlError(tag))
            throw new IllegalStateException("There were unchecked GL errors.");
    }

    /**
     * Returns true only if no error was pending. glGetError returns one flag per call, so the loop
     * repeats until GL_NO_ERROR, and this also clears the flags. Two pending errors give two log
     * lines and false.
     */
    public static boolean checkGlError(String tag)
    {
        int error = GLES20.glGetError();
        if (error == GLES20.GL_NO_ERROR)
            return true;
        else {
            do {
                Log.e(tag, "Unchecked OpenGL error: 0x" + Integer.toHexString(error) + ": " + GLMoreUtils.errorName(error));
                if (error == GLES20.GL_INVALID_FRAMEBUFFER_OPERATION)
                    checkFramebufferStatus(tag);
            } while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR);
            return false;
        }
    }

    public static boolean checkFramebufferStatus(String tag)
    {
        // GL_FRAMEBUFFER targets the framebuffer currently bound.
        final int status = GLFramebufferHelper.checkFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status == GLES20.GL_FRAMEBUFFER_COMPLETE)
            return true;
        else {
            String statusName = GLMoreUtils.framebufferStatusName(status);
            Log.e(tag, "Invalid framebuffer status: 0x" + Integer.toHexString(status) + ": " + statusName);
            return false;
        }
    }

    /**
     * Returns null for codes not listed; string concatenation in the log line then prints "null".
     */
    public static String errorName(int error)
    {
        switch (error) {
            case GLES20.GL_NO_ERROR:
                return "GL_NO_ERROR";
            case GLES20.GL_INVALID_ENUM:
                return "GL_INVALID_ENUM";
            case GLES20.GL_INVALID_VALUE:
                return "GL_INVALID_VALUE";
            case GLES20.GL_INVALID_OPERATION:
                return "GL_INVALID_OPERATION";
            case GLES10.GL_STACK_OVERFLOW:
                return "GL_STACK_OVERFLOW";
            case GLES10.GL_STACK_UNDERFLOW:
                return "GL_STACK_UNDERFLOW";
            case GLES20.GL_OUT_OF_MEMORY:
                return "GL_OUT_OF_MEMORY";
            case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                return "GL_INVALID_FRAMEBUFFER_OPERATION";
            default:
                return null;
        }
    }

    /**
     * Returns null for any status not listed.
     */
    public static String framebufferStatusName(int status)
    {
        switch (status) {
            case GLES20.GL_FRAMEBUFFER_COMPLETE:
                return "GL_FRAMEBUFFER_COMPLETE";
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
                return "GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT";
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
                return "GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT";
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS:
                return "GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS";
            case GLES20.GL_FRAMEBUFFER_UNSUPPORTED:
                return "GL_FRAMEBUFFER_UNSUPPORTED";
            default:
                return null;
        }
    }

    public static int getFramebufferParameter(int pname)
    {
        // One-element array, because the GL query writes its result through an array and an
        // offset.
        final int[] params = new int[1];
        GLFramebufferHelper.getIntegerv(pname, params, 0);
        return params[0];
    }
}
