package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLES30;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

/**
 * Live makeup filter that holds per-face sub-filters for up to three faces plus a frame-wide
 * state. Setters may run on other threads and only stage data under a lock with a dirty flag. The
 * apply methods upload that data on the GL thread.
 */
public class CLMakeupLiveFilter extends GPUImageFilter {

    private static final int eyelinerOrdinal = MakeupLiveFeatures.EYELINER.ordinal();
    private int frameWidth;
    private int frameHeight;
    private int bitmapCount;
    private Bitmap[] frameBitmapCache;
    private int bufferWidth;
    private int bufferHeight;
    private ByteBuffer pendingLeftBuffer;
    private ByteBuffer pendingRightBuffer;
    private int[] blitFramebuffers;
    private int[] bufferHandles;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private BrowPaintFilter[] blush3DProtectFilters;
    private CLMakeupLiveLiplinerFilter[] lipLinerFilters;
    private CLMakeupLiveFoundationFilter[] foundationFilters;
    private CLMakeupLiveFaceReshapeFilter[] faceReshapeFilters;
    private CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private EyelashFilter[] extraFilterSet;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;
    List<CosmeticBaseFilter> featureMetadataList;
    private boolean[] featureEnabled;
    private int[] faceIndices;
    private boolean[] faceEnabled;
    private final Object faceLock2;
    private final Object faceLock3;
    private boolean frameReady;
    private int[] boundTextures;
    private boolean[] faceDirty;
    private boolean[][] faceGridDirty;
    private boolean[][] flagsGridB;
    private ByteBuffer[][] layerBuffers;
    private Rect[][] layerRectsB;
    private int[][] layerTextureIds;
    private boolean[][] layerActive;
    private ByteBuffer[][] faceBuffers;
    private Rect[][] faceRectsSource;
    private boolean[][] faceReady2;
    private Bitmap[] frameBitmaps;
    private Bitmap[][] bitmapGrid;
    private Rect[][] faceLayerRects;
    private ByteBuffer[][] frameDataA;
    private ByteBuffer[][] frameDataB;
    private ByteBuffer[][][] groupLeftBuffers;
    private ByteBuffer[][][] groupRightBuffers;
    private float dynamicRangeLevel;
    private CLMakeupLive3DFilter.RenderTarget faceArtTrackingData;
    private Object bitmapLock;
    private boolean multisampleReady;
    private int sourceWidth;
    private int sourceHeight;
    private boolean bitmapsReady;
    private boolean[] groupBitmapReady;
    private int[] groupCounts;
    private Bitmap[][] groupBitmapSets;
    private boolean[] layerEnabled;
    private Object bufferLock;
    private boolean bufferDirty;
    private boolean[] bufferUploadDirty;
    private boolean dirty;
    private int faceCount;
    private boolean[] bufferEnabled;
    private Object meshLock;
    private int[] meshIndices;
    private boolean[] meshDirty;
    private boolean[] meshUpdated;
    private byte[][] meshReferences;
    private Object textureLock;
    private int maskTextureId;
    private boolean maskTextureDirty;
    private ByteBuffer pendingMaskPixels;
    private Object dualTextureLock;
    private int dualTextureId;
    private int dualTextureId2;
    private boolean dualTextureDirty;
    private ByteBuffer pendingDualPixels;
    private ByteBuffer pendingDualPixels2;
    private final Object pixelLock;
    private boolean pixelDirty;
    private ByteBuffer pendingPixels;
    private int pixelTextureId;
    private Rect pixelRect;
    private Rect pendingRect;
    private ByteBuffer[] layerBufferA;
    private ByteBuffer[] layerBufferB;
    private FaceHelper faceHelper;
    private CLMakeupLiveLipStickFilter.LipstickData[] lipstickData;
    private CLMakeupLiveLiplinerFilter.LiplinerData[] liplinerData;
    private CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[] teethWhitenData;
    private CLMakeupLiveSmoothFilter.LiveSmoothMetadata[] smoothData;
    private CLMakeupLiveConcealerFilter.LiveConcealerMetadata[] concealerData;
    private CLMakeupLiveFoundationFilter.LiveFoundationMeshData[] foundationMeshData;
    private CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[] faceReshapeData;
    private LiveDynamicRangeMetadata[] dynamicRangeData;
    private CLMakeupLiveHairDyeFilter.HairDyeData[] hairDyeData;
    private CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[] eyebrow3DData;
    private CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[] eyebrowWarp3DMetadatas;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewearData;
    private CLMakeupLive3DFilter.FaceMeshState[] maskMeshStates;
    private EyelashFilter.FaceRenderSize[] faceModelLayers;
    private int[] faceOrder;
    private CLMakeupLive3DFilter.FaceMeshState[] faceMeshStates;
    private boolean fboReady;

    /**
     * Uploads a staged mask texture on the GL thread and hands each blush-protect filter its mesh
     * state. Runs only when maskTextureDirty is set, and clears the flag afterwards so the upload
     * happens once per staging.
     */
    private void applyPendingTextures() {
        synchronized (textureLock) {
            if (maskTextureDirty) {
                IntBuffer savedUnpack = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack);
                // Alignment 1 lets rows of tightly packed RGBA data upload without padding
                // assumptions. The previous value is restored afterwards so other uploads in the
                // same context are unaffected.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

                // An id of -1 means no texture has been created yet. In that case the pixels stay
                // pending, but the dirty flag is still cleared below.
                if (pendingMaskPixels != null && maskTextureId != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
                    // The mask texture is always uploaded at a fixed 1080x1160 size.
                    // pendingMaskPixels must therefore hold at least 1080*1160*4 = 5,011,200
                    // bytes.
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
                            GLES20.GL_RGBA, 1080, 1160, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingMaskPixels);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    pendingMaskPixels = null;
                }

                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack.get(0));

                if (maskMeshStates != null) {
                    // The filter slot i reads the state of face remapFaceIndex(i), not face i.
                    // This assumes blush3DProtectFilters has at most three entries.
                    for (int i = 0; i < blush3DProtectFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        blush3DProtectFilters[i].setMeshState(maskMeshStates[faceIdx]);
                    }
                }

                maskTextureDirty = false;
            }
        }
    }

    /**
     * Same staging pattern as applyPendingTextures, but for two textures whose sizes come from
     * faceModelLayers[0]. faceModelLayers must be non-null whenever either pending buffer is set,
     * because the size is read before the null check further down.
     */
    private void applyPendingDualTextures() {
        synchronized (dualTextureLock) {
            if (dualTextureDirty) {
                IntBuffer savedUnpack = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

                if (pendingDualPixels != null && dualTextureId != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dualTextureId);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
                            GLES20.GL_RGBA, faceModelLayers[0].textureWidth, faceModelLayers[0].textureHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingDualPixels);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    pendingDualPixels = null;
                }
                // The second texture is uploaded independently of the first, so either one may be
                // pending alone.
                if (pendingDualPixels2 != null && dualTextureId2 != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dualTextureId2);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
                            GLES20.GL_RGBA, faceModelLayers[0].secondTextureWidth, faceModelLayers[0].secondTextureHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingDualPixels2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    pendingDualPixels2 = null;
                }

                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack.get(0));

                if (faceModelLayers != null) {
                    // Each eyelash filter receives the render size of its remapped face.
                    for (int i = 0; i < extraFilterSet.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        extraFilterSet[i].setRenderSize(faceModelLayers[faceIdx]);
                    }
                }

                dualTextureDirty = false;
            }
        }
    }

    /**
     * Records a new distortion buffer size. Non-positive or unchanged sizes are ignored.
     */
    private void updateFrameSize(int newWidth, int newHeight) {
        synchronized (bufferLock) {
            boolean sizeChanged = false;
            if (newWidth > 0 && newHeight > 0) {
                if (bufferWidth != newWidth || bufferHeight != newHeight) {
                    sizeChanged = true;
                }
            }
            if (sizeChanged) {
                bufferWidth = newWidth;
                bufferHeight = newHeight;
                // After a resize, data staged at the old size would be the wrong length, so every
                // pending upload flag is dropped. dirty marks that a size is now known, and
                // setDistortionData requires it.
                bufferDirty = false;
                for (int i = 0; i < 3; i++) {
                    bufferUploadDirty[i] = false;
                }
                dirty = true;
            }
        }
    }

    // Bounding box of the non-zero mask pixels; falls back to the whole frame when none are set.
    private boolean findAlphaBounds(Rect outRect, byte[] pixelData, int offset) {
        if (outRect == null) {
            return false;
        }

        // The bounds start out inverted (top=height, bottom=-1) so that the first hit sets them.
        // The arrays are one byte or one int per pixel, row-major, frameWidth wide. The offset
        // argument is not used.
        outRect.top = frameHeight;
        outRect.bottom = -1;
        outRect.left = frameWidth;
        outRect.right = -1;

        for (int row = 0; row < frameHeight; ++row) {
            int rowOffset = row * frameWidth;
            int col;
            for (col = 0; col < frameWidth; ++col) {
                if ((pixelData[rowOffset + col] & 0xFF) > 0) {
                    outRect.top = Math.min(outRect.top, row);
                    outRect.bottom = Math.max(outRect.bottom, row);
                    outRect.left = Math.min(outRect.left, col);
                    break;
                }
            }
            // The right-edge scan stops at the first column found from the left, so each row is
            // read at most once. For example, in a 10-wide row with hits at columns 2 and 7, the
            // left scan stops at 2 and the right scan stops at 7.
            for (int rightIdx = frameWidth - 1; rightIdx >= col; --rightIdx) {
                if ((pixelData[rowOffset + rightIdx] & 0xFF) > 0) {
                    outRect.right = Math.max(outRect.right, rightIdx);
                    break;
                }
            }
        }

        // Note the fallback uses bottom=frameHeight and right=frameWidth, which are exclusive
        // bounds. Found bounds are inclusive instead: a single pixel at (3,4) gives left=right=3
        // and top=bottom=4.
        if (outRect.top == frameHeight ||
                outRect.bottom == -1 ||
                outRect.left == frameWidth ||
                outRect.right == -1) {
            outRect.top = 0;
            outRect.bottom = frameHeight;
            outRect.left = 0;
            outRect.right = frameWidth;
        }

        return true;
    }

    // Bounding box of the pixels with a non-zero alpha; falls back to the whole frame when none are set.
    private boolean findArgbBounds(Rect outRect, int[] pixels, int offset) {
        if (outRect == null) {
            return false;
        }

        outRect.top = frameHeight;
        outRect.bottom = -1;
        outRect.left = frameWidth;
        outRect.right = -1;

        for (int row = 0; row < frameHeight; ++row) {
            int rowOffset = row * frameWidth;
            int col;
            for (col = 0; col < frameWidth; ++col) {
                // The unsigned shift isolates the alpha byte of an ARGB int.
                if (pixels[rowOffset + col] >>> 24 > 0) {
                    outRect.top = Math.min(outRect.top, row);
                    outRect.bottom = Math.max(outRect.bottom, row);
                    outRect.left = Math.min(outRect.left, col);
                    break;
                }
            }
            for (int rightIdx = frameWidth - 1; rightIdx >= col; --rightIdx) {
                if (pixels[rowOffset + rightIdx] >>> 24 > 0) {
                    outRect.right = Math.max(outRect.right, rightIdx);
                    break;
                }
            }
        }

        if (outRect.top == frameHeight ||
                outRect.bottom == -1 ||
                outRect.left == frameWidth ||
                outRect.right == -1) {
            outRect.top = 0;
            outRect.bottom = frameHeight;
            outRect.left = 0;
            outRect.right = frameWidth;
        }

        return true;
    }

    /**
     * Maps 0,1,2 to faceOrder[2], faceOrder[1], faceOrder[0], so the order is reversed. The index
     * must be in the range 0..2.
     */
    private int remapFaceIndex(int index) {
        return faceOrder[2 - index];
    }

    private static boolean isValidRegion(CLMakeupLive3DFilter.RenderTarget bounds) {
        return bounds.width > 0 && bounds.height > 0;
    }

    /**
     * Creates a 4x multisample RGBA8 renderbuffer FBO at the output size. fboReady stays false if
     * the output size is unknown or the device supports fewer than 4 samples.
     */
    final void initMultisampleFramebuffer() {
        int width = outputWidth;
        int height = outputHeight;
        if (width > 0 && height > 0) {
            IntBuffer maxSamples = IntBuffer.allocate(1);
            GLES20.glGetIntegerv(GLES30.GL_MAX_SAMPLES, maxSamples);
            if (maxSamples.get(0) < 4) {
                fboReady = false;
            } else {
                blitFramebuffers = new int[1];
                bufferHandles = new int[1];

                GLES20.glGenFramebuffers(1, blitFramebuffers, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blitFramebuffers[0]);

                GLES20.glGenRenderbuffers(1, bufferHandles, 0);
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, bufferHandles[0]);
                // This call needs GLES 3.0. The sample count of 4 matches the GL_MAX_SAMPLES check
                // above.
                GLES30.glRenderbufferStorageMultisample(GLES20.GL_RENDERBUFFER, 4, GLES30.GL_RGBA8, width, height);
                GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER, bufferHandles[0]);

                // Unbinding both objects leaves the default framebuffer current for the caller.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);

                fboReady = true;
            }
        } else {
            fboReady = false;
        }
    }

    /**
     * Uploads staged full-frame RGBA pixels (frameWidth*frameHeight*4 bytes) and publishes the
     * matching rect. The rect is copied even when no texture id exists yet.
     */
    private void applyPendingPixels() {
        synchronized (pixelLock) {
            if (pixelDirty) {
                IntBuffer savedUnpack = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

                if (pendingPixels != null && pixelTextureId != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pixelTextureId);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
                            GLES20.GL_RGBA, frameWidth, frameHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingPixels);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    pendingPixels = null;
                }

                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack.get(0));

                pixelRect.set(pendingRect);

                pixelDirty = false;
            }
        }
    }

    /**
     * A faceIndex of -1 releases the frame-wide bitmap and buffers for the feature. Otherwise only
     * that face's slot is released. Both the left and right buffer pairs are cleared.
     */
    private void recycleBitmaps(int featureIndex, int faceIndex) {
        if (faceIndex == -1) {
            if (frameBitmaps[featureIndex] != null && !frameBitmaps[featureIndex].isRecycled()) {
                frameBitmaps[featureIndex].recycle();
            }
            frameBitmaps[featureIndex] = null;

            for (int i = 0; i < 2; i++) {
                frameDataA[featureIndex][i] = null;
                frameDataB[featureIndex][i] = null;
            }
        } else {
            if (bitmapGrid[faceIndex][featureIndex] != null && !bitmapGrid[faceIndex][featureIndex].isRecycled()) {
                bitmapGrid[faceIndex][featureIndex].recycle();
            }
            bitmapGrid[faceIndex][featureIndex] = null;

            for (int i = 0; i < 2; i++) {
                groupLeftBuffers[faceIndex][featureIndex][i] = null;
                groupRightBuffers[faceIndex][featureIndex][i] = null;
            }
        }
    }

    /**
     * Stages a per-eye frame mask for one face, or hands off to the frame-wide path when faceIndex
     * is -1. The mask must have exactly one byte per frame pixel. The array is wrapped, not
     * copied, so the caller must not reuse it.
     */
    public final boolean setFrameMask(boolean isLeftEye, byte[] maskData, int blendMode, int faceIndex) {
        if (faceIndex == -1) {
            return feedMaskFrame(isLeftEye, maskData, blendMode);
        } else {
            if (!frameReady) {
                return false;
            }

            // The same size check runs three times. It does not depend on idx.
            for (int idx = 0; idx < 3; idx++) {
                if (maskData.length != frameWidth * frameHeight) {
                    return false;
                }
            }

            synchronized (faceLock3) {
                int eyeIdx = isLeftEye ? 0 : 1;
                // The face's previous buffer for this eye is released before the new one is
                // stored.
                clearPixelBuffer(eyeIdx, faceIndex);
                layerBuffers[faceIndex][eyeIdx] = ByteBuffer.wrap(maskData);
                findAlphaBounds(layerRectsB[faceIndex][eyeIdx], maskData, 0);
                (isLeftEye ? leftEyeFilters[faceIndex] : rightEyeFilters[faceIndex]).setFrameMaskBlendMode(blendMode);
                layerActive[faceIndex][eyeIdx] = true;
                flagsGridB[faceIndex][eyeIdx] = true;
            }

            return true;
        }
    }

    /**
     * Splits one distortion blob into two equal halves (left and right). A faceIndex of -1 sets
     * the shared pair and disables every per-face override. Fails until updateFrameSize has seen a
     * valid size.
     */
    public final boolean setDistortionData(byte[] data, int faceIndex) {
        if (faceIndex < -1 || faceIndex >= 3) {
            return false;
        }

        synchronized (bufferLock) {
            if (!dirty) {
                return false;
            } else if (faceIndex == -1) {
                // Old shared data is cleared before the length check, so a short blob still
                // discards the previous data.
                clearByteBuffers();

                int halfSize = CLMakeupLiveFaceDistortionFilter.bufferSize(bufferWidth, bufferHeight);
                // The blob must hold two halves. For example, a half of 1000 bytes needs
                // data.length >= 2000. Extra trailing bytes are ignored.
                if (data.length < halfSize << 1) {
                    return false;
                }

                // Buffers are reused when their capacity already matches, which avoids a new
                // allocation on every frame.
                if (pendingLeftBuffer == null || pendingLeftBuffer.capacity() != halfSize) {
                    pendingLeftBuffer = ByteBuffer.allocate(halfSize);
                }
                if (pendingRightBuffer == null || pendingRightBuffer.capacity() != halfSize) {
                    pendingRightBuffer = ByteBuffer.allocate(halfSize);
                }

                pendingLeftBuffer.clear();
                pendingLeftBuffer.put(data, 0, halfSize);
                // Resetting the position to 0 makes the buffer readable from the start at upload
                // time.
                pendingLeftBuffer.position(0);

                pendingRightBuffer.clear();
                pendingRightBuffer.put(data, halfSize, halfSize);
                pendingRightBuffer.position(0);

                bufferDirty = true;

                for (int i = 0; i < 3; i++) {
                    bufferEnabled[i] = false;
                    faceDistortionFilters[i].markDirty();
                }
            } else {
                // As in the shared path, this face's old data is dropped even if validation then
                // fails.
                clearBuffers(faceIndex);

                int halfSize = CLMakeupLiveFaceDistortionFilter.bufferSize(bufferWidth, bufferHeight);
                if (data.length < halfSize << 1) {
                    return false;
                }

                if (layerBufferA[faceIndex] == null || layerBufferA[faceIndex].capacity() != halfSize) {
                    layerBufferA[faceIndex] = ByteBuffer.allocate(halfSize);
                }
                if (layerBufferB[faceIndex] == null || layerBufferB[faceIndex].capacity() != halfSize) {
                    layerBufferB[faceIndex] = ByteBuffer.allocate(halfSize);
                }

                layerBufferA[faceIndex].clear();
                layerBufferA[faceIndex].put(data, 0, halfSize);
                layerBufferA[faceIndex].position(0);

                layerBufferB[faceIndex].clear();
                layerBufferB[faceIndex].put(data, halfSize, halfSize);
                layerBufferB[faceIndex].position(0);

                faceDistortionFilters[faceIndex].markDirty();
                bufferEnabled[faceIndex] = true;
                bufferUploadDirty[faceIndex] = true;
            }

            return true;
        }
    }

    /**
     * Builds one bitmap per pyramid level, from startIndex through startIndex+count-1, out of a
     * packed ARGB array. Levels are stored back to back, and at least two levels are required. A
     * faceIndex of -1 sets the frame-wide set and disables every per-face set.
     */
    public final boolean setArgbBitmaps(int[] argbData, int startIndex, int count, int orientation, int faceIndex) {
        if (!multisampleReady) {
            return false;
        }

        if (startIndex < 0 || count < 2 || faceIndex < -1 || faceIndex >= 3) {
            return false;
        }

        int sw = sourceWidth;
        int sh = sourceHeight;
        int totalPixels = 0;
        // The length is checked against the summed size of all levels before any bitmap is
        // created, so setPixels cannot read past the end of the array.
        for (int i = startIndex; i < startIndex + count; i++) {
            int w = CLMakeupLiveEyeContactFilter.levelSize(sw, i);
            int h = CLMakeupLiveEyeContactFilter.levelSize(sh, i);
            totalPixels += w * h;
        }

        if (argbData.length < totalPixels) {
            return false;
        }

        synchronized (bitmapLock) {
            if (faceIndex == -1) {
                clearAllTextures();

                frameBitmapCache = new Bitmap[count];
                int offset = 0;
                for (int i = 0; i < count; i++) {
                    int idx = startIndex + i;
                    int w = CLMakeupLiveEyeContactFilter.levelSize(sourceWidth, idx);
                    int h = CLMakeupLiveEyeContactFilter.levelSize(sourceHeight, idx);
                    frameBitmapCache[i] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    frameBitmapCache[i].setPixels(argbData, offset, w, 0, 0, w, h);
                    // The offset advances by each level's pixel count, in the same order as the
                    // size check above.
                    offset += w * h;
                }

                for (int i = 0; i < 3; i++) {
                    eyeContactFilters[i].setLevels(startIndex, count, orientation);
                }

                bitmapCount = count;
                for (int i = 0; i < 3; i++) {
                    layerEnabled[i] = false;
                    groupBitmapReady[i] = false;
                }

                bitmapsReady = true;
            } else {
                recycleFaceBitmaps(faceIndex);

                groupBitmapSets[faceIndex] = new Bitmap[count];
                int offset = 0;
                for (int i = 0; i < count; i++) {
                    int idx = startIndex + i;
                    int w = CLMakeupLiveEyeContactFilter.levelSize(sourceWidth, idx);
                    int h = CLMakeupLiveEyeContactFilter.levelSize(sourceHeight, idx);
                    groupBitmapSets[faceIndex][i] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    groupBitmapSets[faceIndex][i].setPixels(argbData, offset, w, 0, 0, w, h);
                    offset += w * h;
                }

                eyeContactFilters[faceIndex].setLevels(startIndex, count, orientation);

                groupCounts[faceIndex] = count;
                layerEnabled[faceIndex] = true;
                groupBitmapReady[faceIndex] = true;
            }

            return true;
        }
    }

    /**
     * Feeds all-zero 8x8 data to every frame slot (2) and to every face/layer slot (3 faces x 4
     * layers), so each texture holds valid data before real input arrives. The buffer is rewound
     * before each use because the callee reads from its current position.
     */
    public final void prepareDummyTextures() {
        byte[] dummyData = new byte[16 * 16];
        for (int i = 0; i < 16 * 16; i++) {
            dummyData[i] = 0;
        }

        ByteBuffer buf = ByteBuffer.allocateDirect(16 * 16);
        buf.put(dummyData);

        for (int f = 0; f < 2; f++) {
            buf.rewind();
            setBufferFrame(buf, 8, 8, f);
        }

        for (int f = 0; f < 3; f++) {
            for (int l = 0; l < 4; l++) {
                buf.rewind();
                uploadPixels(buf, 8, 8, l, f);
            }
        }
    }

    public final void setFoundationIntensity(float intensity) {
        for (int i = 0; i < 3; i++) {
            foundationFilters[i].setIntensity(intensity);
        }
    }

    /**
     * Assigns mesh references to one face, or to all three when faceIndex is -1, and resets their
     * mesh state to defaults. Out-of-range indices are ignored. The refs array is shared, not
     * copied.
     */
    public void setFaceMeshData(byte[] refs, int faceIndex) {
        if (faceIndex >= 3 || faceIndex < -1) return;
        synchronized (meshLock) {
            float[] low = {0.0f, 0.0f, 0.0f};
            float[] high = {1.0f, 1.0f, 1.0f};
            float[] zero = {0.0f, 0.0f, 0.0f};
            float[] allOnes = {1.0f, 1.0f, 1.0f};

            if (refs != null) {
                // The high bounds are already 1, so this branch changes nothing.
                high[2] = 1.0f;
                high[1] = 1.0f;
                high[0] = 1.0f;
            }
            int start = Math.max(0, faceIndex);
            int end = faceIndex == -1 ? 3 : start + 1;
            for (int idx = start; idx < end; idx++) {
                meshReferences[idx] = refs;
                if (faceMeshStates[idx] == null) {
                    faceMeshStates[idx] = new CLMakeupLive3DFilter.FaceMeshState(null, null, null, low, high, zero, 1.0f, allOnes, 0.0f, 1.0f, 1.0f, 1.0f);
                } else {
                    faceMeshStates[idx].update(low, high, zero, 1.0f, allOnes, 0.0f, 1.0f, 1.0f, 1.0f);
                }
                // The state always carries that face's mesh index, including for a newly created
                // state.
                faceMeshStates[idx].index = meshIndices[idx];
                meshDirty[idx] = true;
                meshUpdated[idx] = true;
            }
        }
    }

    public final void setBlushIntensity(float intensity, int faceIndex) {
        if (faceIndex < -1 || faceIndex >= 3) {
            return;
        }
        if (faceIndex == -1) {
            for (int i = 0; i < 3; i++) {
                blush3DFilters[i].setIntensity(intensity);
            }
        } else {
            blush3DFilters[faceIndex].setIntensity(intensity);
        }
    }

    /**
     * The eye-mask counterpart of setFrameMask, using its own lock and its own buffers. A
     * faceIndex of -1 hands off to the frame-wide path. The mask must have one byte per frame
     * pixel and is wrapped, not copied.
     */
    public boolean setEyeMaskFrame(boolean isLeftEye, byte[] maskData, int blendMode, int faceIndex) {
        if (faceIndex == -1) {
            return feedFrame(isLeftEye, maskData, blendMode);
        } else {
            if (!frameReady) {
                return false;
            }

            if (maskData.length != frameWidth * frameHeight) {
                return false;
            }

            synchronized (faceLock2) {
                int eyeIdx = isLeftEye ? 0 : 1;

                clearTextureRef(eyeIdx, faceIndex);

                faceBuffers[faceIndex][eyeIdx] = ByteBuffer.wrap(maskData);
                findAlphaBounds(faceRectsSource[faceIndex][eyeIdx], maskData, 0);

                (isLeftEye ? leftEyeFilters[faceIndex] : rightEyeFilters[faceIndex]).setEyeMaskBlendMode(blendMode);

                faceReady2[faceIndex][eyeIdx] = true;
                faceGridDirty[faceIndex][eyeIdx] = true;
            }

            return true;
        }
    }

    public final void setEyebrow3DStyle(int styleIndex) {
        for (int i = 0; i < 3; i++) {
            eyebrow3DFilters[i].setStyle(styleIndex);
        }
    }
}
