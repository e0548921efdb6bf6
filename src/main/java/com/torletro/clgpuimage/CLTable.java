package com.torletro.clgpuimage;

import android.opengl.GLES20;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers of the GPU image library used by the SDK.
 */
public final class CLTable {

    private final boolean blendEnabled;
    private final int blendSrc;
    private final int blendDst;

    private CLTable() {
        this(false, 0, 0);
    }

    private CLTable(boolean blendEnabled, int blendSrc, int blendDst) {
        this.blendEnabled = blendEnabled;
        this.blendSrc = blendSrc;
        this.blendDst = blendDst;
    }

    /** Sets the GL blend state, returning the state it had so that {@link #restore()} can put it back. */
    public static CLTable enableBlending(boolean enable, int src, int dst) {
        final int[] func = new int[2];
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_RGB, func, 0);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_RGB, func, 1);
        final CLTable saved = new CLTable(GLES20.glIsEnabled(GLES20.GL_BLEND), func[0], func[1]);
        setBlending(enable, src, dst);
        return saved;
    }

    public void restore() {
        setBlending(blendEnabled, blendSrc, blendDst);
    }

    private static void setBlending(boolean enable, int src, int dst) {
        if (enable) {
            GLES20.glEnable(GLES20.GL_BLEND);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glBlendFunc(src, dst);
    }

    /** Decodes a URL-encoded (UTF-8) value; a malformed one is returned as it is. */
    public static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
