package com.renvivel.common.debug.opengl;

import android.opengl.GLES20;

/**
 * Framebuffer queries of the current GL context, kept in one place so debug builds can trace them.
 */
public final class GLFramebufferHelper {

    private GLFramebufferHelper() {
    }

    public static int checkFramebufferStatus(int target) {
        return GLES20.glCheckFramebufferStatus(target);
    }

    public static void getIntegerv(int pname, int[] params, int offset) {
        GLES20.glGetIntegerv(pname, params, offset);
    }
}
