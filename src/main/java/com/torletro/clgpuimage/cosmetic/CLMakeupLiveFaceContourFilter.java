package com.torletro.clgpuimage.cosmetic;

/**
 * Live face contour filter; LiveFaceContourMetadata is the engine's per-face contour data.
 */
public class CLMakeupLiveFaceContourFilter extends LiveFaceFilter {

    public static class LiveFaceContourMetadata {
        public boolean is_texcoord_changed;

        public void Copy(final LiveFaceContourMetadata source) {
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }
}
