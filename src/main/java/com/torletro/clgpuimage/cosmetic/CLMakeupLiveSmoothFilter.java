package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live skin smoothing filter; LiveSmoothMetadata is the engine's per-face smoothing data.
 */
public class CLMakeupLiveSmoothFilter extends GPUImageFilter {

    public static class LiveSmoothMetadata {
        public float m_intensity;

        public void Copy(final LiveSmoothMetadata source) {
            m_intensity = source.m_intensity;
        }
    }
}
