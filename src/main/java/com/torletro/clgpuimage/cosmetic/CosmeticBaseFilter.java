package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Base of the filters the live makeup filter chains as its layers.
 */
public class CosmeticBaseFilter extends GPUImageFilter {
}
