package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.OpenGlUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class CLMakeupLiveFilter extends GPUImageFilter{
    private int frameWidth;
    private int frameHeight;
    private int bitmapCount;
    private Bitmap[] frameBitmapCache;
    private int[] eyeContactTextures;
    private int bufferWidth;
    private int bufferHeight;
    private ByteBuffer pendingLeftBuffer;
    private ByteBuffer pendingRightBuffer;
    private int[] inputTextures = null;
    private LiveMaskFilter[] firstMaskFilters;
    private LiveMaskFilter[] secondMaskFilters;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private LiveMakeupLayerFilter[] makeupLayerFilters;
    private CLMakeupLiveLipStickFilter[] lipstickFilters;
    private CLMakeupLiveLiplinerFilter[] liplinerFilters;
    private CLMakeupLiveTeethWhitenFilter[] teethWhitenFilters;
    private CLMakeupLiveConcealerFilter[] concealerFilters;
    private CLMakeupLiveBronzerFilter[] bronzerFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrow3DWarpFilters;
    private Bitmap[][] blushBitmaps;
    private final Object bitmapLock3;
    private boolean[][] blushDirty;
    private boolean[] blushLayerEnabled;
    private int[][] blushTextures;
    private Bitmap[] leftBitmaps;
    private Bitmap[] pendingBitmapsB;
    private int sharedTextureA;
    private int sharedTextureB;
    private int[] layerTexturesA;
    private int[] layerTexturesB;
    private final Object maskLock;
    private final Object faceLock3;
    private boolean maskInitialized;
    private int[] maskTextureIds;
    private boolean[] maskActive;
    private boolean[] maskUpdated;
    private boolean[] faceDirty;
    private boolean[][] layerMaskEnabled;
    private boolean[][] layerMaskChanged;
    private boolean[][] flagsGridB;
    private ByteBuffer[] outputBuffers;
    private Rect[] faceBounds;
    private Rect[] outputRectsB;
    private int[] idsA;
    private ByteBuffer[][] layerBuffers;
    private Rect[][] layerBounds;
    private Rect[][] layerRectsB;
    private int[][] idsGridA;
    private boolean[][] layerActive;
    private ByteBuffer[] maskBuffers;
    private Rect[] maskBounds;
    private int[] browTextures;
    private Rect[][] layerMaskBounds;
    private int[][] browLayerTextures;
    private boolean[][] layerMaskReady;
    private Rect[] faceLayerBounds;
    private int[] faceTextures;
    private Rect[][] faceLayerRects;
    private int[][] faceLayerTextures;
    private int[][] frameTextureIdsA;
    private int[][] frameTextureIdsB;
    private int[][][] liplineTextureIdsA;
    private int[][][] liplineTextureIdsB;
    private CLMakeupLive3DFilter.RenderTarget alphaTarget;
    private CLMakeupLive3DFilter.RenderTarget betaTarget;
    private CLMakeupLive3DFilter.RenderTarget gammaTarget;
    private CLMakeupLive3DFilter.RenderTarget deltaTarget;
    private CLMakeupLive3DFilter.RenderTarget epsilonTarget;
    private CLMakeupLive3DFilter.RenderTarget zetaTarget;
    private CLMakeupLive3DFilter.RenderTarget etaTarget;
    private float rangeLow;
    private float rangeHigh;
    private CLMakeupLive3DFilter.RenderTarget thetaTarget;
    private CLMakeupLive3DFilter.RenderTarget iotaTarget;
    private CLMakeupLive3DFilter.RenderTarget kappaTarget;
    private int frameIndex;
    private CLMakeupLive3DFilter.RenderTarget lambdaTarget;
    private CLMakeupLive3DFilter.RenderTarget muTarget;
    private CLMakeupLive3DFilter.RenderTarget nuTarget;
    private CLMakeupLive3DFilter.RenderTarget xiTarget;
    private Object bitmapLock;
    private boolean sourceUploaded;
    private boolean[] overlayUploaded;
    private boolean bitmapsReady;
    private boolean[] groupBitmapReady;
    private int[] groupCounts;
    private Bitmap[][] groupBitmapSets;
    private int[][] faceTextureCache;
    private boolean[] layerEnabled;
    private Object bufferLock;
    private boolean bufferDirty;
    private boolean[] bufferUploadDirty;
    private boolean buffersAllocated;
    private int pixelTextureA;
    private int pixelTextureB;
    private boolean[] bufferEnabled;
    private CLMakeupLive3DFilter.RenderTarget omicronTarget;
    private CLMakeupLive3DFilter.RenderTarget piTarget;
    private ByteBuffer[] layerBufferA;
    private ByteBuffer[] layerBufferB;
    private int[] layerTextureA;
    private int[] layerTextureB;
    private CLMakeupLiveLipStickFilter.LipstickData[] lipstickData;
    private CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] faceDistortionMetadata;
    private CLMakeupLive3DFilter.LiveObject3DMetadata[] object3DMetadata;
    private CLMakeupLive3DFilter.LiveEarringMetadata[] earringMetadata;
    private CLStickerLiveFilter.StickerData[] stickerData;
    private CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArtMetadata;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewearMetadata;

    /**
     * Runs on the GL thread. It uploads the alpha masks that other threads staged for each of the
     * two layers, and turns each staged buffer into a fresh texture under faceLock3.
     */
    private void uploadPendingTextures() {
        synchronized (faceLock3) {
            for (int layer = 0; layer < 2; layer++) {
                // Staged shared mask for this layer. The old texture is deleted first, so the id
                // slot never points to a stale texture.
                if (faceDirty[layer]) {
                    deleteOutputTexture(layer, -1);
                    IntBuffer flipFlag = IntBuffer.allocate(1);
                    // This saves the current unpack alignment and sets it to 1, because
                    // single-byte alpha rows of odd width are not 4-byte aligned. The saved value
                    // is restored after the upload.
                    GLES20.glGetIntegerv(3317, flipFlag);
                    GLES20.glPixelStorei(3317, 1);
                    int[] textures = new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    GLES20.glBindTexture(3553, idsA[layer] = textures[0]);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10242, 33071.0f);
                    GLES20.glTexParameterf(3553, 10243, 33071.0f);
                    ((Buffer) outputBuffers[layer]).rewind();
                    // The buffer must hold exactly frameWidth * frameHeight bytes, one alpha byte
                    // per pixel.
                    GLES20.glTexImage2D(3553, 0, 6406, frameWidth, frameHeight, 0, 6406, 5121, outputBuffers[layer]);
                    GLES20.glPixelStorei(3317, flipFlag.get(0));
                    // The bounds are copied only once the texture matches them, so rendering never
                    // pairs new bounds with an old mask.
                    faceBounds[layer].set(outputRectsB[layer]);
                    faceDirty[layer] = false;
                    // Drops the CPU copy after upload. The pixels now live only in the texture.
                    clearPixelBuffer(layer, -1);
                }
                int subBufferCount = 0;
                boolean bufferUpdated = false;
                for (int slot = 0; slot < 3; slot++) {
                    // subBufferCount counts active slots whether or not they were re-uploaded this
                    // frame.
                    if (layerActive[slot][layer]) {
                        subBufferCount++;
                        if (flagsGridB[slot][layer]) {
                            deleteOutputTexture(layer, slot);
                            IntBuffer flipFlag = IntBuffer.allocate(1);
                            GLES20.glGetIntegerv(3317, flipFlag);
                            GLES20.glPixelStorei(3317, 1);
                            int[] textures = new int[1];
                            GLES20.glGenTextures(1, textures, 0);
                            GLES20.glBindTexture(3553, idsGridA[slot][layer] = textures[0]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0f);
                            GLES20.glTexParameterf(3553, 10241, 9729.0f);
                            GLES20.glTexParameterf(3553, 10242, 33071.0f);
                            GLES20.glTexParameterf(3553, 10243, 33071.0f);
                            ((Buffer) layerBuffers[slot][layer]).rewind();
                            GLES20.glTexImage2D(3553, 0, 6406, frameWidth, frameHeight, 0, 6406, 5121, layerBuffers[slot][layer]);
                            GLES20.glPixelStorei(3317, flipFlag.get(0));
                            layerBounds[slot][layer].set(layerRectsB[slot][layer]);
                            bufferUpdated = true;
                            flagsGridB[slot][layer] = false;
                            clearPixelBuffer(layer, slot);
                        }
                    }
                }
                // Once every slot has its own texture, the shared one is no longer needed.
                if (bufferUpdated && subBufferCount == 3) {
                    deleteOutputTexture(layer, -1);
                    clearPixelBuffer(layer, -1);
                }
            }
        }
    }

    private boolean isSmoothEnabled(CLMakeupLiveFoundationFilter.LiveFoundationData[] foundationDatas, boolean defaultValue) {
        if (defaultValue || (isAnyFoundationEnabled(foundationDatas) && foundationDatas[0].smooth_intensity >= 0)) {
            return true;
        }
        return false;
    }

    /**
     * buffer == -1 clears the shared output buffer for slot; 0..2 clears that per-slot buffer.
     * Anything else is ignored.
     */
    private void clearPixelBuffer(int slot, int buffer) {
        if (buffer >= 3 || buffer < -1) {
            return;
        }
        if (buffer == -1) {
            this.outputBuffers[slot] = null;
        } else {
            this.layerBuffers[buffer][slot] = null;
        }
    }

    private void clearAllTextures() {
        recycleBitmaps(-1);
        for (int slot = 0; slot < 3; slot++) {
            recycleBitmaps(slot);
        }
    }

    /**
     * Maps the filled span of a histogram to a normalized [low, high) range, trimming 0.1% of the
     * pixels at each end. Example: 256 bins with counts only in bins 10..200 gives roughly 10/256
     * to 201/256.
     */
    private float[] computeHistogramRange(int[] histogram, float percent) {
        float[] range = {0.0f, 0.0f};
        int length = histogram.length;
        // max starts below every index and min above it, so after the scan min > max means the
        // histogram held no positive counts.
        int max = -1;
        int min = length;
        int totalPixels = 0;
        for (int index = 0; index < length; index++) {
            int count = histogram[index];
            if (count > 0) {
                totalPixels += count;
                min = Math.min(min, index);
                max = Math.max(max, index);
            }
        }
        float size = (float) length;
        float high = size - 1.0f;
        float low;
        // A single filled bin gives a one-bin range, since there is nothing to interpolate
        // between.
        if (min == max) {
            low = (float) min;
            high = low;
        } else if (min < max) {
            float total = (float) totalPixels;
            low = interpolateCumulative(histogram, min, max, 0.001f * total);
            high = interpolateCumulative(histogram, min, max, total * 0.999f);
        } else {
            low = 0.0f;
        }
        range[0] = low / size;
        // Adding one makes the upper bound exclusive. Example: high = 255 over 256 bins gives
        // exactly 1.0.
        range[1] = (high + 1.0f) / size;
        return range;
    }

    /**
     * Same pattern as uploadPendingTextures, but for bitmaps: the shared set (-1) first, then the
     * three groups. Bitmaps are recycled once they are uploaded.
     */
    private void uploadBitmapTextures() {
        synchronized (bitmapLock) {
            if (bitmapsReady) {
                deleteTextures(-1);
                eyeContactTextures = new int[bitmapCount];
                for (int i = 0; i < bitmapCount; i++) {
                    if (frameBitmapCache[i] != null && !frameBitmapCache[i].isRecycled()) {
                        // Entries that are null or recycled keep texture id 0 in the new array.
                        eyeContactTextures[i] = OpenGlUtils.loadTexture(frameBitmapCache[i], -1, false);
                    }
                }
                recycleBitmaps(-1);
                bitmapsReady = false;
                sourceUploaded = true;
                // After a new shared upload, groups that are disabled lose their own textures and
                // bitmaps, so only the shared set stays in use for them.
                for (int layer = 0; layer < 3; layer++) {
                    if (!layerEnabled[layer]) {
                        deleteTextures(layer);
                        recycleBitmaps(layer);
                    }
                }
            }
            int activeCount = 0;
            boolean anyUploaded = false;
            for (int layer = 0; layer < 3; layer++) {
                if (layerEnabled[layer]) {
                    activeCount++;
                    if (groupBitmapReady[layer]) {
                        deleteTextures(layer);
                        int bitmapCnt = groupCounts[layer];
                        faceTextureCache[layer] = new int[bitmapCnt];
                        for (int i = 0; i < bitmapCnt; i++) {
                            if (groupBitmapSets[layer][i] != null && !groupBitmapSets[layer][i].isRecycled()) {
                                faceTextureCache[layer][i] = OpenGlUtils.loadTexture(groupBitmapSets[layer][i], -1, false);
                            }
                        }
                        recycleBitmaps(layer);
                        groupBitmapReady[layer] = false;
                        overlayUploaded[layer] = true;
                        anyUploaded = true;
                    }
                }
            }
            // When all three groups are enabled and one was refreshed, the shared set is unused,
            // so it is freed.
            if (anyUploaded && activeCount == 3) {
                deleteTextures(-1);
                recycleBitmaps(-1);
            }
        }
    }

    /**
     * Returns {intensity, intensity capped at 70}. Example: 85 gives {85, 70}. Without a usable
     * foundation intensity, both entries are defaultValue.
     */
    private int[] getSmoothParams(CLMakeupLiveFoundationFilter.LiveFoundationData[] foundationDatas, int defaultValue) {
        if (isAnyFoundationEnabled(foundationDatas) && foundationDatas[0].smooth_intensity >= 0) {
            return new int[]{foundationDatas[0].smooth_intensity, Math.min(70, foundationDatas[0].smooth_intensity)};
        }
        return new int[]{defaultValue, defaultValue};
    }

    /**
     * Allocates an RGBA texture of output size with no pixel data, for use as a render target. It
     * is unbound afterwards so later calls do not change it by accident.
     */
    private void createOutputTexture() {
        int width = getOutputWidth();
        int height = getOutputHeight();
        inputTextures = new int[1];
        GLES20.glGenTextures(1, this.inputTextures, 0);
        GLES20.glBindTexture(3553, this.inputTextures[0]);
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, (Buffer) null);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
        GLES20.glBindTexture(3553, 0);
    }

    /**
     * Uploads the staged RGBA buffers for the shared pair and for each enabled layer pair under
     * bufferLock. Each staged buffer is then released with clearBuffers.
     */
    private void uploadBufferTextures() {
        synchronized (bufferLock) {
            if (bufferDirty) {
                ((Buffer) pendingLeftBuffer).rewind();
                GLES20.glBindTexture(3553, pixelTextureA);
                // Both buffers must hold bufferWidth * bufferHeight * 4 bytes.
                GLES20.glTexImage2D(3553, 0, 6408, bufferWidth, bufferHeight, 0, 6408, 5121, (Buffer) pendingLeftBuffer);
                ((Buffer) pendingRightBuffer).rewind();
                GLES20.glBindTexture(3553, pixelTextureB);
                GLES20.glTexImage2D(3553, 0, 6408, bufferWidth, bufferHeight, 0, 6408, 5121, (Buffer) pendingRightBuffer);
                GLES20.glBindTexture(3553, 0);
                clearBuffers(-1);
                bufferDirty = false;
            }
            for (int i = 0; i < 3; i++) {
                // Layers that are disabled keep their staged data and dirty flag until they are
                // enabled again.
                if (bufferEnabled[i] && bufferUploadDirty[i]) {
                    ((Buffer) layerBufferA[i]).rewind();
                    GLES20.glBindTexture(3553, layerTextureA[i]);
                    GLES20.glTexImage2D(3553, 0, 6408, bufferWidth, bufferHeight, 0, 6408, 5121, (Buffer) layerBufferA[i]);
                    ((Buffer) layerBufferB[i]).rewind();
                    GLES20.glBindTexture(3553, layerTextureB[i]);
                    GLES20.glTexImage2D(3553, 0, 6408, bufferWidth, bufferHeight, 0, 6408, 5121, (Buffer) layerBufferB[i]);
                    GLES20.glBindTexture(3553, 0);
                    clearBuffers(i);
                    bufferUploadDirty[i] = false;
                }
            }
        }
    }

    /**
     * Chroma-blue with an offset of 127.5, so the result for 0..255 inputs stays centred in
     * 0..255.
     */
    private static float rgbToCb(float r, float g, float b) {
        return r * -0.169f - g * 0.331f + b * 0.5f + 127.5f;
    }

    /**
     * -1 frees the shared pair; 0..2 frees that layer's pair. Ids are set to -1 so a repeat call
     * does nothing.
     */
    private void deleteLeftRightTextures(int index) {
        if (index < -1 || index >= 3) {
            return;
        }
        if (index == -1) {
            int firstTexture = sharedTextureA;
            if (firstTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{firstTexture}, 0);
                sharedTextureA = -1;
            }
            int secondTexture = sharedTextureB;
            if (secondTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{secondTexture}, 0);
                sharedTextureB = -1;
                return;
            }
            return;
        }
        int firstTexture = layerTexturesA[index];
        if (firstTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{firstTexture}, 0);
            layerTexturesA[index] = -1;
        }
        int secondTexture = layerTexturesB[index];
        if (secondTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{secondTexture}, 0);
            layerTexturesB[index] = -1;
        }
    }

    private void clearByteBuffers() {
        pendingLeftBuffer = null;
        pendingRightBuffer = null;
        for (int i = 0; i < 3; i++) {
            layerBufferA[i] = null;
            layerBufferB[i] = null;
        }
    }

    /**
     * buffer -1 frees the face texture and its 2 frame id pairs for index; otherwise it frees the
     * per-slot texture and lipline pairs at [buffer][index].
     */
    private void deleteFaceLayerTextures(int index, int buffer) {
        if (buffer == -1) {
            int faceTexture = faceTextures[index];
            if (faceTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{faceTexture}, 0);
                faceTextures[index] = -1;
            }
            for (int i = 0; i < 2; i++) {
                int textureA = frameTextureIdsA[index][i];
                if (textureA != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureA}, 0);
                    frameTextureIdsA[index][i] = -1;
                }
                int textureB = frameTextureIdsB[index][i];
                if (textureB != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureB}, 0);
                    frameTextureIdsB[index][i] = -1;
                }
            }
            return;
        }
        int layerTexture = faceLayerTextures[buffer][index];
        if (layerTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{layerTexture}, 0);
            faceLayerTextures[buffer][index] = -1;
        }
        for (int i = 0; i < 2; i++) {
            int textureA = liplineTextureIdsA[buffer][index][i];
            if (textureA != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureA}, 0);
                liplineTextureIdsA[buffer][index][i] = -1;
            }
            int textureB = liplineTextureIdsB[buffer][index][i];
            if (textureB != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureB}, 0);
                liplineTextureIdsB[buffer][index][i] = -1;
            }
        }
    }

    private void initFaceLayerTextures() {
        // A one-pixel bitmap from a zeroed int array, used so every id slot holds a valid texture
        // before real data arrives.
        Bitmap bg = Bitmap.createBitmap(new int[1], 1, 1, Bitmap.Config.ARGB_8888);
        for (int layer = 0; layer < 2; layer++) {
            faceTextures[layer] = OpenGlUtils.loadTexture(bg, -1, false);
            for (int slot = 0; slot < 3; slot++) {
                faceLayerTextures[slot][layer] = OpenGlUtils.loadTexture(bg, -1, false);
            }
            for (int row = 0; row < 2; row++) {
                frameTextureIdsA[layer][row] = OpenGlUtils.loadTexture(bg, -1, false);
                frameTextureIdsB[layer][row] = OpenGlUtils.loadTexture(bg, -1, false);
            }
            for (int slot = 0; slot < 3; slot++) {
                for (int row = 0; row < 2; row++) {
                    liplineTextureIdsA[slot][layer][row] = OpenGlUtils.loadTexture(bg, -1, false);
                    liplineTextureIdsB[slot][layer][row] = OpenGlUtils.loadTexture(bg, -1, false);
                }
            }
        }
    }

    private void initOverlayTextures() {
        Bitmap bg = Bitmap.createBitmap(new int[1], 1, 1, Bitmap.Config.ARGB_8888);
        for (int layer = 0; layer < 2; layer++) {
            idsA[layer] = OpenGlUtils.loadTexture(bg, -1, false);
            for (int slot = 0; slot < 3; slot++) {
                idsGridA[slot][layer] = OpenGlUtils.loadTexture(bg, -1, false);
            }
        }
    }

    private void releaseFilters() {
        this.alphaTarget.release();
        this.betaTarget.release();
        this.gammaTarget.release();
        this.deltaTarget.release();
        this.epsilonTarget.release();
        this.zetaTarget.release();
        this.thetaTarget.release();
        this.kappaTarget.release();
        this.iotaTarget.release();
        this.lambdaTarget.release();
        this.muTarget.release();
        this.xiTarget.release();
        this.omicronTarget.release();
        this.piTarget.release();
        this.etaTarget.release();
        this.nuTarget.release();
    }

    private void initBrowTextures() {
        Bitmap dummyBitmap = Bitmap.createBitmap(new int[1], 1, 1, Bitmap.Config.ARGB_8888);
        for (int col = 0; col < 2; col++) {
            browTextures[col] = OpenGlUtils.loadTexture(dummyBitmap, -1, false);
            for (int row = 0; row < 3; row++) {
                browLayerTextures[row][col] = OpenGlUtils.loadTexture(dummyBitmap, -1, false);
            }
        }
    }

    /**
     * Index -1 is rejected here, so only per-layer bitmaps 0..2 are ever recycled.
     */
    private void recycleBitmaps2(int index) {
        if (index < -1 || index >= 3 || index == -1) {
            return;
        }
        if (leftBitmaps[index] != null && !leftBitmaps[index].isRecycled()) {
            leftBitmaps[index].recycle();
            leftBitmaps[index] = null;
        }
        if (pendingBitmapsB[index] != null && !pendingBitmapsB[index].isRecycled()) {
            pendingBitmapsB[index].recycle();
            pendingBitmapsB[index] = null;
        }
    }

    private void deleteOutputTexture(int slot, int buffer) {
        if (buffer == -1) {
            int texture = idsA[slot];
            if (texture != -1) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                idsA[slot] = -1;
                return;
            }
            return;
        }
        int texture2 = idsGridA[buffer][slot];
        if (texture2 != -1) {
            GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
            idsGridA[buffer][slot] = -1;
        }
    }

    /**
     * For each dirty blush cell, the texture is replaced with one made from the current bitmap. A
     * missing or recycled bitmap leaves the id at -1 and still clears the flag.
     */
    private void uploadBlushBitmaps() {
        synchronized (bitmapLock3) {
            int id;
            for (int slot = 0; slot < 3; slot++) {
                for (int row = 0; row < 4; row++) {
                    if (blushDirty[slot][row]) {
                        id = blushTextures[slot][row];
                        if (id != -1) {
                            GLES20.glDeleteTextures(1, new int[]{id}, 0);
                            blushTextures[slot][row] = -1;
                        }
                        if (!(blushBitmaps[slot][row] == null || 
                            blushBitmaps[slot][row].isRecycled())) {
                            blushTextures[slot][row] = 
                            OpenGlUtils.loadTexture(blushBitmaps[slot][row], -1, false);
                        }
                        blushDirty[slot][row] = false;
                    }
                }
            }
        }
    }

    private void clearBuffers(int slot) {
        if (slot < -1 || slot >= 3) {
            return;
        }
        if (slot == -1) {
            pendingLeftBuffer = null;
            pendingRightBuffer = null;
            return;
        }
        layerBufferA[slot] = null;
        layerBufferB[slot] = null;
    }

    private void deleteBrowTextures(int slot, int buffer) {
        if (buffer == -1) {
            int browTexture = browTextures[slot];
            if (browTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{browTexture}, 0);
                browTextures[slot] = -1;
                return;
            }
            return;
        }
        int browLayerTexture = browLayerTextures[buffer][slot];
        if (browLayerTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{browLayerTexture}, 0);
            browLayerTextures[buffer][slot] = -1;
        }
    }

    /**
     * Standard BT.601 luma weights; they sum to 1.
     */
    private static float rgbToLuma(float r, float g, float b) {
        return (0.299f * r) + (0.587f * g) + (0.114f * b);
    }

    /**
     * Finds the fractional bin where the running count reaches target, treating each bin as
     * spanning index ± 0.5. The ends are clamped to min and max so the result never leaves the
     * filled span.
     */
    private static float interpolateCumulative(int[] histogram, int min, int max, float target) {
        int cumulative = 0;
        for (int index = min; index <= max; index++) {
            int count = histogram[index];
            int newCumulative = cumulative + count;
            // The test is half-open, so zero-count bins inside the span (where cumulative ==
            // newCumulative) never match, and the division below cannot be by zero.
            if (target >= ((float) cumulative) && target < ((float) newCumulative)) {
                float lower = ((float) index) - 0.5f;
                float upper = ((float) index) + 0.5f;
                if (index == min) {
                    lower = (float) min;
                }
                if (index == max) {
                    upper = (float) max;
                }
                return lower + ((upper - lower) * ((target - ((float) cumulative)) / ((float) (newCumulative - cumulative))));
            }
            cumulative = newCumulative;
        }
        // Reached only when target is not below the total count; the answer then saturates at the
        // top filled bin.
        return (float) max;
    }

    /**
     * Stages a one-byte-per-pixel mask for layer 0 or 1. It returns false before init or when the
     * length is not frameWidth * frameHeight, and then nothing is changed.
     */
    private boolean feedFrame(boolean firstLayer, byte[] frameData, int maskMode) {
        int slot;
        if (!maskInitialized) {
            return false;
        }
        if (frameData.length != frameWidth * frameHeight) {
            return false;
        }
        synchronized (maskLock) {
            if (firstLayer) {
                slot = 0;
            } else {
                slot = 1;
            }
            resetLayer(slot);
            // Wraps the array without copying, so the caller must not reuse frameData until it has
            // been uploaded.
            maskBuffers[slot] = ByteBuffer.wrap(frameData);
            findAlphaBounds(maskBounds[slot], frameData, 0);
            for (int layer = 0; layer < 3; layer++) {
                if (firstLayer) {
                    firstMaskFilters[layer].updateMask(maskMode);
                } else {
                    secondMaskFilters[layer].updateMask(maskMode);
                }
            }
            for (int layer = 0; layer < 3; layer++) {
                // Marks all three per-slot masks stale for this layer, so they are rebuilt from
                // the new mask.
                layerMaskReady[layer][slot] = false;
            }
            maskUpdated[slot] = true;
        }
        return true;
    }
}
