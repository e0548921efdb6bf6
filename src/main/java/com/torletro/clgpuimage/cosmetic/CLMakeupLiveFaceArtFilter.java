/*
 * Holds one face's face art state for drawing. updateFaceArtData copies the engine's metadata and
 * foundation data into instances the filter owns and passes the dynamic range on. onDrawArraysPre
 * then turns the copied flags into uniforms after the base class's setup. Layer validity always
 * goes through isLayerValid, which FaceArtLayerFilter overrides to read the layer-2 flag, so both
 * layers share this code.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live face art filter; LiveFaceArtMetadata is the engine's per-face face art data (two layers).
 */
public class CLMakeupLiveFaceArtFilter extends LiveFaceFilter {

    public static class LiveFaceArtMetadata {
        public boolean is_valid;
        public boolean is_texcoord_changed;
        public boolean is_layer2_valid;
        public boolean is_layer2_texcoord_changed;

        public void Copy(final LiveFaceArtMetadata source) {
            is_valid = source.is_valid;
            is_texcoord_changed = source.is_texcoord_changed;
            is_layer2_valid = source.is_layer2_valid;
            is_layer2_texcoord_changed = source.is_layer2_texcoord_changed;
        }
    }

    /**
     * Package-private so FaceArtLayerFilter can read is_layer2_valid; it is final and only changed
     * through Copy, so it is never null.
     */
    final LiveFaceArtMetadata data = new LiveFaceArtMetadata();
    private final CLMakeupLiveFoundationFilter.LiveFoundationData foundation = new CLMakeupLiveFoundationFilter.LiveFoundationData();

    /** False while the layer's data is not valid, so the caller keeps its texture coordinates pending. */
    public boolean updateFaceArtData(LiveFaceArtMetadata data, CLMakeupLiveFoundationFilter.LiveFoundationData foundation,
            CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        this.foundation.Copy(foundation);
        setDynamicRange(dynamicRange);
        // The result is read after the copy, so it reflects the new data.
        return isLayerValid();
    }

    boolean isLayerValid() {
        return data.is_valid;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Booleans reach the program as 1.0 or 0.0.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "layer_enabled"), isLayerValid() ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), foundation.is_enabled ? 1.0f : 0.0f);
    }
}
