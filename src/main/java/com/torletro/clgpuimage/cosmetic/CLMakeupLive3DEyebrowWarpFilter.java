package com.torletro.clgpuimage.cosmetic;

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
}
