package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live eye protect-mask filter of one eye (left or right): the mask keeping the eye itself clear of the eye make-up.
 */
public class EyeFilter extends LiveFaceFilter {

    // The encoded sources are not in the tree.
    public static final String ENCODED_VERTEX_SHADER = "";
    public static final String ENCODED_FRAGMENT_SHADER = "";

    private final boolean leftEye;
    private final CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata data = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata();

    public EyeFilter(boolean leftEye) {
        this.leftEye = leftEye;
    }

    public void updateProtectMask(CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "left_eye"), leftEye ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "mask_enabled"), data.is_valid ? 1.0f : 0.0f);
    }
}
