package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Draws its input with a second texture (setTexture) bound as overlay_texture, for the program to blend over it.
 */
public class OverlayFilter extends CosmeticBaseFilter {

    private int texture = -1;

    public void setTexture(int texture) {
        this.texture = texture;
    }

    @Override
    protected void bindExtraTextures() {
        if (texture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "overlay_texture"), 1);
        }
    }
}
