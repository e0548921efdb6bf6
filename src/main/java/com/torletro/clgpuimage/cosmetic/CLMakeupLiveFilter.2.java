package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.OpenGlUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class CLMakeupLiveFilter extends GPUImageFilter {
    private static final int EYELINER_FEATURE_INDEX = MakeupLiveFeatures.EYELINER.ordinal();
    private int maskWidth;
    private int maskHeight;
    private Bitmap[] sharedBitmaps;
    private int[] sharedTextures;
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private int[] offscreenFrameBuffers;
    private int[] offscreenRenderBuffers;
    private Bitmap pendingBitmap;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private com.torletro.clgpuimage.cosmetic.MakeupFaceFilter[] primaryFaceFilters;
    private com.torletro.clgpuimage.cosmetic.MakeupFaceFilter[] secondaryFaceFilters;
    private MakeupRegionFilter[] primaryRegionFilters;
    private MakeupRegionFilter[] secondaryRegionFilters;
    private CLMakeupLiveBronzerFilter[] bronzerFilters;
    private boolean[] featureFlags;
    private final Object faceBitmapLock;
    private boolean[] faceBitmapDirty;
    private Bitmap referenceBitmap;
    private Bitmap[] faceFirstBitmaps;
    private Bitmap[] faceSecondBitmaps;
    private int[] faceFirstTextures;
    private int[] faceSecondTextures;
    private boolean[] faceBitmapValid;
    private final Object maskLock;
    private final Object alphaMaskLock;
    private final Object auxLock;
    private boolean maskEnabled;
    private int[] planeWidths;
    private int[] planeHeights;
    private boolean[] maskDirty;
    private boolean[] alphaMaskDirty;
    private boolean[][] layerMaskDirty;
    private boolean[][] layerAlphaMaskDirty;
    private boolean[][] layerMaskEnabled;
    private Rect[] faceRects;
    private boolean[][] layerAlphaMaskEnabled;
    private ByteBuffer[] alphaMaskBuffers;
    private Rect[] alphaMaskBounds;
    private Rect[] pendingAlphaMaskBounds;
    private int[] alphaMaskTextures;
    private ByteBuffer[][] layerAlphaMaskBuffers;
    private Rect[][] layerAlphaMaskBounds;
    private Rect[][] pendingLayerAlphaMaskBounds;
    private int[][] layerAlphaMaskTextures;
    private boolean[][] layerAlphaMaskValid;
    private Bitmap[] maskBitmaps;
    private Rect[] maskBounds;
    private Rect[] pendingMaskBounds;
    private int[] maskTextures;
    private Bitmap[][] layerMaskBitmaps;
    private Rect[][] layerMaskBounds;
    private Rect[][] pendingLayerMaskBounds;
    private int[][] layerMaskTextures;
    private boolean[][] layerMaskValid;
    private int[][] firstPlaneTextures;
    private int[][] secondPlaneTextures;
    private ByteBuffer[][] firstPlaneBuffers;
    private ByteBuffer[][] secondPlaneBuffers;
    private int[][][] layerFirstPlaneTextures;
    private int[][][] layerSecondPlaneTextures;
    private ByteBuffer[][][] layerFirstPlaneBuffers;
    private ByteBuffer[][][] layerSecondPlaneBuffers;
    private float intensityScale;
    private CLMakeupLive3DFilter.LiveModelData liveModelData;
    private Object pendingLock;
    private int pendingTextureId;
    private boolean hasPendingUpdate;
    private boolean sharedTexturesLoaded;
    private boolean[] faceTexturesLoaded;
    private Bitmap[][] faceBitmaps;
    private int[][] faceTextures;
    private int activeFaceCount;
    private LiveSettings liveSettings;
    private CLMakeupLiveLiplinerFilter.LiplinerData[] liplinerData;
    private CLMakeupLiveFoundationFilter.LiveFoundationData[] foundationData;
    private CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] faceDistortionData;
    private LiveFrameInformation[] frameInformation;
    private boolean[] faceDetected;
    private int[] faceOrder;
    private CLMakeupLiveBronzerFilter.LiveBronzerData[] bronzerData;
    private boolean offscreenReady;

    /**
     * Runs on the GL thread and consumes work queued under pendingLock: a deferred bitmap upload
     * into pendingTextureId and fresh bronzer data for each bronzer filter. Nothing happens unless
     * hasPendingUpdate is set, and the flag is cleared only after both steps have run.
     */
    private void applyPendingUpdates() {
        synchronized (pendingLock) {
            if (hasPendingUpdate) {
                IntBuffer alignment = IntBuffer.allocate(1);
                // Saves the current unpack alignment so it can be put back afterwards; later GL
                // code in the pipeline sees the same state it had before this call.
                GLES20.glGetIntegerv(3317, alignment);
                // Alignment 1 lets rows of any width be read without padding.
                GLES20.glPixelStorei(3317, 1);
                if (pendingBitmap != null) {
                    int textureId = this.pendingTextureId;
                    // A texture id of -1 means no texture has been created yet, so the bitmap
                    // stays pending and is retried on a later call.
                    if (textureId != -1) {
                        GLES20.glBindTexture(3553, textureId);
                        GLUtils.texImage2D(3553, 0, pendingBitmap, 0);
                        GLES20.glBindTexture(3553, 0);
                        pendingBitmap = null;
                    }
                }
                GLES20.glPixelStorei(3317, alignment.get(0));
                if (bronzerData != null) {
                    for (int i = 0; i < bronzerFilters.length; i++) {
                        // Bronzer data is indexed by detected face, while filters are indexed by
                        // drawing position, so each filter takes the face that the current sort
                        // order puts at its position.
                        int faceIndex = getSortedFaceIndex(i);
                        bronzerFilters[i].setBronzerData(bronzerData[faceIndex]);
                    }
                }
                hasPendingUpdate = false;
            }
        }
    }

    private void releaseFrameBuffers() {
        int[] textures = this.frameBufferTextures;
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            this.frameBufferTextures = null;
        }
        int[] buffers = frameBuffers;
        if (buffers != null) {
            GLES20.glDeleteFramebuffers(buffers.length, buffers, 0);
            frameBuffers = null;
        }
        releaseOffscreenBuffers();
    }

    /**
     * Fills faceOrder with a permutation of the three face slots. With sorting off it is the
     * identity 0,1,2. With sorting on, it starts from the previous order and moves larger faces
     * later. Slots with no detected face count as size 0.
     */
    private void sortFacesBySize() {
        boolean sortEnabled = liveSettings.sortFaces;
        int i = 0;
        if (!sortEnabled) {
            for (; i < 3; i++) {
                faceOrder[i] = i;
            }
            return;
        }
        int[] order = new int[3];
        int[] sizes = new int[3];
        for (int face = 0; face < 3; face++) {
            order[face] = faceOrder[face];
            sizes[face] = 0;
            if (faceDetected[face]) {
                sizes[face] = frameInformation[face].face_size;
            }
        }
        // Bubble sort that only swaps when a face is more than 10% larger than the next one
        for (int pass = 0; pass < 3; pass++) {
            boolean swapped = false;
            int next;
            for (int pos = 0; pos < 2; pos = next) {
                int current = order[pos];
                next = pos + 1;
                int following = order[next];
                int currentSize = sizes[current];
                int followingSize = sizes[following];
                // The 10% margin keeps two faces of almost equal size from swapping every frame.
                // For example, sizes 105 and 100 stay in place, because 5 is not more than 10,
                // while 111 and 100 swap.
                if (currentSize - followingSize > followingSize * 0.1F) {
                    order[pos] = following;
                    order[next] = current;
                    swapped = true;
                }
            }
            // A pass with no swap means the order is stable, so the remaining passes are skipped.
            // Three passes are enough to settle three elements.
            if (!swapped) {
                break;
            }
        }
        // i is still 0 here, because the identity branch returned before using it.
        for (; i < 3; i++) {
            faceOrder[i] = order[i];
        }
    }

    /**
     * Stores a new mask for slot 0 (primary) or slot 1 (secondary), to be uploaded later on the GL
     * thread by uploadMaskTextures. It returns false when masks are off or pixels does not hold
     * exactly maskWidth*maskHeight entries. In mode 2 it also copies two byte planes. It returns
     * true once the data is queued and maskDirty is set.
     */
    private boolean setMaskData(boolean primary, int[] pixels, byte[] firstPlane, byte[] secondPlane, int planeWidth, int planeHeight, int mode) {
        if (!maskEnabled) {
            return false;
        }
        if (pixels.length != maskWidth * maskHeight) {
            return false;
        }
        synchronized (maskLock) {
            int slot;
            if (primary) {
                slot = 0;
            } else {
                slot = 1;
            }
            // Frees the previous bitmap of this slot before it is replaced, so an upload still
            // pending for it is dropped.
            recycleMaskBitmap(slot);
            maskBitmaps[slot] = Bitmap.createBitmap(pixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            if (maskBitmaps[slot].getWidth() != maskWidth || maskBitmaps[slot].getHeight() != maskHeight) {
                return false;
            }
            // Bounds go into the pending rect and are copied to maskBounds only when the texture
            // is uploaded. This keeps the bounds in step with the texture that is actually on
            // screen.
            computeMaskBounds(pendingMaskBounds[slot], pixels, 0);
            if (mode == 2) {
                planeWidths[slot] = planeWidth;
                planeHeights[slot] = planeHeight;
                // Each plane holds two levels, the second at half width and height
                for (int level = 0; level < 2; level++) {
                    // For example, a 64x48 plane gives level 0 with 3072 bytes and level 1 with
                    // 32x24 = 768 bytes. The input arrays must therefore hold at least 3840 bytes
                    // each, or put throws.
                    int size = (planeWidth >> level) * (planeHeight >> level);
                    ByteBuffer buffer = firstPlaneBuffers[slot][level];
                    // A buffer is reused only when its size already matches, so repeated calls at
                    // the same resolution allocate nothing.
                    if (buffer == null || buffer.array().length != size) {
                        firstPlaneBuffers[slot][level] = ByteBuffer.allocate(size);
                    }
                    ByteBuffer buffer1 = secondPlaneBuffers[slot][level];
                    if (buffer1 == null || buffer1.array().length != size) {
                        secondPlaneBuffers[slot][level] = ByteBuffer.allocate(size);
                    }
                    for (int layer = 0; layer < 3; layer++) {
                        // Per-layer plane data for this slot is dropped, because the new base mask
                        // replaces it.
                        layerFirstPlaneBuffers[layer][slot][level] = null;
                        layerSecondPlaneBuffers[layer][slot][level] = null;
                    }
                }
                // Both levels are packed back to back in the source arrays, and offset moves past
                // level 0 to reach level 1.
                int offset = 0;
                for (int level = 0; level < 2; level++) {
                    int size = (planeWidths[slot] >> level) * (planeHeights[slot] >> level);
                    ((Buffer) firstPlaneBuffers[slot][level]).clear();
                    firstPlaneBuffers[slot][level].put(firstPlane, offset, size);
                    ((Buffer) firstPlaneBuffers[slot][level]).position(0);
                    ((Buffer) secondPlaneBuffers[slot][level]).clear();
                    secondPlaneBuffers[slot][level].put(secondPlane, offset, size);
                    ((Buffer) secondPlaneBuffers[slot][level]).position(0);
                    offset += size;
                }
            }
            // The new mask makes earlier per-layer masks for this slot out of date.
            for (int layer = 0; layer < 3; layer++) {
                layerMaskValid[layer][slot] = false;
            }
            maskDirty[slot] = true;
        }
        return true;
    }

    /**
     * faceIndex -1 frees the shared bitmaps, 0..2 frees that face's bitmaps, and any other value
     * is ignored. Each array is nulled after recycling, so a second call does nothing.
     */
    private void recycleBitmaps(int faceIndex) {
        if (faceIndex >= -1 && faceIndex < 3) {
            int i = 0;
            if (faceIndex == -1) {
                Bitmap[] bitmaps = sharedBitmaps;
                int length;
                if (bitmaps != null) {
                    length = bitmaps.length;
                } else {
                    length = 0;
                }
                if (length != 0) {
                    for (; i < length; i++) {
                        sharedBitmaps[i].recycle();
                    }
                    sharedBitmaps = null;
                }
                return;
            }
            Bitmap[] bitmaps = faceBitmaps[faceIndex];
            int length;
            if (bitmaps != null) {
                length = bitmaps.length;
            } else {
                length = 0;
            }
            if (length != 0) {
                for (; i < length; i++) {
                    faceBitmaps[faceIndex][i].recycle();
                }
                faceBitmaps[faceIndex] = null;
            }
        }
    }

    /**
     * Uploads the bitmaps of each valid face that is dirty and then recycles them, because after
     * upload only the textures are needed. Must run on the GL thread.
     */
    private void uploadFaceBitmaps() {
        synchronized (faceBitmapLock) {
            boolean uploaded = false;
            int validCount = 0;
            for (int face = 0; face < 3; face++) {
                if (faceBitmapValid[face]) {
                    validCount++;
                    if (faceBitmapDirty[face]) {
                        deleteFaceBitmapTextures(face);
                        Bitmap bitmap = faceFirstBitmaps[face];
                        if (bitmap != null && !bitmap.isRecycled()) {
                            faceFirstTextures[face] = OpenGlUtils.loadTexture(faceFirstBitmaps[face], -1, false);
                        }
                        Bitmap bitmap1 = faceSecondBitmaps[face];
                        if (bitmap1 != null && !bitmap1.isRecycled()) {
                            faceSecondTextures[face] = OpenGlUtils.loadTexture(faceSecondBitmaps[face], -1, false);
                        }
                        recycleFaceBitmaps(face);
                        faceBitmapDirty[face] = false;
                        uploaded = true;
                    }
                }
            }
            // When all three faces have their own textures and at least one was just refreshed,
            // the shared fallback (index -1) is no longer used and is freed.
            if (uploaded && validCount == 3) {
                deleteFaceBitmapTextures(-1);
                recycleFaceBitmaps(-1);
            }
        }
    }

    private void releaseAlphaMaskBuffer(int slot, int layer) {
        if (layer == -1) {
            alphaMaskBuffers[slot] = null;
            return;
        }
        layerAlphaMaskBuffers[layer][slot] = null;
    }

    /**
     * Uploads the queued masks for both slots, first the base mask and its two plane levels, then
     * each dirty per-layer mask. Runs under maskLock so setMaskData cannot replace buffers during
     * the upload.
     */
    private void uploadMaskTextures() {
        synchronized (maskLock) {
            for (int slot = 0; slot < 2; slot++) {
                if (maskDirty[slot]) {
                    deleteMaskTextures(slot, -1);
                    Bitmap bitmap = maskBitmaps[slot];
                    if (bitmap != null && !bitmap.isRecycled()) {
                        maskTextures[slot] = OpenGlUtils.loadTexture(maskBitmaps[slot], -1, false);
                    }
                    maskBounds[slot].set(pendingMaskBounds[slot]);
                    IntBuffer alignment = IntBuffer.allocate(1);
                    GLES20.glGetIntegerv(3317, alignment);
                    GLES20.glPixelStorei(3317, 1);
                    for (int level = 0; level < 2; level++) {
                        int firstTexture = firstPlaneTextures[slot][level];
                        // -1 marks a plane texture that has not been created yet. It is created
                        // once with its sampling parameters, and later updates only re-specify the
                        // image.
                        if (firstTexture == -1) {
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(3553, firstPlaneTextures[slot][level] = ids[0]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0F);
                            GLES20.glTexParameterf(3553, 10241, 9729.0F);
                            GLES20.glTexParameterf(3553, 10242, 33071.0F);
                            GLES20.glTexParameterf(3553, 10243, 33071.0F);
                            // Each level is its own texture, one byte per texel, sized
                            // width>>level by height>>level.
                            GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121, firstPlaneBuffers[slot][level]);
                        } else {
                            GLES20.glBindTexture(3553, firstTexture);
                            GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121, firstPlaneBuffers[slot][level]);
                        }
                        int secondTexture = secondPlaneTextures[slot][level];
                        if (secondTexture == -1) {
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(3553, secondPlaneTextures[slot][level] = ids[0]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0F);
                            GLES20.glTexParameterf(3553, 10241, 9729.0F);
                            GLES20.glTexParameterf(3553, 10242, 33071.0F);
                            GLES20.glTexParameterf(3553, 10243, 33071.0F);
                            GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121, secondPlaneBuffers[slot][level]);
                        } else {
                            GLES20.glBindTexture(3553, secondTexture);
                            GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121, secondPlaneBuffers[slot][level]);
                        }
                    }
                    GLES20.glPixelStorei(3317, alignment.get(0));
                    maskDirty[slot] = false;
                    // The CPU-side copy is released once it has been uploaded.
                    releaseMaskData(slot, -1);
                }
                boolean uploaded = false;
                int validCount = 0;
                for (int layer = 0; layer < 3; layer++) {
                    if (layerMaskValid[layer][slot]) {
                        validCount++;
                        if (layerMaskDirty[layer][slot]) {
                            deleteMaskTextures(slot, layer);
                            Bitmap bitmap = layerMaskBitmaps[layer][slot];
                            if (bitmap != null && !bitmap.isRecycled()) {
                                layerMaskTextures[layer][slot] = OpenGlUtils.loadTexture(layerMaskBitmaps[layer][slot], -1, false);
                            }
                            layerMaskBounds[layer][slot].set(pendingLayerMaskBounds[layer][slot]);
                            IntBuffer alignment = IntBuffer.allocate(1);
                            GLES20.glGetIntegerv(3317, alignment);
                            GLES20.glPixelStorei(3317, 1);
                            for (int level = 0; level < 2; level++) {
                                int firstTexture = layerFirstPlaneTextures[layer][slot][level];
                                if (firstTexture == -1) {
                                    int[] ids = new int[1];
                                    GLES20.glGenTextures(1, ids, 0);
                                    GLES20.glBindTexture(3553, layerFirstPlaneTextures[layer][slot][level] = ids[0]);
                                    GLES20.glTexParameterf(3553, 10240, 9729.0F);
                                    GLES20.glTexParameterf(3553, 10241, 9729.0F);
                                    GLES20.glTexParameterf(3553, 10242, 33071.0F);
                                    GLES20.glTexParameterf(3553, 10243, 33071.0F);
                                    GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121,
                                            layerFirstPlaneBuffers[layer][slot][level]);
                                } else {
                                    GLES20.glBindTexture(3553, firstTexture);
                                    GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121,
                                            layerFirstPlaneBuffers[layer][slot][level]);
                                }
                                int secondTexture = layerSecondPlaneTextures[layer][slot][level];
                                if (secondTexture == -1) {
                                    int[] ids = new int[1];
                                    GLES20.glGenTextures(1, ids, 0);
                                    GLES20.glBindTexture(3553, layerSecondPlaneTextures[layer][slot][level] = ids[0]);
                                    GLES20.glTexParameterf(3553, 10240, 9729.0F);
                                    GLES20.glTexParameterf(3553, 10241, 9729.0F);
                                    GLES20.glTexParameterf(3553, 10242, 33071.0F);
                                    GLES20.glTexParameterf(3553, 10243, 33071.0F);
                                    GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121,
                                            layerSecondPlaneBuffers[layer][slot][level]);
                                } else {
                                    GLES20.glBindTexture(3553, secondTexture);
                                    GLES20.glTexImage2D(3553, 0, 6406, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, 6406, 5121,
                                            layerSecondPlaneBuffers[layer][slot][level]);
                                }
                            }
                            GLES20.glPixelStorei(3317, alignment.get(0));
                            layerMaskDirty[layer][slot] = false;
                            releaseMaskData(slot, layer);
                            uploaded = true;
                        }
                    }
                }
                // If all three layers have their own masks and one was just refreshed, the base
                // mask of this slot is no longer needed.
                if (uploaded && validCount == 3) {
                    deleteMaskTextures(slot, -1);
                    releaseMaskData(slot, -1);
                }
            }
        }
    }

    /**
     * Frees the offscreen render and frame buffers and clears offscreenReady so they are rebuilt
     * before the next use. A second call does nothing because the arrays are nulled.
     */
    final void releaseOffscreenBuffers() {
        int[] renderBuffers = this.offscreenRenderBuffers;
        if (renderBuffers != null) {
            GLES20.glDeleteRenderbuffers(renderBuffers.length, renderBuffers, 0);
            this.offscreenRenderBuffers = null;
        }
        int[] buffers = this.offscreenFrameBuffers;
        if (buffers != null) {
            GLES20.glDeleteFramebuffers(buffers.length, buffers, 0);
            this.offscreenFrameBuffers = null;
        }
        offscreenReady = false;
    }

    /**
     * Same scheme as uploadMaskTextures, for single-channel alpha masks of size maskWidth by
     * maskHeight. Here the texture is always recreated rather than updated in place.
     */
    private void uploadAlphaMasks() {
        synchronized (alphaMaskLock) {
            for (int slot = 0; slot < 2; slot++) {
                if (alphaMaskDirty[slot]) {
                    deleteAlphaMaskTextures(slot, -1);
                    IntBuffer alignment = IntBuffer.allocate(1);
                    GLES20.glGetIntegerv(3317, alignment);
                    GLES20.glPixelStorei(3317, 1);
                    int[] ids = new int[1];
                    GLES20.glGenTextures(1, ids, 0);
                    GLES20.glBindTexture(3553, alphaMaskTextures[slot] = ids[0]);
                    GLES20.glTexParameterf(3553, 10240, 9729.0F);
                    GLES20.glTexParameterf(3553, 10241, 9729.0F);
                    GLES20.glTexParameterf(3553, 10242, 33071.0F);
                    GLES20.glTexParameterf(3553, 10243, 33071.0F);
                    ((Buffer) alphaMaskBuffers[slot]).rewind();
                    GLES20.glTexImage2D(3553, 0, 6406, maskWidth, maskHeight, 0, 6406, 5121, alphaMaskBuffers[slot]);
                    GLES20.glPixelStorei(3317, alignment.get(0));
                    alphaMaskBounds[slot].set(pendingAlphaMaskBounds[slot]);
                    alphaMaskDirty[slot] = false;
                    releaseAlphaMaskBuffer(slot, -1);
                }
                boolean uploaded = false;
                int validCount = 0;
                for (int layer = 0; layer < 3; layer++) {
                    if (layerAlphaMaskValid[layer][slot]) {
                        validCount++;
                        if (layerAlphaMaskDirty[layer][slot]) {
                            deleteAlphaMaskTextures(slot, layer);
                            IntBuffer alignment = IntBuffer.allocate(1);
                            GLES20.glGetIntegerv(3317, alignment);
                            GLES20.glPixelStorei(3317, 1);
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(3553, layerAlphaMaskTextures[layer][slot] = ids[0]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0F);
                            GLES20.glTexParameterf(3553, 10241, 9729.0F);
                            GLES20.glTexParameterf(3553, 10242, 33071.0F);
                            GLES20.glTexParameterf(3553, 10243, 33071.0F);
                            ((Buffer) layerAlphaMaskBuffers[layer][slot]).rewind();
                            GLES20.glTexImage2D(3553, 0, 6406, maskWidth, maskHeight, 0, 6406, 5121, layerAlphaMaskBuffers[layer][slot]);
                            GLES20.glPixelStorei(3317, alignment.get(0));
                            layerAlphaMaskBounds[layer][slot].set(pendingLayerAlphaMaskBounds[layer][slot]);
                            layerAlphaMaskDirty[layer][slot] = false;
                            releaseAlphaMaskBuffer(slot, layer);
                            uploaded = true;
                        }
                    }
                }
                if (uploaded && validCount == 3) {
                    deleteAlphaMaskTextures(slot, -1);
                    releaseAlphaMaskBuffer(slot, -1);
                }
            }
        }
    }

    /**
     * Expects at least three entries. Checks only faces 0..2.
     */
    private static boolean isAnyFoundationEnabled(CLMakeupLiveFoundationFilter.LiveFoundationData[] datas) {
        for (int i = 0; i < 3; i++) {
            if (datas[i].is_enabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same index convention as recycleBitmaps. Entries equal to -1 were never created and are
     * skipped. The loaded flag is cleared even when there was nothing to delete.
     */
    private void deleteTextures(int faceIndex) {
        if (faceIndex >= -1 && faceIndex < 3) {
            if (faceIndex == -1) {
                int[] textures = sharedTextures;
                int length;
                if (textures != null) {
                    length = textures.length;
                } else {
                    length = 0;
                }
                if (length != 0) {
                    for (int i = 0; i < length; i++) {
                        int[] current = sharedTextures;
                        if (current[i] != -1) {
                            GLES20.glDeleteTextures(1, current, i);
                            sharedTextures[i] = -1;
                        }
                    }
                    sharedTextures = null;
                }
                sharedTexturesLoaded = false;
                return;
            }
            int[] textures = faceTextures[faceIndex];
            int length;
            if (textures != null) {
                length = textures.length;
            } else {
                length = 0;
            }
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    int[] current = faceTextures[faceIndex];
                    if (current[i] != -1) {
                        GLES20.glDeleteTextures(1, current, i);
                        faceTextures[faceIndex][i] = -1;
                    }
                }
                faceTextures[faceIndex] = null;
            }
            faceTexturesLoaded[faceIndex] = false;
        }
    }
}
