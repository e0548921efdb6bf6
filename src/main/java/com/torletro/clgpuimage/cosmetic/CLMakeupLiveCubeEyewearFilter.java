package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live eyewear filter drawing a textured cube model; LiveCubeEyewearInfo describes the model to draw.
 */
public class CLMakeupLiveCubeEyewearFilter extends GPUImageFilter {

    public static class LiveCubeEyewearInfo {
    }
}
