package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live foundation filter; LiveFoundationData is the engine's per-face foundation data.
 */
public class CLMakeupLiveFoundationFilter extends GPUImageFilter {

    public static class LiveFoundationData {
        public boolean is_enabled;
        public int smooth_intensity;

        public void Copy(final LiveFoundationData source) {
            is_enabled = source.is_enabled;
            smooth_intensity = source.smooth_intensity;
        }
    }
}
