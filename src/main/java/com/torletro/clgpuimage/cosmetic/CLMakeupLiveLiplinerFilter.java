package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live lip liner filter; LiplinerData is the engine's per-face lip liner data. The program is told whether the liner
 * is switched on and the face's data is valid.
 */
public class CLMakeupLiveLiplinerFilter extends LiveFaceFilter {

    // The encoded sources are not in the tree.
    public static class VertexShader {
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        public static final String ENCODED = "";
    }

    public static class LiplinerData {
        public boolean is_valid;

        public void Copy(final LiplinerData source) {
            is_valid = source.is_valid;
        }
    }

    private final LiplinerData data = new LiplinerData();
    private boolean enabled;

    public void updateLiplinerData(LiplinerData data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange.min_rgb, dynamicRange.max_rgb);
    }

    public void setLiplinerEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "liner_enabled"), enabled && data.is_valid ? 1.0f : 0.0f);
    }
}
