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

    public void updateEyebrowWarpData(LiveEyebrowWarp3DMetadata data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "warp_enabled"), data.is_valid ? 1.0f : 0.0f);
    }
}
