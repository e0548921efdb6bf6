package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live concealer filter; ConcealerMode names what the concealer covers, LiveConcealerMetadata is the engine's
 * per-face concealer data.
 */
public class CLMakeupLiveConcealerFilter extends GPUImageFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public enum ConcealerMode {
        CONCEALER_MODE_SPOT_DARK_CIRCLE
    }

    public static class LiveConcealerMetadata {
        public boolean is_valid;

        public void Copy(final LiveConcealerMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
