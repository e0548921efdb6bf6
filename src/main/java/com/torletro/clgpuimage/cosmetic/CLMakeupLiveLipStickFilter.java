package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live lipstick filter; LipstickData is the engine's per-face lipstick data. It draws with the shared downsampled
 * frame (setBuffer) bound as its second texture.
 */
public class CLMakeupLiveLipStickFilter extends LiveFaceFilter {

    public static class LipstickData {
        public boolean is_valid;

        public void Copy(final LipstickData source) {
            is_valid = source.is_valid;
        }
    }

    private final LipstickData data = new LipstickData();
    private CLMakeupLive3DFilter.RenderTarget buffer;
    private boolean enabled;

    public void updateLipstickData(LipstickData data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange.min_rgb, dynamicRange.max_rgb);
    }

    public void setLipstickEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBuffer(CLMakeupLive3DFilter.RenderTarget buffer) {
        this.buffer = buffer;
    }

    @Override
    protected void bindExtraTextures() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "lipstick_enabled"), enabled && data.is_valid ? 1.0f : 0.0f);
        if (buffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, buffer.getTexture());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "lipstick_buffer"), 1);
        }
    }
}
