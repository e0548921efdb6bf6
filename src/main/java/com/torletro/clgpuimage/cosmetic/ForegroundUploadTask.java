/*
 * Carries a foreground image and its settings to the GL thread. When run, it writes them into the
 * background filter's foreground state in one go: texture, premultiplied flag, size, segment
 * buffer and align mode. It then computes the aligned coordinates for layer 1, and only after that
 * raises foregroundEnabled and clears staticUpdatePending.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.OpenGlUtils;
import com.torletro.clgpuimage.util.TextureAlignmentUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Uploads the foreground image (RGBA) into the filter's static layer on the GL thread, fits its
 * coordinates to the output and turns the foreground on.
 */
final class ForegroundUploadTask implements Runnable {
    private final GPUImageBackgroundFilter filter;
    private final Buffer image;
    private final int height;
    private final int width;
    private final TextureAlignmentUtil.AlignMode alignMode;
    private final boolean premultiplied;

    /**
     * Takes height before width, and alignMode before premultiplied; ImageUploadTask takes those
     * last two arguments the other way round.
     */
    ForegroundUploadTask(GPUImageBackgroundFilter filter, Buffer image, int height, int width, TextureAlignmentUtil.AlignMode alignMode, boolean premultiplied) {
        this.filter = filter;
        this.image = image;
        this.height = height;
        this.width = width;
        this.alignMode = alignMode;
        this.premultiplied = premultiplied;
    }

    @Override
    public void run() {
        filter.staticTexture = OpenGlUtils.loadTexture(image, width, height, GLES20.GL_RGBA, filter.staticTexture);
        filter.staticPremultiplied = premultiplied;
        filter.foregroundWidth = width;
        filter.foregroundHeight = height;
        // Only a ByteBuffer is kept for segment use; any other Buffer type leaves the field null.
        filter.foregroundSegmentBuffer = image instanceof ByteBuffer ? (ByteBuffer) image : null;
        filter.alignMode = alignMode;
        filter.updateAlignedCoords(1, alignMode);
        filter.foregroundEnabled = true;
        filter.staticUpdatePending = false;
    }
}
