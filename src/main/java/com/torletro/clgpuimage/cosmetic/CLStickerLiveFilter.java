/*
 * Collects one face's sticker state for drawing. updateStickerData copies the enabled flag and
 * passes the dynamic range on. setStickerTextures joins the face and frame textures into one array
 * for the base class. onBitmapUpdated and setFrameSize fill the size tables that onDrawArraysPre
 * uploads along with the sticker_enabled and mirrored flags.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live sticker filter; StickerData is the engine's per-face sticker data. It samples the face's four sticker
 * textures (each with its bitmap size) and the two frame textures (each with its frame size).
 */
public class CLStickerLiveFilter extends LiveFaceFilter {

    public static class StickerData {
        public boolean is_enabled;

        public void Copy(final StickerData source) {
            is_enabled = source.is_enabled;
        }
    }

    private final StickerData data = new StickerData();
    /**
     * Four width-height pairs, one for each slot 0 to 3; any other slot throws
     * ArrayIndexOutOfBoundsException.
     */
    private final float[] bitmapSizes = new float[8];
    /**
     * Two width-height pairs, for frame index 0 and 1.
     */
    private final float[] frameSizes = new float[4];
    private boolean mirrored;

    public void updateStickerData(StickerData data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange);
    }

    public void setStickerTextures(int[] faceTextures, int[] frameTextures) {
        // Face textures come first, then frame textures; e.g. four face and two frame textures
        // give six, with the frames at positions 4 and 5.
        int[] textures = new int[faceTextures.length + frameTextures.length];
        System.arraycopy(faceTextures, 0, textures, 0, faceTextures.length);
        System.arraycopy(frameTextures, 0, textures, faceTextures.length, frameTextures.length);
        setTextures(textures);
    }

    public void onBitmapUpdated(int width, int height, int slot) {
        // Slot 2 writes its width at index 4 and its height at index 5.
        bitmapSizes[2 * slot] = width;
        bitmapSizes[2 * slot + 1] = height;
    }

    public void setFrameSize(int width, int height, int frameIndex) {
        frameSizes[2 * frameIndex] = width;
        frameSizes[2 * frameIndex + 1] = height;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "sticker_enabled"), data.is_enabled ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "mirrored"), mirrored ? 1.0f : 0.0f);
        // Sizes not yet set stay zero when uploaded.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "bitmap_sizes"), 4, bitmapSizes, 0);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "frame_sizes"), 2, frameSizes, 0);
    }
}
