package com.torletro.clgpuimage;

/**
 * Names shared by the GPU image classes.
 */
public final class GPUImage {

    private GPUImage() {
    }

    /** How a frame is fitted to the surface: cropped to fill it, fitted inside it, or stretched. */
    public enum ScaleType {
        CENTER_CROP_CAMERA_YUV_BUFFER,
        CENTER_INSIDE_CAMERA_YUV_BUFFER,
        FIT_XY_CAMERA_YUV_BUFFER,
        CENTER_CROP,
        CENTER_INSIDE
    }
}
