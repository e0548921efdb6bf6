package com.torletro.clgpuimage.cosmetic;

/**
 * Live 3D blush filter; LiveBlush3DMetadata is the engine's per-face blush data.
 */
public class CLMakeupLiveBlush3DFilter extends LiveFaceFilter {

    public static class LiveBlush3DMetadata {
        public boolean is_valid;
        public boolean is_texcoord_changed;

        public void Copy(final LiveBlush3DMetadata source) {
            is_valid = source.is_valid;
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }
}
