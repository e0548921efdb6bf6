package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/** Drops the foreground image on the GL thread: its texture is deleted and the layer turned off. */
final class ClearForegroundTask implements Runnable {
    private final GPUImageBackgroundFilter filter;

    ClearForegroundTask(GPUImageBackgroundFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.foregroundEnabled = false;
        if (filter.staticTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{filter.staticTexture}, 0);
            filter.staticTexture = -1;
        }
        filter.foregroundSegmentBuffer = null;
        filter.staticUpdatePending = false;
    }
}
