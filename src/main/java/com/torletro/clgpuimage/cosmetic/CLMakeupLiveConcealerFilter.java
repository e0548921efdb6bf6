package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Live concealer filter; ConcealerMode names what the concealer covers.
 */
public class CLMakeupLiveConcealerFilter extends GPUImageFilter {

    public enum ConcealerMode {
        CONCEALER_MODE_SPOT_DARK_CIRCLE
    }
}
