package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Base of the filters the live makeup filter chains as its layers.
 */
public class CosmeticBaseFilter extends GPUImageFilter {

    public CosmeticBaseFilter() {
        super();
    }

    public CosmeticBaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** True while the layer still has uploads queued for the GL thread. */
    public boolean isBusy() {
        return false;
    }
}
