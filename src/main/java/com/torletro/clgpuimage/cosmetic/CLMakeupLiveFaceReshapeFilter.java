package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live face reshape filter; LiveFaceReshapeMetadata is the engine's per-face reshape data.
 */
public class CLMakeupLiveFaceReshapeFilter extends GPUImageFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class LiveFaceReshapeMetadata {
        public boolean is_valid;

        public void Copy(final LiveFaceReshapeMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
