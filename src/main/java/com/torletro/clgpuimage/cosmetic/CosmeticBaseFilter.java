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

    /** False while the layer is to be left out of the frames drawn (a plugin switched off). */
    public boolean isEnabled() {
        return true;
    }

    /** True while the layer still has uploads queued for the GL thread. */
    public boolean isBusy() {
        return false;
    }
}
