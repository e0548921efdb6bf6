package com.torletro.clgpuimage.cosmetic;

import android.graphics.Rect;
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
    private final Rect maskRegion = new Rect();
    private final Rect protectRegion = new Rect();

    public EyeFilter(boolean leftEye) {
        this.leftEye = leftEye;
    }

    public void updateProtectMask(CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata data) {
        this.data.Copy(data);
    }

    /** The frame's eye mask and the uploaded protect mask. */
    public void setMaskTextures(int maskTexture, int protectTexture) {
        setTextures(new int[] {maskTexture, protectTexture});
    }

    /** Where each mask lies in the frame. */
    public void setMaskRegions(Rect maskRect, Rect protectRect) {
        maskRegion.set(maskRect);
        protectRegion.set(protectRect);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "left_eye"), leftEye ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "mask_enabled"), data.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "mask_region"), maskRegion.left, maskRegion.top, maskRegion.right, maskRegion.bottom);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "protect_region"), protectRegion.left, protectRegion.top, protectRegion.right, protectRegion.bottom);
    }
}
