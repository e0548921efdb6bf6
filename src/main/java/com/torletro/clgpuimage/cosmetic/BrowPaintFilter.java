package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live 3D blush protect-mask filter of one face: the mask keeping the 3D blush off the parts it must not cover.
 */
public class BrowPaintFilter extends LiveFaceFilter {

    private final CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata data = new CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata();

    public void updateBlush3DProtectMask(CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "mask_enabled"), data.is_valid ? 1.0f : 0.0f);
    }
}
