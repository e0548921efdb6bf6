/*
 * Warps the eyebrow area of one face. setBuffers gives it the frame buffer to warp and a smaller
 * eyebrow mask buffer, and the update call copies the engine's per-face flag. Before each draw it
 * passes the flag, the mask scale and the mask texture to the program.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live 3D eyebrow warp filter; LiveEyebrowWarp3DMetadata is the engine's per-face eyebrow warp data.
 */
public class CLMakeupLive3DEyebrowWarpFilter extends LiveFaceFilter {

    public static class LiveEyebrowWarp3DMetadata {
        public boolean is_valid;

        public void Copy(final LiveEyebrowWarp3DMetadata source) {
            is_valid = source.is_valid;
        }
    }

    private final LiveEyebrowWarp3DMetadata data = new LiveEyebrowWarp3DMetadata();
    /**
     * This is null until setBuffers is called, and while it is null no mask texture is bound.
     */
    private CLMakeupLive3DFilter.RenderTarget maskBuffer;
    private int maskScale;

    /** The frame buffer it warps and the eyebrow mask buffer, drawn at 1 / maskScale of the frame size. */
    public void setBuffers(CLMakeupLive3DFilter.RenderTarget buffer, CLMakeupLive3DFilter.RenderTarget maskBuffer, int maskScale) {
        setBuffer(buffer);
        this.maskBuffer = maskBuffer;
        this.maskScale = maskScale;
    }

    public void updateEyebrowWarpData(LiveEyebrowWarp3DMetadata data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "warp_enabled"), data.is_valid ? 1.0f : 0.0f);
        // The integer scale is passed as a float uniform. A scale of 2, for example, means the
        // mask is half the frame's width and height.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "mask_scale"), maskScale);
        if (maskBuffer != null) {
            // The mask goes on texture unit 6, and the sampler mask_texture is told unit 6.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskBuffer.getTexture());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "mask_texture"), 6);
        }
    }
}
