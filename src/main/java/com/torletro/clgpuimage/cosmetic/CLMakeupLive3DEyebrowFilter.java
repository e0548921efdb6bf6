package com.torletro.clgpuimage.cosmetic;

/**
 * Live 3D eyebrow filter; LiveEyebrow3DMetadata is the engine's per-face eyebrow data.
 */
public class CLMakeupLive3DEyebrowFilter extends LiveFaceFilter {

    public static class LiveEyebrow3DMetadata {
        public boolean is_valid;
        public boolean is_texcoord_changed;

        public void Copy(final LiveEyebrow3DMetadata source) {
            is_valid = source.is_valid;
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }
}
