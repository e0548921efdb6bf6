/*
 * Copies the engine's lipstick data and the dynamic range each frame. Before drawing, it sets
 * lipstick_enabled to 1.0 only when both the switch from setLipstickEnabled and the copied
 * is_valid flag are true.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live lipstick filter; LipstickData is the engine's per-face lipstick data. It draws with the shared downsampled
 * frame (setBuffer).
 */
public class CLMakeupLiveLipStickFilter extends LiveFaceFilter {

    public static class LipstickData {
        public boolean is_valid;

        public void Copy(final LipstickData source) {
            is_valid = source.is_valid;
        }
    }

    private final LipstickData data = new LipstickData();
    private boolean enabled;

    public void updateLipstickData(LipstickData data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        // Only min_rgb and max_rgb of the dynamic range are passed on.
        setDynamicRange(dynamicRange.min_rgb, dynamicRange.max_rgb);
    }

    public void setLipstickEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "lipstick_enabled"), enabled && data.is_valid ? 1.0f : 0.0f);
    }
}
