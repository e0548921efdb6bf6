package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

public class CLMakeupLiveFilter extends GPUImageFilter {
    private static final int eyeContactFeature = MakeupLiveFeatures.EYECONTACTS.ordinal();
    private static final int eyelinerOrdinal = MakeupLiveFeatures.EYELINER.ordinal();
    private static final int eyeshadowIndex = MakeupLiveFeatures.EYESHADOW.ordinal();
    private static final int eyelinerProtectMaskIndex = MakeupLiveFeatures.EYELINER_PROTECT_MASK.ordinal();
    private static final int eyeshadowProtectMaskIndex = MakeupLiveFeatures.EYESHADOW_PROTECT_MASK.ordinal();
    private static final int lipstickIndex = MakeupLiveFeatures.LIPSTICK.ordinal();
    private static final int lipLinerOrdinal = MakeupLiveFeatures.LIPLINER.ordinal();
    private static final int smoothIndex = MakeupLiveFeatures.SMOOTH.ordinal();
    private static final int blushIndex = MakeupLiveFeatures.BLUSH.ordinal();
    private static final int blush3DFeature = MakeupLiveFeatures.BLUSH3D.ordinal();
    private static final int blush3DProtectMaskIndex = MakeupLiveFeatures.BLUSH3D_PROTECT_MASK.ordinal();
    private static final int eyelashIndex = MakeupLiveFeatures.EYELASH.ordinal();
    private static final int EYEBROW_WARP_ORDINAL = MakeupLiveFeatures.EYEBROW_WARP.ordinal();
    private static final int EYEBROW_ORDINAL = MakeupLiveFeatures.EYEBROW.ordinal();
    private static final int faceContourIndex = MakeupLiveFeatures.FACE_CONTOUR.ordinal();
    private static final int faceContourProtectMaskIndex = MakeupLiveFeatures.FACE_CONTOUR_PROTECT_MASK.ordinal();
    private static final int concealerFeature = MakeupLiveFeatures.CONCEALER.ordinal();
    private static final int bronzerIndex = MakeupLiveFeatures.BRONZER.ordinal();
    private static final int foundationFeature = MakeupLiveFeatures.FOUNDATION.ordinal();
    private static final int faceArtFeature = MakeupLiveFeatures.FACEART.ordinal();
    private static final int faceArtLayer2Feature = MakeupLiveFeatures.FACEART_LAYER2.ordinal();
    private static final int teethWhitenIndex = MakeupLiveFeatures.TEETH_WHITEN.ordinal();
    private static final int faceReshapeFeature = MakeupLiveFeatures.FACE_RESHAPE.ordinal();
    private static final int faceDistortionFeature = MakeupLiveFeatures.FACE_DISTORTION.ordinal();
    private static final int OBJECT3D_ORDINAL = MakeupLiveFeatures.OBJECT3D.ordinal();
    private static final int stickerFeature = MakeupLiveFeatures.STICKER.ordinal();
    private static final int HAIR_DYE_ORDINAL = MakeupLiveFeatures.HAIR_DYE.ordinal();
    private static final int CUBE_EYEWEAR_ORDINAL = MakeupLiveFeatures.CUBE_EYEWEAR.ordinal();
    private static final int earringFeature = MakeupLiveFeatures.EARRING.ordinal();
    private int eyebrowWidth;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] browFilters;
    private EyeFilter[] browStates;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private BrowPaintFilter[] blush3DProtectFilters;
    private CLMakeupLiveLipStickFilter[] lipstickFilters;
    private CLMakeupLiveLiplinerFilter[] lipLinerFilters;
    private CLMakeupLiveTeethWhitenFilter[] teethWhitenFilters;
    private CLMakeupLiveConcealerFilter[] concealerFilters;
    private CLMakeupLiveBronzerFilter[] bronzerFilters;
    private CLMakeupLiveFoundationFilter[] foundationFilters;
    private CLMakeupLiveFaceReshapeFilter[] faceReshapeFilters;
    private CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters;
    private CLMakeupLive3DFilter[] object3DFilters;
    private CLMakeupLiveFaceArtFilter[] faceArtFilters;
    private ExtraMakeupFilter[] extraFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarpFilters;
    private CLMakeupLiveFaceContourFilter[] faceContourFilters;
    private EyelashFilter[] extraFilterSet;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private EyeShadowFilter leftStateFilter;
    private EyeShadowFilter hairColorFilter;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;
    private final Object renderLock;
    private boolean frameReady2;
    private final Object bitmapLock2;
    private boolean hasPendingUpdate;
    private boolean[] frameReady3;
    private int[][] frameTextureIdsB;
    private ByteBuffer[][] frameDataA;
    private ByteBuffer[][] frameDataB;
    private int[][][] liplineTextureIdsA;
    private int[][][] liplineTextureIdsB;
    private ByteBuffer[][][] groupLeftBuffers;
    private ByteBuffer[][][] groupRightBuffers;
    private CLMakeupLive3DFilter.RenderTarget renderState;
    private int frameIndex;
    private Object eyebrowLock;
    private Object bitmapLockA;
    private Object faceArtLayer2Lock;
    private Object blushLock;
    private Object contourLock;
    private boolean previewMode;
    private Object dualTextureLock;
    private FeatureState faceInfo;
    private CLMakeupLiveLipStickFilter.LipstickData[] lipstickData;

    /**
     * Runs every per-frame data push under renderLock. Each texture upload helper takes its own
     * lock inside this one, releases it, and the update that follows takes the same lock again, so
     * both locks are held together only in the order renderLock first.
     */
    private void applyFeatures(boolean updateSecondary) {
        synchronized (this.renderLock) {
            if (this.faceInfo.enabled[smoothIndex]) {
                if (updateSecondary) {
                    this.hairColorFilter.setHairDyeData(this.hairDyeData[0]);
                }
                this.leftStateFilter.setHairDyeData(this.hairDyeData[0]);
            }
            if (this.faceInfo.enabled[HAIR_DYE_ORDINAL]) {
                this.hairDyeFilter.updateHairDyeData(this.hairDyeData[0]);
            }
            for (int i = 0; i < 3; i++) {
                if (this.faceInfo.mask[i]) {
                    if (this.faceInfo.enabled[eyeContactFeature]) {
                        // When frameReady2 is false, a fresh default range object is passed
                        // instead of the face's stored range.
                        if (this.frameReady2) {
                            this.eyeContactFilters[i].updateEyeContactData(this.eyeContactMetadatas[i], this.dynamicRangeData[i]);
                        } else {
                            LiveDynamicRangeMetadata liveDynamicRangeMetadata = new LiveDynamicRangeMetadata();
                            this.eyeContactFilters[i].updateEyeContactData(this.eyeContactMetadatas[i], liveDynamicRangeMetadata);
                        }
                    }
                    if (this.faceInfo.enabled[eyelinerOrdinal] || this.faceInfo.enabled[eyeshadowIndex] || this.faceInfo.enabled[eyelashIndex]) {
                        this.leftEyeFilters[i].updateEyeMakeupData(this.eyeMakeupMetadatas[i][0], this.dynamicRangeData[i]);
                        this.rightEyeFilters[i].updateEyeMakeupData(this.eyeMakeupMetadatas[i][1], this.dynamicRangeData[i]);
                    }
                    if (this.faceInfo.enabled[eyelinerProtectMaskIndex] || this.faceInfo.enabled[eyeshadowProtectMaskIndex]) {
                        this.browFilters[i].updateProtectMask(this.eyeMakeupMetadatas[i][0]);
                        this.browStates[i].updateProtectMask(this.eyeMakeupMetadatas[i][1]);
                    }
                    if (this.faceInfo.enabled[lipstickIndex]) {
                        this.lipstickFilters[i].updateLipstickData(this.lipstickData[i], this.dynamicRangeData[i]);
                        // The enabled flag passed here is always true, since it sits inside the
                        // same check.
                        this.lipstickFilters[i].setLipstickEnabled(this.faceInfo.enabled[lipstickIndex]);
                    }
                    if (this.faceInfo.enabled[lipLinerOrdinal]) {
                        this.lipLinerFilters[i].updateLiplinerData(this.liplinerData[i], this.dynamicRangeData[i]);
                        this.lipLinerFilters[i].setLiplinerEnabled(this.faceInfo.enabled[lipLinerOrdinal]);
                    }
                    if (this.faceInfo.enabled[teethWhitenIndex]) {
                        this.teethWhitenFilters[i].updateTeethWhitenData(this.teethWhitenData[i]);
                    }
                    if (this.faceInfo.enabled[blushIndex]) {
                        this.blushFilters[i].updateBlushData(this.blushDatas[i], this.dynamicRangeData[i]);
                    }
                    if (this.faceInfo.enabled[blush3DFeature]) {
                        // Pending textures and meshes are uploaded before the data push, so the
                        // filter draws with the current frame's resources.
                        uploadBlush3DTextures();
                        this.blush3DFilters[i].updateBlush3DData(this.blush3DMetadatas[i], this.dynamicRangeData[i], this.foundationData[i]);
                    }
                    if (this.faceInfo.enabled[blush3DProtectMaskIndex]) {
                        uploadBlush3DProtectTextures();
                        this.blush3DProtectFilters[i].updateBlush3DProtectMask(this.blush3DMetadatas[i]);
                    }
                    if (this.faceInfo.enabled[smoothIndex]) {
                        this.leftStateFilter.setIntensity(this.smoothData[i].m_intensity);
                        this.leftStateFilter.setPreviewIntensity(this.previewMode ? this.smoothData[i].m_intensity : 0.0f);
                        if (updateSecondary) {
                            this.hairColorFilter.setIntensity(this.smoothData[i].m_intensity);
                            this.hairColorFilter.setPreviewIntensity(this.previewMode ? this.smoothData[i].m_intensity : 0.0f);
                        }
                    }
                    // These lines run for every masked face whether or not smoothing is enabled,
                    // and always read face 0. Since they come after the per-face smooth block,
                    // hairColorFilter ends with face 0's intensity, and leftStateFilter ends with
                    // the values from getSmoothParams.
                    this.hairColorFilter.setIntensity(this.smoothData[0].m_intensity);
                    this.hairColorFilter.setPreviewIntensity(this.previewMode ? this.smoothData[0].m_intensity : 0.0f);
                    // The smooth intensity is cast to int before getSmoothParams, so any fraction
                    // is dropped, e.g. 37.9 becomes 37.
                    int[] smoothParams = getSmoothParams(this.foundationData, (int) this.smoothData[0].m_intensity);
                    this.leftStateFilter.setIntensity(smoothParams[0]);
                    this.leftStateFilter.setPreviewIntensity(this.previewMode ? smoothParams[1] : 0.0f);
                    if (this.faceInfo.enabled[concealerFeature] && this.concealerData[i].is_valid) {
                        this.concealerFilters[i].updateLiveData(this.concealerData[i], this.foundationData[i], this.dynamicRangeData[i], this.frameInfos[i]);
                    }
                    if (this.faceInfo.enabled[foundationFeature] && this.foundationData[i].is_enabled) {
                        this.foundationFilters[i].updateFoundationData(this.foundationData[i], this.dynamicRangeData[i], this.foundationMeshData[i], this.frameInfos[i]);
                    }
                    if (this.faceInfo.enabled[faceReshapeFeature]) {
                        this.faceReshapeFilters[i].updateReshapeData(this.faceReshapeData[i]);
                    }
                    if (this.faceInfo.enabled[faceDistortionFeature]) {
                        this.faceDistortionFilters[i].updateDistortionData(this.faceDistortionData[i]);
                    }
                    if (this.faceInfo.enabled[stickerFeature]) {
                        LiveDynamicRangeMetadata liveDynamicRangeMetadata2 = new LiveDynamicRangeMetadata();
                        // Stickers always get a default range object, never the face's stored
                        // range.
                        if (this.stickerDatas[i].is_enabled) {
                            this.stickerFilters[i].updateStickerData(this.stickerDatas[i], liveDynamicRangeMetadata2);
                        }
                    }
                    if (this.faceInfo.enabled[EYEBROW_WARP_ORDINAL]) {
                        this.eyebrowWarpFilters[i].updateEyebrowWarpData(this.eyebrowWarp3DMetadatas[i]);
                    }
                    if (this.faceInfo.enabled[EYEBROW_ORDINAL]) {
                        uploadEyebrowTextures();
                        synchronized (this.eyebrowLock) {
                            this.eyebrow3DFilters[i].updateEyebrowData(this.eyebrow3DData[i], this.dynamicRangeData[i]);
                            // The flag is cleared under eyebrowLock right after the push, so a
                            // concurrent writer setting it again is not lost between the two
                            // steps.
                            this.eyebrow3DData[i].is_texcoord_changed = false;
                        }
                    }
                }
            }
            for (int i = 0; i < this.object3DFilters.length; i++) {
                // The filter arrays may be sized differently from the three face slots. The mask
                // and all data are read at the mapped face index.
                int faceIndex = remapFaceIndex(i);
                if (this.faceInfo.mask[faceIndex]) {
                    if (this.faceInfo.enabled[OBJECT3D_ORDINAL] || this.faceInfo.enabled[earringFeature]) {
                        this.object3DFilters[i].updateObjectData(this.object3DDatas[faceIndex], this.frameIndex, this.earringDatas[faceIndex]);
                    }
                    if (this.faceInfo.enabled[earringFeature]) {
                        this.object3DFilters[i].setDynamicRange(this.dynamicRangeData[faceIndex]);
                    }
                }
            }
            for (int i = 0; i < this.cubeEyewearFilters.length; i++) {
                int faceIndex = remapFaceIndex(i);
                if (this.faceInfo.mask[faceIndex] && this.faceInfo.enabled[CUBE_EYEWEAR_ORDINAL]) {
                    this.cubeEyewearFilters[i].updateEyewearData(this.cubeEyewearData[faceIndex]);
                }
            }
            for (int i = 0; i < this.faceArtFilters.length; i++) {
                int faceIndex = remapFaceIndex(i);
                if (this.faceInfo.mask[faceIndex] && this.faceInfo.enabled[faceArtFeature]) {
                    uploadFaceArtTextures();
                    synchronized (this.bitmapLockA) {
                        boolean applied = this.faceArtFilters[i].updateFaceArtData(this.faceArtDatas[faceIndex], this.foundationData[faceIndex], this.dynamicRangeData[faceIndex]);
                        // The changed flag stays set when the update did not apply, so the push is
                        // retried on the next frame.
                        this.faceArtDatas[faceIndex].is_texcoord_changed = !applied;
                    }
                }
            }
            for (int i = 0; i < this.extraFilters.length; i++) {
                int faceIndex = remapFaceIndex(i);
                if (this.faceInfo.mask[faceIndex] && this.faceInfo.enabled[faceArtLayer2Feature]) {
                    uploadFaceArtLayer2Textures();
                    synchronized (this.faceArtLayer2Lock) {
                        boolean applied = this.extraFilters[i].updateFaceArtData(this.faceArtDatas[faceIndex], this.foundationData[faceIndex], this.dynamicRangeData[faceIndex]);
                        this.faceArtDatas[faceIndex].is_layer2_texcoord_changed = !applied;
                    }
                }
            }
            for (int i = 0; i < this.extraFilterSet.length; i++) {
                int faceIndex = remapFaceIndex(i);
                // Contour protect mask, contour and bronzer are skipped for a face whose frame
                // reports is_mask_detected.
                if (this.faceInfo.mask[faceIndex] && !this.frameInfos[faceIndex].is_mask_detected && this.faceInfo.enabled[faceContourProtectMaskIndex]) {
                    applyPendingDualTextures();
                    synchronized (this.dualTextureLock) {
                        this.extraFilterSet[i].updateProtectMask(this.contourMetadata[faceIndex], this.foundationData[faceIndex]);
                    }
                }
            }
            for (int i = 0; i < this.faceContourFilters.length; i++) {
                int faceIndex = remapFaceIndex(i);
                if (this.faceInfo.mask[faceIndex] && !this.frameInfos[faceIndex].is_mask_detected && this.faceInfo.enabled[faceContourIndex]) {
                    uploadFaceContourTextures();
                    synchronized (this.contourLock) {
                        this.faceContourFilters[i].updateContourData(this.contourMetadata[faceIndex], this.foundationData[faceIndex], this.dynamicRangeData[faceIndex]);
                        this.contourMetadata[faceIndex].is_texcoord_changed = false;
                    }
                }
            }
            for (int i = 0; i < this.bronzerFilters.length; i++) {
                int faceIndex = remapFaceIndex(i);
                if (this.faceInfo.mask[faceIndex] && !this.frameInfos[faceIndex].is_mask_detected && this.faceInfo.enabled[bronzerIndex]) {
                    applyPendingBitmap();
                    synchronized (this.blushLock) {
                        this.bronzerFilters[i].updateBronzerData(this.bronzerMetadata[faceIndex], this.foundationData[faceIndex], this.dynamicRangeData[faceIndex]);
                        this.bronzerMetadata[faceIndex].is_texcoord_changed = false;
                    }
                }
            }
        }
    }

    private static Bitmap createBlankMask() {
        // A 16 by 16 one-byte-per-pixel mask with every pixel zero. The buffer is sized from
        // getRowBytes so any row padding is covered.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ALPHA_8);
        byte[] pixels = new byte[bitmap.getRowBytes() * bitmap.getHeight()];
        Arrays.fill(pixels, (byte) 0);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }

    /**
     * Returns three channels, in this order: rgbToLuma, rgbToCb and computeLuma of the same
     * colour.
     */
    private float[] computeColorChannels(float r, float g, float b) {
        float[] channels = {0.0f, 0.0f, 0.0f};
        channels[0] = rgbToLuma(r, g, b);
        channels[1] = rgbToCb(r, g, b);
        channels[2] = computeLuma(r, g, b);
        return channels;
    }

    private void uploadEyebrowTextures() {
        // Only acts when pixelReady is set. The bitmap is cleared after upload so it is not sent
        // again, while the face meshes are applied for all three slots each time the flag is set.
        synchronized (this.eyebrowLock) {
            if (this.pixelReady) {
                if (this.eyebrowBitmap != null && this.pixelTexture != -1) {
                    IntBuffer unpackAlignment = IntBuffer.allocate(1);
                    GLES20.glGetIntegerv(3317, unpackAlignment);
                    GLES20.glPixelStorei(3317, 1);
                    GLES20.glBindTexture(3553, this.pixelTexture);
                    // Linear filtering and clamp-to-edge on both axes, so sampling never wraps
                    // around to the opposite edge.
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10242, 33071.0f);
                    GLES20.glTexParameterf(3553, 10243, 33071.0f);
                    // A luminance-alpha image, two bytes per pixel, uploaded with alignment 1. The
                    // buffer must hold eyebrowWidth * eyebrowHeight * 2 bytes.
                    GLES20.glTexImage2D(3553, 0, 6410, this.eyebrowWidth, this.eyebrowHeight, 0, 6410, 5121, this.eyebrowBitmap);
                    GLES20.glBindTexture(3553, 0);
                    GLES20.glPixelStorei(3317, unpackAlignment.get(0));
                    this.eyebrowBitmap = null;
                }
                if (this.faceModelsR != null) {
                    for (int i = 0; i < 3; i++) {
                        this.eyebrow3DFilters[i].setFaceMesh(this.faceModelsR[i]);
                    }
                }
                this.pixelReady = false;
            }
        }
    }

    private void uploadBlush3DTextures() {
        // Every slot's flag is cleared at the end of the pass, even when the face had nothing
        // pending. The pixel array is dropped after upload, so each array is sent to the GPU only
        // once.
        synchronized (this.lockG) {
            for (int i = 0; i < 3; i++) {
                if (this.flagsD[i]) {
                    if (this.byteDataC[i] != null && this.meshIndices[i] != -1) {
                        IntBuffer unpackAlignment = IntBuffer.allocate(1);
                        GLES20.glGetIntegerv(3317, unpackAlignment);
                        // GL_UNPACK_ALIGNMENT is set to 1 so tightly packed byte rows upload
                        // correctly. The previous value is read first and restored after, so other
                        // uploads keep their setting.
                        GLES20.glPixelStorei(3317, 1);
                        GLES20.glBindTexture(3553, this.meshIndices[i]);
                        // Uploads a single-channel GL_ALPHA image of fixed size 1080 by 1160. The
                        // array must hold at least 1080 * 1160 bytes.
                        GLES20.glTexImage2D(3553, 0, 6406, 1080, 1160, 0, 6406, 5121, ByteBuffer.wrap(this.byteDataC[i]));
                        GLES20.glBindTexture(3553, 0);
                        GLES20.glPixelStorei(3317, unpackAlignment.get(0));
                        this.byteDataC[i] = null;
                    }
                    if (this.faceMeshStates != null) {
                        // The filter slot i is handed the mesh of the face that remapFaceIndex
                        // maps it to, not mesh i.
                        this.blush3DFilters[i].setFaceMesh(this.faceMeshStates[remapFaceIndex(i)]);
                    }
                }
                this.flagsD[i] = false;
            }
        }
    }

    private void uploadFaceArtTextures() {
        synchronized (this.bitmapLockA) {
            // The bitmap is uploaded with GLUtils to the texture id held in activeFeature, which
            // must not be -1. The meshes are then remapped per filter slot. readyA is cleared, so
            // this work runs once per change.
            if (this.readyA) {
                if (this.maskBitmap != null && this.activeFeature != -1) {
                    GLES20.glBindTexture(3553, this.activeFeature);
                    GLUtils.texImage2D(3553, 0, this.maskBitmap, 0);
                    GLES20.glBindTexture(3553, 0);
                    this.maskBitmap = null;
                }
                if (this.faceModelsD != null) {
                    for (int i = 0; i < this.faceArtFilters.length; i++) {
                        int faceIndex = remapFaceIndex(i);
                        this.faceArtFilters[i].setFaceMesh(this.faceModelsD[faceIndex]);
                    }
                }
                this.readyA = false;
            }
        }
    }

    // Counts the alpha values (4 and up) of an RGBA pixel buffer into the histogram.
    private void accumulateAlphaHistogram(byte[] pixels, int[] histogram, int index) {
        if (pixels == null) {
            return;
        }
        int width = this.pendingWidths[index];
        int height = this.pendingHeights[index];
        for (int row = 0; row < height; row++) {
            int rowOffset = (row * width) << 2;
            for (int x = 0; x < width; x++) {
                int alpha = pixels[(x << 2) + rowOffset + 3] & 255;
                if (alpha >= 4) {
                    // Adds one to the bin through a double. Counts beyond the int range are not
                    // guarded.
                    histogram[alpha] = (int) (histogram[alpha] + 1.0d);
                }
            }
        }
    }

    private void uploadFaceArtLayer2Textures() {
        synchronized (this.faceArtLayer2Lock) {
            // Same pattern as the first face art layer, under its own lock and flag, so the two
            // layers can be refreshed independently.
            if (this.faceArtDirty) {
                if (this.faceArtBitmap != null && this.faceArtTextureId != -1) {
                    GLES20.glBindTexture(3553, this.faceArtTextureId);
                    GLUtils.texImage2D(3553, 0, this.faceArtBitmap, 0);
                    GLES20.glBindTexture(3553, 0);
                    this.faceArtBitmap = null;
                }
                if (this.faceArtParams != null) {
                    for (int i = 0; i < this.extraFilters.length; i++) {
                        int faceIndex = remapFaceIndex(i);
                        this.extraFilters[i].setFaceMesh(this.faceArtParams[faceIndex]);
                    }
                }
                this.faceArtDirty = false;
            }
        }
    }

    /**
     * Creates two framebuffer/texture pairs sized to the current output size. When
     * attachOutputTexture is set, the second pair is only generated, not given storage or
     * attached.
     */
    private void createFramebuffers() {
        this.framebuffers = new int[2];
        this.colorTextures = new int[2];
        int width = getOutputWidth();
        int height = getOutputHeight();
        for (int i = 0; i < 2; i++) {
            GLES20.glGenFramebuffers(1, this.framebuffers, i);
            GLES20.glGenTextures(1, this.colorTextures, i);
            if (this.attachOutputTexture && i == 1) {
                break;
            }
            GLES20.glBindTexture(3553, this.colorTextures[i]);
            // A null data pointer allocates RGBA storage without filling it. The contents stay
            // undefined until something is rendered.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindFramebuffer(36160, this.framebuffers[i]);
            // Attaches the texture as colour attachment 0. Both bindings are then reset to 0 so
            // later GL calls do not affect this framebuffer.
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.colorTextures[i], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
        }
        // The multisample framebuffer is set up only when the flag named lock is set.
        if (this.lock) {
            initMultisampleFramebuffer();
        }
    }

    private void uploadFaceContourTextures() {
        synchronized (this.contourLock) {
            // The three contour bitmaps go to the texture ids held in contourWidth,
            // contourTextureId and contourMode. Each is skipped when its bitmap is null or its id
            // is -1. Unpack alignment is restored before the layers are assigned.
            if (this.contourUpdated) {
                IntBuffer unpackAlignment = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(3317, unpackAlignment);
                GLES20.glPixelStorei(3317, 1);
                if (this.eyeBitmap0 != null && this.contourWidth != -1) {
                    GLES20.glBindTexture(3553, this.contourWidth);
                    GLUtils.texImage2D(3553, 0, this.eyeBitmap0, 0);
                    GLES20.glBindTexture(3553, 0);
                    this.eyeBitmap0 = null;
                }
                if (this.eyeBitmap1 != null && this.contourTextureId != -1) {
                    GLES20.glBindTexture(3553, this.contourTextureId);
                    GLUtils.texImage2D(3553, 0, this.eyeBitmap1, 0);
                    GLES20.glBindTexture(3553, 0);
                    this.eyeBitmap1 = null;
                }
                if (this.eyeBitmap != null && this.contourMode != -1) {
                    GLES20.glBindTexture(3553, this.contourMode);
                    GLUtils.texImage2D(3553, 0, this.eyeBitmap, 0);
                    GLES20.glBindTexture(3553, 0);
                    this.eyeBitmap = null;
                }
                GLES20.glPixelStorei(3317, unpackAlignment.get(0));
                if (this.contourLayers != null) {
                    for (int i = 0; i < this.faceContourFilters.length; i++) {
                        int faceIndex = remapFaceIndex(i);
                        this.faceContourFilters[i].setContourLayer(this.contourLayers[faceIndex]);
                    }
                }
                this.contourUpdated = false;
            }
        }
    }

    // Derives low, mid and high levels and the allowed offsets from a 256-bin histogram.
    private void computeHistogramLevels(int[] histogram, float lowLimit, float highLimit, int mode, CLMakeupLiveCubeEyewearFilter.LevelsParams params) {
        int weightedSum = 0;
        int maxLevel = -1;
        int total = 0;
        int minLevel = 256;
        for (int level = 0; level < 256; level++) {
            int count = histogram[level];
            if (count > 0) {
                total += count;
                minLevel = Math.min(minLevel, level);
                maxLevel = Math.max(maxLevel, level);
            }
        }
        float high;
        float low;
        float mean;
        // With a single occupied level, low, mean and high all equal that level. The widening step
        // below then opens it to a 3-level band.
        if (minLevel == maxLevel) {
            high = minLevel;
            low = high;
            mean = low;
        } else if (minLevel < maxLevel) {
            for (int level = minLevel; level <= maxLevel; level++) {
                weightedSum += histogram[level] * level;
            }
            // weightedSum / total is integer division, so the mean is truncated before it becomes
            // a float. For example, levels 100 and 201 with one count each give 301 / 2 = 150, not
            // 150.5. The total > 0 test always passes in this branch, because min < max needs at
            // least one non-empty bin.
            mean = total > 0.0d ? weightedSum / total : (minLevel + maxLevel) * 0.5f;
            float totalCount = total;
            // The bounds are the levels reached at 20% and 80% of the total count, searched only
            // between the first and last non-empty bins.
            low = histogramPercentile(histogram, minLevel, maxLevel, 0.2f * totalCount);
            high = histogramPercentile(histogram, minLevel, maxLevel, totalCount * 0.8f);
        } else {
            low = 51.0f;
            mean = 127.5f;
            high = 204.0f;
        }
        // Forces the low-to-high span to be at least 3 levels wide, centred on the old midpoint.
        // For example, low = high = 100 becomes 98.5..101.5.
        if (high - low < 3.0f) {
            float center = (low + high) * 0.5f;
            high = 1.5f + center;
            low = center - 1.5f;
        }
        // Shifts the band up rather than clipping it, so the span is kept. For example, -1.5..1.5
        // becomes 0..3.
        if (low < 0.0f) {
            high -= low;
            low = 0.0f;
        }
        // Shifts the band down from the top in the same way. For example, 253.5..256.5 becomes
        // 252..255.
        if (high > 255.0f) {
            low -= high - 255.0f;
            high = 255.0f;
        }
        // Keeps mid at least half a level inside the band, so mid never equals low or high.
        float mid = Math.min(Math.max(mean, low + 0.5f), high - 0.5f);
        float headroom = 255.0f - high;
        // Offsets are limited by the distance to black (low) and to white (255 - high). For
        // example, low 50 and high 200 give headroom 55, maxOffset min(200, 44) = 44, and
        // minOffset max(-40, -220) = -40.
        float maxOffset = Math.min(4.0f * low, 0.8f * headroom);
        float minOffset = Math.max(-0.8f * low, headroom * -4.0f);
        params.midLevel = mid;
        params.lowLevel = low;
        params.highLevel = high;
        params.minOffset = minOffset;
        params.maxOffset = maxOffset;
        // The black level is the 0.5% point of the histogram, the single level if there is only
        // one, or 16 when the histogram is empty.
        if (mode == LevelsMode.WITH_BLACK_POINT) {
            params.blackLevel = minLevel == maxLevel ? minLevel : minLevel < maxLevel ? histogramPercentile(histogram, minLevel, maxLevel, total * 0.005f) : 16.0f;
        }
    }
}
