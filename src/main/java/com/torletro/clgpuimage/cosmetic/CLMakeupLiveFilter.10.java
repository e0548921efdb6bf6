package com.torletro.clgpuimage.cosmetic;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLES30;
import com.torletro.clgpuimage.GPUImageFilter;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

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
    private static final int colorOrdinal = MakeupLiveFeatures.COLOR.ordinal();
    private static final int exposureOrdinal = MakeupLiveFeatures.EXPOSURE.ordinal();
    private static final int HAIR_DYE_ORDINAL = MakeupLiveFeatures.HAIR_DYE.ordinal();
    private static final int CUBE_EYEWEAR_ORDINAL = MakeupLiveFeatures.CUBE_EYEWEAR.ordinal();
    private static final int earringFeature = MakeupLiveFeatures.EARRING.ordinal();
    private LightingFilter.Frame leftFrame;
    private int[] eyeContactTextures;
    private LightingFilter.Frame rightFrame;
    private int[] framebuffers;
    private int[] colorTextures;
    private int[] blitFramebuffers;
    private int[] bufferHandles;
    private int faceCount2;
    private boolean useAlternateBuffer;
    private int[] inputTextures = null;

    private int renderMode = Mode.MODE_ONE;

    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private EyeProtectMaskFilter[] eyeMaskLeft;
    private EyeProtectMaskFilter[] eyeMaskRight;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private Blush3DProtectMaskFilter[] blush3DProtectFilters;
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
    private GPUImageFilter colorFilter;
    private ColorFilter colorFilter2;
    private GPUImageFilter exposureFilter;
    private LightingFilter faceLandmarkFilter;
    private LightingFilter faceLandmarkFilterSecond;
    private HairFilter colorPipeline;
    private CLShowAlignFilter alignDisplayFilter;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureCubeBuffer) {
        prepareFrame();

        // Copies the incoming frame before any pass runs. mapTextureSet later reads
        // inputTextures[0], and with useAlternateBuffer the odd passes render over textureId
        // itself, so the original input would otherwise be lost.
        if (hasMapTexture) {
            copyTextureToTexture(textureId, inputTextures[0], GLES20.GL_RGBA, width, height);
        }

        boolean[][] isFeatureApplied = new boolean[3][MakeupLiveFeatures.values().length];
        // Snapshots all shared state under featureLock so the rest of the frame sees one
        // consistent set of flags, even if another thread changes them. The faceValid and
        // featureEnabled arrays are cloned; isFeatureApplied is copied element by element into a
        // fresh 3 x feature-count array.
        synchronized (featureLock) {
            // We store a shallow copy of enable flags here to avoid thread synchronization problem.
            faceInfo.hasFace = faceHelper.hasFace;
            faceInfo.faceValid = faceHelper.faceValid.clone();
            faceInfo.featureEnabled = faceHelper.featureEnabled.clone();
            faceInfo.levelMode = faceHelper.levelMode;
            // Resets the shared level to LEVEL_ONE after reading it, so a capture request is
            // consumed by exactly one frame.
            faceHelper.levelMode = Level.LEVEL_ONE;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < MakeupLiveFeatures.values().length; j++) {
                    isFeatureApplied[i][j] = featureEnabledApplied[i][j];
                }
            }
            // Features listed in changedFeatures are forced off for this frame only, in the local
            // copy; the shared faceHelper flags are left unchanged.
            for (MakeupLiveFeatures changedFeature : changedFeatures) {
                faceInfo.featureEnabled[changedFeature.ordinal()] = false;
            }
        }

        // LEVEL_TWO and LEVEL_FOUR request a "before" capture through faceLandmarkFilter;
        // LEVEL_THREE and LEVEL_FOUR request an "after" capture through faceLandmarkFilterSecond.
        // LEVEL_FOUR requests both.
        boolean beforeRequested = faceInfo.levelMode == Level.LEVEL_TWO || faceInfo.levelMode == Level.LEVEL_FOUR;
        boolean afterRequested  = faceInfo.levelMode == Level.LEVEL_THREE || faceInfo.levelMode == Level.LEVEL_FOUR;
        int captureBefore = (beforeRequested ? 1 : 0);
        boolean captureAfter = true == afterRequested;

        // Object3D and earring preparation runs before renderLock is taken; only the hasFace flag
        // and the enable flags from the snapshot gate it.
        if (faceInfo.hasFace && true == faceInfo.featureEnabled[OBJECT3D_ORDINAL]) {
            prepareObject3D();
        }

        if (faceInfo.hasFace && true == faceInfo.featureEnabled[earringFeature]) {
            prepareEarring();
        }

        // Per-frame filter parameters are pushed under renderLock so they are not changed
        // mid-update by other holders of that lock.
        synchronized (renderLock) {
            this.refreshAndRender();
            if (faceInfo.hasFace) {
                applyFeatures(captureAfter);
            } else {
                // With no face, the smoothing filters still get hair-dye data and an intensity.
                // When captureAfter is set, hairColorFilter uses the raw smoothData[0] intensity.
                // Otherwise leftStateFilter gets values derived by getSmoothParams from
                // foundationData. In both cases the secondary intensity is 0 unless
                // secondarySmoothEnabled is set.
                if (true == faceInfo.featureEnabled[smoothIndex]) {
                    if (captureAfter) {
                        hairColorFilter.setHairDyeData(hairDyeData[0]);
                    }
                    leftStateFilter.setHairDyeData(hairDyeData[0]);
                }
                if (true == faceInfo.featureEnabled[HAIR_DYE_ORDINAL])
                    hairDyeFilter.setHairDyeData((hairDyeData[0]));
                if (true == faceInfo.featureEnabled[stickerFeature]) {
                    // With no face, every sticker slot receives one freshly created
                    // LiveDynamicRangeMetadata, not per-face tracking data.
                    LiveDynamicRangeMetadata noFaceDrm = new LiveDynamicRangeMetadata();
                    for (int i = 0; i < 3; i++) {
                        stickerFilters[i].setStickerData(stickerDatas[i], noFaceDrm);
                    }
                 }
                if (captureAfter ) {
                    hairColorFilter.setIntensity(smoothData[0].m_intensity);
                    hairColorFilter.setSecondaryIntensity(secondarySmoothEnabled ? smoothData[0].m_intensity : 0);
                } else {
                    int[] params = getSmoothParams(foundationData, (int) (smoothData[0].m_intensity));
                    leftStateFilter.setIntensity(params[0]);
                    leftStateFilter.setSecondaryIntensity(secondarySmoothEnabled ? params[1] : 0);
                }
            }

            // Both capture filters are fed face slot 0's feature points, rotation, dynamic range,
            // eye info and hair-dye data; other faces are not passed to them.
            if (captureBefore == 1) {
                faceLandmarkFilter.setFeaturePoints(frameInfos[0].feature_points, frameInfos[0].is_mask_detected);
                faceLandmarkFilter.setRotation(frameInfos[0].rotation);
                faceLandmarkFilter.setDynamicRangeData(dynamicRangeData[0]);
                faceLandmarkFilter.setEyeInfo(eyeInfos[0]);
                faceLandmarkFilter.setHairDyeData(hairDyeData[0]);
            }
            if (captureAfter) {
                faceLandmarkFilterSecond.setFeaturePoints(frameInfos[0].feature_points, frameInfos[0].is_mask_detected);
                faceLandmarkFilterSecond.setRotation(frameInfos[0].rotation);
                faceLandmarkFilterSecond.setDynamicRangeData(dynamicRangeData[0]);
                faceLandmarkFilterSecond.setEyeInfo(eyeInfos[0]);
                faceLandmarkFilterSecond.setHairDyeData(hairDyeData[0]);
            }
        }

        // Saves the caller's framebuffer binding and viewport. Every path ends by drawing into
        // these, so the output lands where the caller expected.
        IntBuffer lastFrameBuffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, lastFrameBuffer);
        IntBuffer viewport = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport);

        if (faceInfo.hasFace) {
            // Eye sub-feature flags are pushed to all three left/right slot pairs whenever any eye
            // feature is on, whether or not that slot has a face.
            for (int i = 0; i < 3; i++) {
                if (true == faceInfo.featureEnabled[eyelinerOrdinal] ||
                        true == faceInfo.featureEnabled[eyeshadowIndex] ||
                        true == faceInfo.featureEnabled[eyelashIndex]) {
                    leftEyeFilters[i].setEyelinerEnabled(faceInfo.featureEnabled[eyelinerOrdinal]);
                    rightEyeFilters[i].setEyelinerEnabled(faceInfo.featureEnabled[eyelinerOrdinal]);

                    leftEyeFilters[i].setEyeshadowEnabled(faceInfo.featureEnabled[eyeshadowIndex]);
                    rightEyeFilters[i].setEyeshadowEnabled(faceInfo.featureEnabled[eyeshadowIndex]);

                    leftEyeFilters[i].setEyelashEnabled(faceInfo.featureEnabled[eyelashIndex]);
                    rightEyeFilters[i].setEyelashEnabled((faceInfo.featureEnabled[eyelashIndex]));
                }
            }

            // hasMetadata is true when any layer in featureMetadataList, mainLayers, postLayers,
            // extraLayers or effectLayers is active. It keeps the full chain path alive even when
            // no makeup feature is enabled.
            boolean hasMetadata = false;
            if (featureMetadataList != null) {
                for (LiveLayer layer : featureMetadataList) {
                    if (layer.isActive()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (mainLayers != null) {
                for (LiveLayer layer : mainLayers) {
                    if (layer.isActive()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (!hasMetadata && postLayers != null) {
                for (LiveLayer layer : postLayers) {
                    if (layer.isActive()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (!hasMetadata && extraLayers != null) {
                for (LiveLayer layer : extraLayers) {
                    if (layer.isActive()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (!hasMetadata && effectLayers != null) {
                for (LiveLayer layer : effectLayers) {
                    if (layer.isActive()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }

            boolean hasEyebrow3D;
            boolean hasBronzer;
            boolean hasFaceContour;
            boolean hasFaceArt2;
            boolean hasFaceContourProtect;
            boolean hasBlush3D;
            boolean hasBlush3DProtect;
            boolean hasFaceArt;
            boolean hasCubeEyewear;
            boolean hasEyebrowWarp;
            boolean hasObject3D;

            // Shortcut path: nothing is enabled and no layer is active. The frame is drawn
            // directly into the caller's framebuffer with no intermediate passes.
            if (!faceInfo.featureEnabled[eyeContactFeature] &&
                    !faceInfo.featureEnabled[eyelinerOrdinal] &&
                    !faceInfo.featureEnabled[eyeshadowIndex] &&
                    !faceInfo.featureEnabled[lipstickIndex] &&
                    !faceInfo.featureEnabled[smoothIndex] &&
                    !faceInfo.featureEnabled[lipLinerOrdinal] &&
                    !faceInfo.featureEnabled[blushIndex] &&
                    !faceInfo.featureEnabled[eyelashIndex] &&
                    !faceInfo.featureEnabled[concealerFeature] &&
                    !faceInfo.featureEnabled[foundationFeature] &&
                    !faceInfo.featureEnabled[EYEBROW_WARP_ORDINAL] &&
                    !faceInfo.featureEnabled[EYEBROW_ORDINAL] &&
                    !faceInfo.featureEnabled[teethWhitenIndex] &&
                    !faceInfo.featureEnabled[faceReshapeFeature] &&
                    !faceInfo.featureEnabled[faceDistortionFeature] &&
                    !faceInfo.featureEnabled[OBJECT3D_ORDINAL] &&
                    !faceInfo.featureEnabled[earringFeature] &&
                    !faceInfo.featureEnabled[faceArtFeature] &&
                    !faceInfo.featureEnabled[faceArtLayer2Feature] &&
                    !faceInfo.featureEnabled[stickerFeature] &&
                    !faceInfo.featureEnabled[colorOrdinal] &&
                    !faceInfo.featureEnabled[exposureOrdinal] &&
                    !faceInfo.featureEnabled[HAIR_DYE_ORDINAL] &&
                    !faceInfo.featureEnabled[CUBE_EYEWEAR_ORDINAL] &&
                    !faceInfo.featureEnabled[eyelinerProtectMaskIndex] &&
                    !faceInfo.featureEnabled[eyeshadowProtectMaskIndex] &&
                    !faceInfo.featureEnabled[blush3DProtectMaskIndex] &&
                    !faceInfo.featureEnabled[faceContourProtectMaskIndex] &&
                    !faceInfo.featureEnabled[bronzerIndex] &&
                    !hasMetadata
                ) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lastFrameBuffer.get(0));
                GLES20.glViewport(viewport.get(0), viewport.get(1), viewport.get(2), viewport.get(3));
                // The capture filters and colorPipeline each draw the input straight to the
                // output. If none of them applies, exposureFilter is drawn once so the output
                // still receives the frame.
                if (captureBefore == 1 || captureAfter || renderMode != Mode.MODE_ONE) {
                    if (captureBefore == 1) {
                        faceLandmarkFilter.onDraw(textureId, cubeBuffer, textureCubeBuffer);
                    }
                    if (captureAfter) {
                        faceLandmarkFilterSecond.onDraw(textureId, cubeBuffer, textureCubeBuffer);
                    }
                    if (renderMode != Mode.MODE_ONE) {
                        colorPipeline.onDraw(textureId, cubeBuffer, textureCubeBuffer);
                    }
                } else {
                    exposureFilter.onDraw(textureId, cubeBuffer, textureCubeBuffer);
                }

                // Every per-feature flag is false on this path, so the release block below frees
                // all the on-demand buffers.
                hasEyebrow3D = false;
                hasBronzer = false;
                hasFaceContour = false;
                hasFaceArt2 = false;
                hasFaceContourProtect = false;
                hasBlush3D = false;
                hasBlush3DProtect = false;
                hasFaceArt = false;
                hasCubeEyewear = false;
                hasEyebrowWarp = false;
                hasObject3D = false;
            } else {
                // Chain order is the compositing order: capture, post and metadata layers,
                // smoothing, skin, blush, eyes, lips, warps, 3D objects, stickers, colour, map,
                // main, effect and extra layers, after-capture, alignment display, and
                // colorPipeline last. Reordering changes what each pass sees as input.
                filterChain.clear();

                List<Integer> processBufferIndexList = new ArrayList<>();
                if (captureBefore == 1) {
                    filterChain.add(faceLandmarkFilter);
                }
                if (null != postLayers) {
                    for (LiveLayer layer : postLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (featureMetadataList != null) {
                    for (LiveLayer layer : featureMetadataList) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (captureAfter) {
                    if (true == faceInfo.featureEnabled[smoothIndex]) {
                        filterChain.add(hairColorFilter);
                    }
                } else if (isSmoothEnabled(foundationData, faceInfo.featureEnabled[smoothIndex])) {
                    filterChain.add(leftStateFilter);
                }

                if (true == faceInfo.featureEnabled[concealerFeature]) {
                    for (int i = 0; i < 3; i++) {
                        // faceSlotOrder[i] decides which face's filter is added at each step.
                        // Loops that use it index the filter arrays by face. Loops that use
                        // remapFaceIndex(i) instead index the filter array by i and test the
                        // remapped face.
                        int faceIdx = faceSlotOrder[i];
                        // A face's filter is added only if the face index is below faceCount2, the
                        // face is valid, its per-face data is valid, and the feature is applied to
                        // that face.
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && concealerData[faceIdx].is_valid && isFeatureApplied[faceIdx][concealerFeature]) {
                            GPUImageFilter filter = concealerFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[foundationFeature]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && foundationData[faceIdx].is_enabled && isFeatureApplied[faceIdx][foundationFeature]) {
                            GPUImageFilter filter = foundationFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                hasBlush3D = false;
                if (true == faceInfo.featureEnabled[blush3DFeature]) {
                    for (int i = 0; i < blush3DFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        // 3D blush also needs a mesh state for that slot. Like most colour
                        // features below, it is skipped for a face where is_mask_detected is set.
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && faceMeshStates[i] != null && isFeatureApplied[faceIdx][blush3DFeature] && !frameInfos[faceIdx].is_mask_detected) {
                            filterChain.add(blush3DFilters[i]);
                            hasBlush3D = true;
                        }
                    }

                    // The shared buffer is allocated only when at least one face uses the feature,
                    // and reallocated only when isValidRegion says it is not usable. All slots
                    // receive the same buffer, including slots that were not added to the chain.
                    if (hasBlush3D) {
                        if (!isValidRegion(blush3DBuffer)) {
                            ensureTexture(blush3DBuffer, 1, true);
                        }
                        for (int i = 0; i < blush3DFilters.length; i++) {
                            blush3DFilters[i].setBuffer(blush3DBuffer);
                        }
                    }
                }

                hasBlush3DProtect = false;
                if (true == faceInfo.featureEnabled[blush3DProtectMaskIndex]) {
                    for (int i = 0; i < blush3DProtectFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && blush3DProtectModels[i] != null && isFeatureApplied[faceIdx][blush3DProtectMaskIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            filterChain.add(blush3DProtectFilters[i]);
                            hasBlush3DProtect = true;
                        }
                    }

                    if (hasBlush3DProtect) {
                        if (!isValidRegion(blush3DProtectMaskBuffer)) {
                            ensureTexture(blush3DProtectMaskBuffer, 1, true);
                        }
                        for (int i = 0; i < blush3DProtectFilters.length; i++) {
                            blush3DProtectFilters[i].setBuffer(blush3DProtectMaskBuffer);
                        }
                    }
                }

                hasBronzer = false;
                if (true == faceInfo.featureEnabled[bronzerIndex]) {
                    prepareBronzer();

                    for (int i = 0; i < bronzerFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][bronzerIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = bronzerFilters[i];
                            filterChain.add(filter);
                            hasBronzer = true;
                        }
                    }

                    if (hasBronzer) {
                        if (!isValidRegion(bronzerBuffer)) {
                            // Sizes the bronzer buffer so its shorter side is 300 pixels while
                            // keeping the aspect ratio. Example: for 1080x1920 output, scale is
                            // 300/1080 ≈ 0.278, giving 300x533. A zero output dimension would make
                            // the scale infinite.
                            float scale = 300.0f / Math.min(getOutputWidth(), getOutputHeight());
                            int mw = Math.round(getOutputWidth() * scale);
                            int mh = Math.round(getOutputHeight() * scale);
                            bronzerBuffer.allocate(mw, mh, true);
                        }
                        for (int i = 0; i < bronzerFilters.length; i++) {
                            bronzerFilters[i].setBuffer(bronzerBuffer);
                        }
                    }
                }

                hasFaceContour = false;
                if (true == faceInfo.featureEnabled[faceContourIndex]) {
                    for (int i = 0; i < faceContourFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][faceContourIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = faceContourFilters[i];
                            filterChain.add(filter);
                            hasFaceContour = true;
                        }
                    }

                    if (hasFaceContour) {
                        if (!isValidRegion(faceContourBuffer)) {
                            ensureTexture(faceContourBuffer, defaultFilterType, true);
                        }
                        for (int i = 0; i < faceContourFilters.length; i++) {
                            faceContourFilters[i].setBuffer(faceContourBuffer);
                        }
                    }
                }

                hasFaceContourProtect = false;
                if (true == faceInfo.featureEnabled[faceContourProtectMaskIndex]) {
                    for (int i = 0; i < extraFilterSet.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][faceContourProtectMaskIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = extraFilterSet[i];
                            filterChain.add(filter);
                            hasFaceContourProtect = true;
                        }
                    }

                    if (hasFaceContourProtect) {
                        if (!isValidRegion(faceContourProtectMaskBuffer)) {
                            ensureTexture(faceContourProtectMaskBuffer, defaultFilterType, true);
                        }
                        for (int i = 0; i < extraFilterSet.length; i++) {
                            extraFilterSet[i].setBuffer(faceContourProtectMaskBuffer);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[blushIndex]) {
                    prepareBlush();
                    boolean[] blushTextureReady = new boolean[3];
                    for (int i = 0; i < 3; i++) {
                        // Each blush slot uses its own texture pair when frameReady3 marks it
                        // ready and both ids are not -1. Otherwise it falls back to the shared
                        // activeCount/rightMaskTexture pair. A slot with neither pair stays not
                        // ready and is left out of the chain.
                        if (frameReady3[i] && -1 != faceIndices[i] && -1 != rightTextures[i]) {
                            blushFilters[i].setTextures(faceIndices[i], rightTextures[i]);
                            blushTextureReady[i] = true;
                        } else if (!frameReady3[i] && -1 != activeCount && -1 != rightMaskTexture) {
                            blushFilters[i].setTextures(activeCount, rightMaskTexture);
                            blushTextureReady[i] = true;
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        // blushTextureReady is indexed by face index, which matches the slot
                        // indexing of the loop above because blushFilters is also indexed by face
                        // here.
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && blushTextureReady[faceIdx]
                                && isFeatureApplied[faceIdx][blushIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            filterChain.add(blushFilters[faceIdx]);
                        }
                    }
                }

                // Eye contacts are added only once multisampleReady is set.
                if (true == faceInfo.featureEnabled[eyeContactFeature] && multisampleReady) {
                    prepareEyeContacts();
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        // The per-face cached textures are used when that face's layer is enabled
                        // and its overlay is uploaded. Otherwise the shared eyeContactTextures are
                        // used once sourceUploaded is set. Textures are assigned even for faces
                        // that are not then added to the chain.
                        if (false != layerEnabled[faceIdx] && overlayUploaded[faceIdx]) {
                            eyeContactFilters[faceIdx].setTextures(faceTextureCache[faceIdx]);
                            if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][eyeContactFeature]) {
                                filterChain.add(eyeContactFilters[faceIdx]);
                            }
                        } else if (!layerEnabled[faceIdx] && sourceUploaded) {
                            eyeContactFilters[faceIdx].setTextures(eyeContactTextures);
                            if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][eyeContactFeature]) {
                                filterChain.add(eyeContactFilters[faceIdx]);
                            }
                        }
                    }
                }

                hasFaceArt = false;
                if (true == faceInfo.featureEnabled[faceArtFeature]) {
                    for (int i = 0; i < faceArtFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][faceArtFeature] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = faceArtFilters[i];
                            filterChain.add(filter);
                            hasFaceArt = true;
                        }
                    }

                    if (hasFaceArt) {
                        if (!isValidRegion(faceArtTrackingData)) {
                            ensureTexture(faceArtTrackingData, sampleMode, true);
                        }
                        for (int i = 0; i < faceArtFilters.length; i++) {
                            faceArtFilters[i].setBuffer(faceArtTrackingData);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[eyelinerOrdinal] ||
                        true == faceInfo.featureEnabled[eyeshadowIndex] ||
                        true == faceInfo.featureEnabled[eyelashIndex]) {
                    // Eye layers, regions and blur textures are refreshed only when frameReady is
                    // set; without it, no eye filter joins the chain this frame.
                    if (frameReady) {
                        updateEyeLayers();
                        updateEyeRegions();
                        updateEyeBlurTextures();

                        for (int i = 0; i < 3; i++) {
                            // For each slot and each eye (index 0 is left, 1 is right), the
                            // per-slot textures and rects are used when that slot's ready flag is
                            // set, and otherwise the shared defaults. The three flags are
                            // independent, so one eye can mix per-slot and shared sources.
                            int[] slotAEyeA = layerActive[i][0] ? idsGridA[i] : idsA;
                            int[] slotAEyeB = faceReady2[i][0] ? browLayerTextures[i] : browTextures;
                            int[] slotAMouthA = liplineReady[i][0] ? faceLayerTextures[i] : faceTextures;
                            Rect[] slotBRegionA = layerActive[i][0] ? layerBounds[i] : faceBounds;
                            Rect[] slotBRegionB = faceReady2[i][0] ? faceRectsGrid[i] : faceRect;
                            Rect[] slotBRegionC = liplineReady[i][0] ? faceLayerRects[i] : frameRects;
                            int[][] slotBEyeBlurA = liplineReady[i][0] ? liplineTextureIdsA[i] : frameTextureIdsA;
                            int[][] slotBEyeBlurB = liplineReady[i][0] ? liplineTextureIdsB[i] : frameTextureIdsB;
                            // The argument order here is mouth texture, brow texture, eye texture,
                            // then the two blur sets. The rect order is reversed relative to the
                            // texture selection (C, B, A); keep both in step with the filter's
                            // signature.
                            leftEyeFilters[i].setLayerTextures(slotAMouthA[0], slotAEyeB[0], slotAEyeA[0], slotBEyeBlurA[0], slotBEyeBlurB[0]);
                            leftEyeFilters[i].setLayerRects(slotBRegionC[0], slotBRegionB[0], slotBRegionA[0]);

                            int[] slotBEyeA = layerActive[i][1] ? idsGridA[i] : idsA;
                            int[] slotBEyeB = faceReady2[i][1] ? browLayerTextures[i] : browTextures;
                            int[] eye1MouthTextureA = liplineReady[i][1] ? faceLayerTextures[i] : faceTextures;
                            Rect[] slotCRegionA = layerActive[i][1] ? layerBounds[i] : faceBounds;
                            Rect[] slotCRegionB = faceReady2[i][1] ? faceRectsGrid[i] : faceRect;
                            Rect[] slotCRegionC = liplineReady[i][1] ? faceLayerRects[i] : frameRects;
                            int[][] eye1MouthTextureBlurA = liplineReady[i][1] ? liplineTextureIdsA[i] : frameTextureIdsA;
                            int[][] slotDEyeBlurA = liplineReady[i][1] ? liplineTextureIdsB[i] : frameTextureIdsB;
                            rightEyeFilters[i].setLayerTextures(eye1MouthTextureA[1], slotBEyeB[1], slotBEyeA[1], eye1MouthTextureBlurA[1], slotDEyeBlurA[1]);
                            rightEyeFilters[i].setLayerRects(slotCRegionC[1], slotCRegionB[1], slotCRegionA[1]);
                        }
                        for (int i = 0; i < 3; i++) {
                            int faceIdx = faceSlotOrder[i];
                            // The left and right eye filters of a face are always added as a pair,
                            // when any of eyeliner, eyelash or eyeshadow applies to that face.
                            if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && (isFeatureApplied[faceIdx][eyelinerOrdinal] || isFeatureApplied[faceIdx][eyelashIndex] || isFeatureApplied[faceIdx][eyeshadowIndex])) {
                                filterChain.add(leftEyeFilters[faceIdx]);
                                filterChain.add(rightEyeFilters[faceIdx]);
                            }
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[eyelinerProtectMaskIndex] ||
                        true == faceInfo.featureEnabled[eyeshadowProtectMaskIndex]) {
                    if (frameReady) {
                        prepareEyeProtectMasks();
                        prepareEyeProtectRegions();

                        // The protect-mask textures and regions are the same for every slot and
                        // both eyes.
                        for (int i = 0; i < 3; i++) {
                            eyeMaskLeft[i].setMaskTextures(pixelTextureId2, textureL);
                            eyeMaskRight[i].setMaskTextures(pixelTextureId2, textureL);

                            eyeMaskLeft[i].setMaskRegions(faceRect2, textureR);
                            eyeMaskRight[i].setMaskRegions(faceRect2, textureR);
                        }

                        for (int i = 0; i < 3; i++) {
                            int faceIdx = faceSlotOrder[i];
                            if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && (isFeatureApplied[faceIdx][eyelinerProtectMaskIndex] || isFeatureApplied[faceIdx][eyeshadowProtectMaskIndex])) {
                                filterChain.add(eyeMaskLeft[faceIdx]);
                                filterChain.add(eyeMaskRight[faceIdx]);
                            }
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[lipLinerOrdinal]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][lipLinerOrdinal] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = lipLinerFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[lipstickIndex]) {
                    boolean hasLipstick = false;
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][lipstickIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = lipstickFilters[faceIdx];
                            filterChain.add(filter);
                            hasLipstick = true;
                        }
                    }

                    // All lipstick slots share one buffer, sized by lipstickParam.
                    if (hasLipstick) {
                        if (!isValidRegion(lipstickBuffer)) {
                            ensureTexture(lipstickBuffer, lipstickParam, true);
                        }
                        for (int i = 0; i < lipstickFilters.length; i++) {
                            lipstickFilters[i].setBuffer(lipstickBuffer);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[teethWhitenIndex]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][teethWhitenIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = teethWhitenFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                hasFaceArt2 = false;
                if (true == faceInfo.featureEnabled[faceArtLayer2Feature]) {
                    for (int i = 0; i < extraFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][faceArtLayer2Feature] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = extraFilters[i];
                            filterChain.add(filter);
                            hasFaceArt2 = true;
                        }
                    }

                    if (hasFaceArt2) {
                        if (!isValidRegion(faceArtLayer2Buffer)) {
                            ensureTexture(faceArtLayer2Buffer, sampleMode, true);
                        }
                        for (int i = 0; i < extraFilters.length; i++) {
                            extraFilters[i].setBuffer(faceArtLayer2Buffer);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[HAIR_DYE_ORDINAL]) {
                    filterChain.add(hairDyeFilter);
                }

                if (true == faceInfo.featureEnabled[faceReshapeFeature]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][faceReshapeFeature]) {
                            filterChain.add(faceReshapeFilters[faceIdx]);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[faceDistortionFeature]) {
                    prepareFaceDistortion();
                    boolean[] distortReady = new boolean[3];
                    for (int i = 0; i < 3; i++) {
                        if (bufferEnabled[i] && -1 != layerTextureA[i] && -1 != layerTextureB[i]) {
                            faceDistortionFilters[i].setTextures(layerTextureA[i], layerTextureB[i]);
                            distortReady[i] = true;
                        } else if (!bufferEnabled[i] && -1 != faceCount && -1 != pixelTextureB) {
                            faceDistortionFilters[i].setTextures(faceCount, pixelTextureB);
                            distortReady[i] = true;
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && distortReady[faceIdx]
                                && isFeatureApplied[faceIdx][faceDistortionFeature]) {
                            filterChain.add(faceDistortionFilters[faceIdx]);
                        }
                    }
                }

                hasEyebrowWarp = false;
                if (true == faceInfo.featureEnabled[EYEBROW_WARP_ORDINAL]) {
                    // Eyebrow warp walks faces 0 to min(3, faceCount2) - 1 directly, without
                    // faceSlotOrder. Its filter index is always the face index.
                    for (int i = 0; i < Math.min(3, faceCount2); i++) {
                        if (faceInfo.faceValid[i] && isFeatureApplied[i][EYEBROW_WARP_ORDINAL]) {
                            filterChain.add(eyebrowWarpFilters[i]);
                            hasEyebrowWarp = true;
                        }
                    }

                    // The warp uses two buffers: the colour buffer at scale 1 and the mask buffer
                    // at eyebrowWarpScale. The same scale is passed to the filters so they can map
                    // between the two sizes.
                    if (hasEyebrowWarp) {
                        if (!isValidRegion(eyebrowWarpBuffer)) {
                            ensureTexture(eyebrowWarpBuffer, 1, false);
                        }
                        if (!isValidRegion(eyebrowWarpMaskBuffer)) {
                            ensureTexture(eyebrowWarpMaskBuffer, eyebrowWarpScale, true);
                        }
                        for (int i = 0; i < 3; i++) {
                            eyebrowWarpFilters[i].setBuffers(eyebrowWarpBuffer, eyebrowWarpMaskBuffer, eyebrowWarpScale);
                        }
                    }
                }

                hasEyebrow3D = false;
                if (true == faceInfo.featureEnabled[EYEBROW_ORDINAL]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceSlotOrder[i];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][EYEBROW_ORDINAL]) {
                            filterChain.add(eyebrow3DFilters[faceIdx]);
                            hasEyebrow3D = true;
                        }
                    }

                    if (hasEyebrow3D) {
                        if (!isValidRegion(eyebrowBuffer)) {
                            ensureTexture(eyebrowBuffer, lastIndex, true);
                        }
                        for (int i = 0; i < 3; i++) {
                            eyebrow3DFilters[i].setBuffer(eyebrowBuffer);
                        }
                    }
                }

                hasObject3D = false;
                // Earrings are drawn by the Object3D filters, so either flag enables them. The
                // per-face test accepts either feature applied to that face.
                if (true == faceInfo.featureEnabled[OBJECT3D_ORDINAL] ||
                        true == faceInfo.featureEnabled[earringFeature]) {
                    for (int i = 0; i < object3DFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && (isFeatureApplied[faceIdx][OBJECT3D_ORDINAL] || isFeatureApplied[faceIdx][earringFeature])) {
                            filterChain.add(object3DFilters[i]);
                            hasObject3D = true;
                        }
                    }

                    if (hasObject3D) {
                        // The six Object3D buffers are checked and allocated under textureLock, as
                        // a group.
                        synchronized (textureLock) {
                            if (!isValidRegion(object3DMainBuffer)) {
                                ensureTexture(object3DMainBuffer, defaultFormat, true);
                            }
                            if (!isValidRegion(object3DAuxBuffer)) {
                                ensureTexture(object3DAuxBuffer, 1, true);
                            }
                            if (!isValidRegion(renderState)) {
                                ensureTexture(renderState, 1, true);
                            }
                            if (!isValidRegion(object3DExtraBuffer)) {
                                ensureTexture(object3DExtraBuffer, 1, true);
                            }
                            if (!isValidRegion(object3DOverlayBuffer)) {
                                ensureTexture(object3DOverlayBuffer, 1, true);
                            }
                            if (!isValidRegion(object3DBlendBuffer)) {
                                ensureTexture(object3DBlendBuffer, 1, true);
                            }
                        }
                        for (int i = 0; i < object3DFilters.length; i++) {
                            object3DFilters[i].setBuffers(object3DMainBuffer, object3DAuxBuffer, renderState, object3DExtraBuffer, object3DOverlayBuffer, object3DBlendBuffer);
                        }
                    }
                }

                hasCubeEyewear = false;
                if (true == faceInfo.featureEnabled[CUBE_EYEWEAR_ORDINAL]) {
                    prepareCubeEyewear();
                    for (int i = 0; i < cubeEyewearFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][CUBE_EYEWEAR_ORDINAL]) {
                            filterChain.add(cubeEyewearFilters[i]);
                            hasCubeEyewear = true;
                        }
                    }

                    if (hasCubeEyewear) {
                        if (!isValidRegion(cubeEyewearBuffer)) {
                            ensureTexture(cubeEyewearBuffer, cubeFormat, true);
                        }
                        for (int i = 0; i < cubeEyewearFilters.length; i++) {
                            cubeEyewearFilters[i].setBuffer(cubeEyewearBuffer);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[exposureOrdinal]) {
                    filterChain.add(colorFilter2);
                }

                if (true == faceInfo.featureEnabled[stickerFeature]) {
                    prepareStickers();
                    updateStickerTextures();
                    for (int i = 0; i < 3; i++) {
                        stickerFilters[i].setStickerTextures(stickerTextures[i], stickerParam);
                    }
                    // ref is the highest face index that gets a sticker. Only that face's sticker
                    // uses the mirrored setting; all others are drawn unmirrored. If no face
                    // qualifies, ref stays 0.
                    int ref = 0;
                    for (int slot = 0; slot < 3; slot++) {
                        int faceIdx = faceSlotOrder[slot];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][stickerFeature]) {
                            ref = Math.max(ref, faceIdx);
                        }
                    }
                    for (int slot = 0; slot < 3; slot++) {
                        int faceIdx = faceSlotOrder[slot];
                        if (faceIdx < faceCount2 && faceInfo.faceValid[faceIdx] && isFeatureApplied[faceIdx][stickerFeature]) {
                            stickerFilters[faceIdx].setMirrored(faceIdx == ref ? mirrored : false);
                            filterChain.add(stickerFilters[faceIdx]);
                        }
                    }
                }

                if (true == faceInfo.featureEnabled[colorOrdinal]) {
                    filterChain.add(colorFilter);
                }

                if (hasMapTexture) {
                    filterChain.add(mapTextureSet);
                    mapTextureSet.setTexture(inputTextures[0]);
                }

                if (null != mainLayers) {
                    for (LiveLayer layer : mainLayers) {
                        if (layer.isActive()) {
                            if (fboReady && renderReady) {
                                // Records this layer's position in filterChain before adding it,
                                // so the index equals the pass number in the render loop. The
                                // layer is flagged for the blit path only when both fboReady and
                                // renderReady are set; otherwise it renders directly like any
                                // other pass.
                                processBufferIndexList.add(filterChain.size());
                            }
                            filterChain.add(layer);
                        }
                    }
                }

                if (null != effectLayers) {
                    for (LiveLayer layer : effectLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }

                if (null != extraLayers) {
                    for (LiveLayer layer : extraLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }

                if (captureAfter) {
                    filterChain.add(faceLandmarkFilterSecond);
                }

                // refresh() runs before the alignment display is queued, so it draws this frame's
                // data.
                if (alignDisplayEnabled) {
                    alignDisplayFilter.refresh();
                    filterChain.add(alignDisplayFilter);
                }

                if (renderMode != Mode.MODE_ONE) {
                    filterChain.add(colorPipeline);
                }

                // needsBlit has one entry per pass. Only the recorded main-layer positions are set
                // to true.
                int filterCount = filterChain.size();
                boolean[] needsBlit = new boolean[filterCount];
                for (int i = 0; i < filterCount; i++) {
                    needsBlit[i] = false;
                }
                for (int i = 0; i < processBufferIndexList.size(); i++) {
                    int idx = processBufferIndexList.get(i);
                    needsBlit[idx] = true;
                }

                // Ping-pong pass loop. Pass 0 reads the caller's textureId; after that, odd passes
                // read colorTextures[0] and even passes read colorTextures[1], or textureId when
                // useAlternateBuffer is set. Even passes write framebuffers[0] and odd passes
                // write framebuffers[1], so each pass reads what the previous one wrote. Only the
                // last pass goes to the caller's framebuffer and viewport. Example with 4 passes:
                // 0 writes fb0, 1 reads tex0 and writes fb1, 2 reads tex1 and writes fb0, 3 reads
                // tex0 and writes the caller's target.
                for (int i = 0; i < filterCount; i++) {
                    int currentTextureId;
                    boolean currentNeedsBlit = needsBlit[i];
                    if (i == 0) {
                        currentTextureId = textureId;
                    } else if ((i % 2) == 1) {
                        currentTextureId = colorTextures[0];
                    } else {
                        if (!useAlternateBuffer) {
                            currentTextureId = colorTextures[1];
                        } else {
                            currentTextureId = textureId;
                        }
                    }

                    int currentViewportX;
                    int currentViewportY;
                    int currentViewportW;
                    int currentViewportH;
                    int currentFramebuffer;
                    if (i == filterCount - 1) {
                        currentViewportX = viewport.get(0);
                        currentViewportY = viewport.get(1);
                        currentViewportW = viewport.get(2);
                        currentViewportH = viewport.get(3);
                        currentFramebuffer = lastFrameBuffer.get(0);
                    } else {
                        currentViewportX = 0;
                        currentViewportY = 0;
                        currentViewportW = width;
                        currentViewportH = height;
                        int remainder2 = i % 2;
                        if (remainder2 == 0) {
                            currentFramebuffer = framebuffers[0];
                        } else {
                            currentFramebuffer = framebuffers[1];
                            // With useAlternateBuffer, framebuffers[1] gets textureId re-attached
                            // as its colour target, so odd passes overwrite the input texture.
                            // This is why even passes then read textureId instead of
                            // colorTextures[1], and why the input was copied into inputTextures[0]
                            // before any pass ran.
                            if (useAlternateBuffer) {
                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, currentFramebuffer);
                                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
                            }
                        }
                    }

                    // Only indices recorded in processBufferIndexList take the blit path. Every
                    // other pass draws straight into the framebuffer and viewport chosen above.
                    if (!currentNeedsBlit) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, currentFramebuffer);
                        GLES20.glViewport(currentViewportX, currentViewportY, currentViewportW, currentViewportH);
                        GPUImageFilter filter = filterChain.get(i);
                        filter.onDraw(currentTextureId, cubeBuffer, textureCubeBuffer);
                    } else {
                        // Render into the blit framebuffer first, then copy the result into the pass target.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blitFramebuffers[0]);
                        GLES20.glViewport(0, 0, width, height);
                        GPUImageFilter filter = filterChain.get(i);
                        filter.onDraw(currentTextureId, cubeBuffer, textureCubeBuffer);
                        // Copies the intermediate result into the real pass target. The source
                        // rectangle is always 0,0,width,height. The destination is the caller's
                        // viewport on the last pass, or the full width x height otherwise.
                        // GL_NEAREST means no filtering is applied when the sizes differ. This
                        // path uses GLES 3.0 read/draw framebuffer targets, so it needs a 3.0
                        // context.
                        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, currentFramebuffer);
                        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, blitFramebuffers[0]);
                        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);
                        GLES30.glBlitFramebuffer(0, 0, width, height, currentViewportX, currentViewportY, currentViewportW, currentViewportH, GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_NEAREST);
                    }
                }
            }

            // On-demand buffers are released on every face frame where their feature added no
            // filter, so GPU memory is held only while a feature is actually drawn. A feature
            // turned off for one frame loses its buffer and reallocates it when it returns.
            if (!hasObject3D) {
                object3DMainBuffer.release();
                object3DAuxBuffer.release();
                renderState.release();
                object3DExtraBuffer.release();
                object3DOverlayBuffer.release();
                object3DBlendBuffer.release();
            }

            if (!hasFaceArt) {
                faceArtTrackingData.release();
            }

            if (!hasFaceArt2) {
                faceArtLayer2Buffer.release();
            }

            if (!hasFaceContour) {
                faceContourBuffer.release();
            }

            if (!hasEyebrow3D) {
                eyebrowBuffer.release();
            }

            if (!hasBlush3D) {
                blush3DBuffer.release();
            }

            if (!hasEyebrowWarp) {
                eyebrowWarpBuffer.release();
                eyebrowWarpMaskBuffer.release();
            }

            if (!hasCubeEyewear) {
                cubeEyewearBuffer.release();
            }

            if (!hasBronzer) {
                bronzerBuffer.release();
            }

            if (!hasBlush3DProtect) {
                blush3DProtectMaskBuffer.release();
            }

            if (!hasFaceContourProtect) {
                faceContourProtectMaskBuffer.release();
            }
        } else {
            // No-face path: only face-independent steps can run.
            filterChain.clear();
            if (captureBefore == 1) {
                filterChain.add(faceLandmarkFilter);
            }
            if (null != postLayers) {
                for (LiveLayer layer : postLayers) {
                    if (layer.isActive()) {
                        filterChain.add(layer);
                    }
                }
            }
            if (featureMetadataList != null) {
                for (LiveLayer layer : featureMetadataList) {
                    if (layer.isActive()) {
                        filterChain.add(layer);
                    }
                }
            }
            if (captureAfter) {
                if (true == faceInfo.featureEnabled[smoothIndex]) {
                    filterChain.add(hairColorFilter);
                }
            } else if (isSmoothEnabled(foundationData, faceInfo.featureEnabled[smoothIndex])) {
                filterChain.add(leftStateFilter);
            }
            // Hair dye, sticker, colour and exposure are all off: the chain is rebuilt from
            // scratch with the same leading steps plus the layer lists.
            if (!faceInfo.featureEnabled[HAIR_DYE_ORDINAL] &&
                    !faceInfo.featureEnabled[stickerFeature] &&
                    !faceInfo.featureEnabled[colorOrdinal] &&
                    !faceInfo.featureEnabled[exposureOrdinal]) {
                filterChain.clear();

                if (captureBefore == 1) {
                    filterChain.add(faceLandmarkFilter);
                }
                if (null != postLayers) {
                    for (LiveLayer layer : postLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (featureMetadataList != null) {
                    for (LiveLayer layer : featureMetadataList) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (captureAfter) {
                    if (true == faceInfo.featureEnabled[smoothIndex]) {
                        filterChain.add(hairColorFilter);
                    }
                } else if (isSmoothEnabled(foundationData, faceInfo.featureEnabled[smoothIndex])) {
                    filterChain.add(leftStateFilter);
                }
                if (null != mainLayers) {
                    for (LiveLayer layer : mainLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (hasMapTexture) {
                    filterChain.add(mapTextureSet);
                    mapTextureSet.setTexture(inputTextures[0]);
                }
                if (null != effectLayers) {
                    for (LiveLayer layer : effectLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (null != extraLayers) {
                    for (LiveLayer layer : extraLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (captureAfter) {
                    filterChain.add(faceLandmarkFilterSecond);
                }
                if (renderMode != Mode.MODE_ONE) {
                    filterChain.add(colorPipeline);
                }
                // With nothing queued, exposureFilter is added so at least one pass writes the
                // frame to the caller's target.
                if (filterChain.size() == 0) {
                    filterChain.add(exposureFilter);
                }

                int passCount2 = filterChain.size();
                for (int i = 0; i < passCount2; i++) {
                    int srcTex;
                    if (i == 0) {
                        srcTex = textureId;
                    } else if ((i % 2) == 1) {
                        srcTex = colorTextures[0];
                    } else {
                        srcTex = useAlternateBuffer ? textureId : colorTextures[1];
                    }

                    if (i == passCount2 - 1) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lastFrameBuffer.get(0));
                        GLES20.glViewport(viewport.get(0), viewport.get(1), viewport.get(2), viewport.get(3));
                    } else {
                        if ((i % 2) == 0) {
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
                        } else {
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[1]);
                            if (useAlternateBuffer) {
                                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
                            }
                        }
                        // Intermediate passes on the no-face path use
                        // getOutputWidth/getOutputHeight for the viewport, while the face path
                        // uses width/height.
                        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
                    }

                    GPUImageFilter target = filterChain.get(i);
                    target.onDraw(srcTex, cubeBuffer, textureCubeBuffer);
                }
            } else {
                // These steps are appended to the smoothing prefix built above. The sticker uses
                // only slot 0, with the global mirrored flag.
                if (true == faceInfo.featureEnabled[HAIR_DYE_ORDINAL]) {
                    filterChain.add(hairDyeFilter);
                }
                if (true == faceInfo.featureEnabled[exposureOrdinal]) {
                    filterChain.add(colorFilter2);
                }
                if (true == faceInfo.featureEnabled[stickerFeature]) {
                    updateStickerTextures();
                    stickerFilters[0].setStickerTextures(stickerTextures[0], stickerParam);
                    stickerFilters[0].setMirrored(mirrored);
                    filterChain.add(stickerFilters[0]);
                }
                if (true == faceInfo.featureEnabled[colorOrdinal]) {
                    filterChain.add(colorFilter);
                }
                if (hasMapTexture) {
                    filterChain.add(mapTextureSet);
                    mapTextureSet.setTexture(inputTextures[0]);
                }
                if (null != mainLayers) {
                    for (LiveLayer layer : mainLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (null != effectLayers) {
                    for (LiveLayer layer : effectLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (null != extraLayers) {
                    for (LiveLayer layer : extraLayers) {
                        if (layer.isActive()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (captureAfter) {
                    filterChain.add(faceLandmarkFilterSecond);
                }
                if (renderMode != Mode.MODE_ONE) {
                    filterChain.add(colorPipeline);
                }

                int passCount2 = filterChain.size();
                for (int i = 0; i < passCount2; i++) {
                    int srcTex;
                    if (i == 0) {
                        srcTex = textureId;
                    } else if ((i % 2) == 1) {
                        srcTex = colorTextures[0];
                    } else {
                        srcTex = useAlternateBuffer ? textureId : colorTextures[1];
                    }

                    if (i == passCount2 - 1) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lastFrameBuffer.get(0));
                        GLES20.glViewport(viewport.get(0), viewport.get(1), viewport.get(2), viewport.get(3));
                    } else {
                        if ((i % 2) == 0) {
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
                        } else {
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[1]);
                            if (useAlternateBuffer) {
                                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
                            }
                        }
                        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
                    }

                    GPUImageFilter target = filterChain.get(i);
                    target.onDraw(srcTex, cubeBuffer, textureCubeBuffer);
                }
            }
        }

        // Publishes the "before" frame under leftLock and wakes every waiter. When there is no
        // face, the frame's data is set to null so waiters can tell that no face was present.
        // leftReady is set before notifyAll so a waiter that checks the flag does not miss the
        // signal.
        if (captureBefore == 1) {
            synchronized (leftLock) {
                leftFrame = faceLandmarkFilter.getFrame();
                if (!faceInfo.hasFace) {
                    leftFrame.data = null;
                }
                leftReady = true;
                leftLock.notifyAll();
            }
        }
        // Same handshake for the "after" capture, using rightLock and rightReady.
        if (captureAfter) {
            synchronized (rightLock) {
                rightFrame = faceLandmarkFilterSecond.getFrame();
                if (!faceInfo.hasFace) {
                    rightFrame.data = null;
                }
                rightReady = true;
                rightLock.notifyAll();
            }
        }
    }
}
