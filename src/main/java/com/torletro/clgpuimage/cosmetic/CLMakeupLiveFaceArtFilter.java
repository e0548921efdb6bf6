package com.torletro.clgpuimage.cosmetic;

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
}
