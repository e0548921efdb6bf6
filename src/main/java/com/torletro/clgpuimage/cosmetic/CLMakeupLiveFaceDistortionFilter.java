package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live face distortion filter; LiveFaceDistortionMetadata is the engine's per-face distortion data.
 */
public class CLMakeupLiveFaceDistortionFilter extends GPUImageFilter {

    public static class LiveFaceDistortionMetadata {
        public boolean is_valid;

        public void Copy(final LiveFaceDistortionMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
