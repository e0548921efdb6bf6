package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live eyewear filter drawing a textured cube model; LiveCubeEyewearInfo describes the model to draw,
 * LiveCubeEyewearMetaData is the engine's per-face eyewear data.
 */
public class CLMakeupLiveCubeEyewearFilter extends GPUImageFilter {

    public static class LiveCubeEyewearInfo {
    }

    public static class LiveCubeEyewearMetaData {
        public boolean is_valid;

        public void Copy(final LiveCubeEyewearMetaData source) {
            is_valid = source.is_valid;
        }
    }
}
