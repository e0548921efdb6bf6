package com.torletro.clgpuimage.cosmetic;

/**
 * Live foundation filter; LiveFoundationData is the engine's per-face foundation data.
 */
public class CLMakeupLiveFoundationFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShaderPart1 {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShaderPart2 {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class LiveFoundationData {
        public boolean is_enabled;
        public int smooth_intensity;

        public void Copy(final LiveFoundationData source) {
            is_enabled = source.is_enabled;
            smooth_intensity = source.smooth_intensity;
        }
    }
}
