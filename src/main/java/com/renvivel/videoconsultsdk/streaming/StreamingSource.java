package com.renvivel.videoconsultsdk.streaming;

import com.torletro.clgpuimage.cosmetic.CosmeticBaseFilter;

/**
 * The output layer of the makeup camera that hands its frames to a video consultation stream.
 */
public class StreamingSource extends CosmeticBaseFilter {
    private volatile boolean frontCamera;

    /** The frames come from the front camera (drawn mirrored), so the stream shows them as the user sees them. */
    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
