/*
 * Carries a background image to the GL thread. When run, it stores it as the filter's animated
 * texture with its premultiplied flag, size and segment buffer, computes the aligned coordinates
 * for layer 0, then raises backgroundEnabled and clears imageUpdatePending. Unlike
 * ForegroundUploadTask, it passes the align mode only to updateAlignedCoords and leaves
 * filter.alignMode as it was.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.OpenGlUtils;
import com.torletro.clgpuimage.util.TextureAlignmentUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Uploads the background image (RGBA) into the filter's animated layer on the GL thread, fits its
 * coordinates to the output and turns the background on.
 */
final class ImageUploadTask implements Runnable {
    private final GPUImageBackgroundFilter filter;
    private final Buffer image;
    private final int height;
    private final int width;
    private final boolean premultiplied;
    private final TextureAlignmentUtil.AlignMode alignMode;

    ImageUploadTask(GPUImageBackgroundFilter filter, Buffer image, int height, int width, boolean premultiplied, TextureAlignmentUtil.AlignMode alignMode) {
        this.filter = filter;
        this.image = image;
        this.height = height;
        this.width = width;
        this.premultiplied = premultiplied;
        this.alignMode = alignMode;
    }

    @Override
    public void run() {
        filter.animatedTexture = OpenGlUtils.loadTexture(image, width, height, GLES20.GL_RGBA, filter.animatedTexture);
        filter.animatedPremultiplied = premultiplied;
        filter.backgroundWidth = width;
        filter.backgroundHeight = height;
        // A non-ByteBuffer image clears any earlier background segment buffer to null.
        filter.backgroundSegmentBuffer = image instanceof ByteBuffer ? (ByteBuffer) image : null;
        filter.updateAlignedCoords(0, alignMode);
        filter.backgroundEnabled = true;
        filter.imageUpdatePending = false;
    }
}
