/*
 * Draws the live 3D eyebrow of one face. The update call copies the engine's per-face data and
 * dynamic range into the filter, and the draw hook turns the eyebrow on or off and passes the
 * style as uniforms.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live 3D eyebrow filter; LiveEyebrow3DMetadata is the engine's per-face eyebrow data.
 */
public class CLMakeupLive3DEyebrowFilter extends LiveFaceFilter {

    public static class LiveEyebrow3DMetadata {
        public boolean is_valid;
        public boolean is_texcoord_changed;

        /**
         * Copies field by field, so the filter keeps its own instance apart from the caller's.
         */
        public void Copy(final LiveEyebrow3DMetadata source) {
            is_valid = source.is_valid;
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }

    private final LiveEyebrow3DMetadata data = new LiveEyebrow3DMetadata();
    private int style;

    public void updateEyebrowData(LiveEyebrow3DMetadata data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Data that is not valid gives 0, which turns the eyebrow off in the shader.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "eyebrow_enabled"), data.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "style"), style);
    }
}
