package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.OpenGlUtils;

import java.nio.ByteBuffer;

/**
 * Uploads the hair segment map (one byte a pixel) into the filter's hair texture on the GL thread.
 */
final class SegmentUploadTask implements Runnable {
    private final GPUImageBackgroundFilter filter;
    private final int height;
    private final int width;
    private final ByteBuffer segmentMap;

    SegmentUploadTask(GPUImageBackgroundFilter filter, int height, int width, ByteBuffer segmentMap) {
        this.filter = filter;
        this.height = height;
        this.width = width;
        this.segmentMap = segmentMap;
    }

    @Override
    public void run() {
        filter.hairTexture = OpenGlUtils.loadTexture(segmentMap, width, height, GLES20.GL_LUMINANCE, filter.hairTexture);
    }
}
