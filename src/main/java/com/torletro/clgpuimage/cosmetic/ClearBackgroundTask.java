package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/** Drops the background image on the GL thread: its texture is deleted and the layer turned off. */
final class ClearBackgroundTask implements Runnable {
    private final GPUImageBackgroundFilter filter;

    ClearBackgroundTask(GPUImageBackgroundFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.backgroundEnabled = false;
        if (filter.animatedTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{filter.animatedTexture}, 0);
            filter.animatedTexture = -1;
        }
        filter.backgroundSegmentBuffer = null;
    }
}
