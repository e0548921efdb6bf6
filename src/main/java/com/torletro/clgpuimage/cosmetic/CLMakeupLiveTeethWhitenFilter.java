package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live teeth whitening filter; TeethWhitenMetaData is the engine's per-face teeth data, the intensity (0 to 1) how
 * much the teeth are whitened.
 */
public class CLMakeupLiveTeethWhitenFilter extends LiveFaceFilter {

    public static class TeethWhitenMetaData {
        public boolean is_valid;

        public void Copy(final TeethWhitenMetaData source) {
            is_valid = source.is_valid;
        }
    }

    private final TeethWhitenMetaData data = new TeethWhitenMetaData();

    public void updateTeethWhitenData(TeethWhitenMetaData data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "teeth_enabled"), data.is_valid ? 1.0f : 0.0f);
    }
}
