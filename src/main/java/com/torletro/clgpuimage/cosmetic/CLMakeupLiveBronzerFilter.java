package com.torletro.clgpuimage.cosmetic;

/**
 * Live bronzer filter; LiveBronzerMetadata is the engine's per-face bronzer data.
 */
public class CLMakeupLiveBronzerFilter extends LiveFaceFilter {

    public static class LiveBronzerMetadata {
        public boolean is_texcoord_changed;

        public void Copy(final LiveBronzerMetadata source) {
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }
}
