package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.OpenGlUtils;

import java.nio.ByteBuffer;

/**
 * Uploads the background segment map (one byte a pixel) into the filter's mask input texture on
 * the GL thread.
 */
final class SegmentMapTask implements Runnable {
    private final GPUImageBackgroundFilter filter;
    private final ByteBuffer segmentMap;
    private final int width;
    private final int height;

    SegmentMapTask(GPUImageBackgroundFilter filter, ByteBuffer segmentMap, int width, int height) {
        this.filter = filter;
        this.segmentMap = segmentMap;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        filter.inputTextureId = OpenGlUtils.loadTexture(segmentMap, width, height, GLES20.GL_LUMINANCE, filter.inputTextureId);
        filter.segmentWidth = width;
        filter.segmentHeight = height;
    }
}
