package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live face reshape filter; LiveFaceReshapeMetadata is the engine's per-face reshape data.
 */
public class CLMakeupLiveFaceReshapeFilter extends GPUImageFilter {

    public static class LiveFaceReshapeMetadata {
        public boolean is_valid;

        public void Copy(final LiveFaceReshapeMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
