package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live contour protect-mask filter of one face: the mask keeping the contour off the parts it must not cover, drawn
 * from the two protect-mask textures at their render sizes (FaceRenderSize).
 */
public class EyelashFilter extends LiveFaceFilter {

    /** The sizes of the two protect-mask textures. */
    public static class FaceRenderSize {
        public int textureWidth;
        public int textureHeight;
        public int secondTextureWidth;
        public int secondTextureHeight;
    }

    private final CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata data = new CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata();
    private final CLMakeupLiveFoundationFilter.LiveFoundationData foundation = new CLMakeupLiveFoundationFilter.LiveFoundationData();
    private final float[] sizes = new float[4];

    public void updateProtectMask(CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata data,
            CLMakeupLiveFoundationFilter.LiveFoundationData foundation) {
        this.data.Copy(data);
        this.foundation.Copy(foundation);
    }

    public void setRenderSize(FaceRenderSize size) {
        sizes[0] = size.textureWidth;
        sizes[1] = size.textureHeight;
        sizes[2] = size.secondTextureWidth;
        sizes[3] = size.secondTextureHeight;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "mask_sizes"), 2, sizes, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), foundation.is_enabled ? 1.0f : 0.0f);
    }
}
