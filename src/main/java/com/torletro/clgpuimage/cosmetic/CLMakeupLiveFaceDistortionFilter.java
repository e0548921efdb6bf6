package com.torletro.clgpuimage.cosmetic;

/**
 * Live face distortion filter; LiveFaceDistortionMetadata is the engine's per-face distortion data.
 */
public class CLMakeupLiveFaceDistortionFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class LiveFaceDistortionMetadata {
        public boolean is_valid;

        public void Copy(final LiveFaceDistortionMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
