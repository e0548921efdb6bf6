package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import com.torletro.clgpuimage.GPUImageFilter;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CLMakeupLiveFilter extends GPUImageFilter {
    private static final int blush3DFeature = MakeupLiveFeatures.BLUSH3D.ordinal();
    private static final int EYEBROW_WARP_ORDINAL = MakeupLiveFeatures.EYEBROW_WARP.ordinal();
    private static final int EYEBROW_ORDINAL = MakeupLiveFeatures.EYEBROW.ordinal();
    private static final int concealerFeature = MakeupLiveFeatures.CONCEALER.ordinal();
    private static final int foundationFeature = MakeupLiveFeatures.FOUNDATION.ordinal();
    private static final int faceArtFeature = MakeupLiveFeatures.FACEART.ordinal();
    private static final int faceArtLayer2Feature = MakeupLiveFeatures.FACEART_LAYER2.ordinal();
    private static final int faceReshapeFeature = MakeupLiveFeatures.FACE_RESHAPE.ordinal();
    private static final int faceDistortionFeature = MakeupLiveFeatures.FACE_DISTORTION.ordinal();
    private static final int OBJECT3D_ORDINAL = MakeupLiveFeatures.OBJECT3D.ordinal();
    private static final int stickerFeature = MakeupLiveFeatures.STICKER.ordinal();
    private static final int HAIR_DYE_ORDINAL = MakeupLiveFeatures.HAIR_DYE.ordinal();
    private static final int CUBE_EYEWEAR_ORDINAL = MakeupLiveFeatures.CUBE_EYEWEAR.ordinal();
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private CLMakeupLiveEyeMakeupFilter[] leftEyeFilters;
    private CLMakeupLiveEyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] browFilters;
    private EyeFilter[] browStates;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private final Object renderLock;
    private final Object featureLock;
    private boolean[] bitmapDirty;
    private final Object faceLock3;
    private Rect[][] faceLayerRects;
    private CLMakeupLive3DFilter.RenderTarget renderState;
    private float dynamicRangeLevel;
    private boolean eyebrow3DEnabled;
    private List<CLMakeupLive3DFilter.FaceMeshState[]> modelArrays;
    private boolean eyeMetadataValid;
    private boolean lipMetadataValid;
    private boolean[][] featureEnabled;
    private boolean[][] featureEnabledApplied;
    private boolean object3DValid;
    private boolean faceArtEnabled;
    private CLMakeupLive3DFilter.RenderTarget faceArtTrackingData;
    private boolean faceArtUpdated;
    private FeatureState faceHelper;
    private int lastIndex;
    private LightingFilter.LightingEyeInfo[] eyeInfos;
    private CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[] eyeContactMetadatas;
    private CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[][] eyeMakeupMetadatas;
    private CLMakeupLiveLipStickFilter.LipstickData[] lipstickData;
    private CLMakeupLiveLiplinerFilter.LiplinerData[] liplinerData;
    private CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[] teethWhitenData;
    private CLMakeupLiveBlushFilter.LiveBlushMakeupdata[] blushDatas;
    private CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[] blush3DMetadatas;
    private CLMakeupLiveSmoothFilter.LiveSmoothMetadata[] smoothData;
    private CLMakeupLiveConcealerFilter.LiveConcealerMetadata[] concealerData;
    private CLMakeupLiveFoundationFilter.LiveFoundationData[] foundationData;
    private CLMakeupLiveFoundationFilter.LiveFoundationMeshData[] foundationMeshData;
    private CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[] faceReshapeData;
    private CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] faceDistortionData;
    private CLMakeupLive3DFilter.LiveObject3DMetadata[] object3DDatas;
    private CLMakeupLive3DFilter.LiveEarringMetadata[] earringDatas;
    private CLStickerLiveFilter.StickerData[] stickerDatas;
    private LiveFrameInformation[] frameInfos;
    private LiveDynamicRangeMetadata[] dynamicRangeData;
    private CLMakeupLiveHairDyeFilter.HairDyeData[] hairDyeData;
    private CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] contourMetadata;
    private boolean[] faceDetected;
    private CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[] eyebrow3DData;
    private CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[] eyebrowWarp3DMetadatas;
    private CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArtDatas;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewearData;
    private CLMakeupLiveBronzerFilter.LiveBronzerMetadata[] bronzerMetadata;

    public static class LiveFrameInformation {
        public int face_size;
        public boolean is_flipped;
        public boolean is_mask_detected;
        public int rotation;
        public ArrayList<PointF> feature_points = new ArrayList<>();

        public void Copy(LiveFrameInformation frameinfo) {
            this.feature_points = new ArrayList<>(frameinfo.feature_points);
            this.rotation = frameinfo.rotation;
            this.is_flipped = frameinfo.is_flipped;
            this.face_size = frameinfo.face_size;
            this.is_mask_detected = frameinfo.is_mask_detected;
        }
    }

    public final void setLiveMetadata(CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[] eyeContact, CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[][] eyeDataArray, CLMakeupLiveLipStickFilter.LipstickData[] lip_datas, CLMakeupLiveLiplinerFilter.LiplinerData[] linepliner_datas, CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[] teethwhiten_datas, CLMakeupLiveBlushFilter.LiveBlushMakeupdata[] blushdatas, CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[] blush3Datas, CLMakeupLiveSmoothFilter.LiveSmoothMetadata[] smoothDatas, LiveFrameInformation[] frameinfos, CLMakeupLiveConcealerFilter.LiveConcealerMetadata[] concealer_datas, CLMakeupLiveFoundationFilter.LiveFoundationData[] foundation_data, CLMakeupLiveFoundationFilter.LiveFoundationMeshData[] foundationMeshDatas, CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[] face_reshape_data, CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] face_distortion_data, CLMakeupLive3DFilter.LiveObject3DMetadata[] object3Datas, CLMakeupLive3DFilter.LiveEarringMetadata[] earringDataArray, CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArtDataArray, LiveDynamicRangeMetadata[] dynamicRangeDatas, CLStickerLiveFilter.StickerData[] sticker_datas, CLMakeupLiveHairDyeFilter.HairDyeData[] hairDyeDatas, CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[] eyeBrow3DMetaDatas, CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[] eyeBrow3DWarpMetaDatas, CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] contourData, CLMakeupLiveBronzerFilter.LiveBronzerMetadata[] bronzerData, CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cube_eyewear_metadata, boolean[] faceDetected2, int faceCount) {
        boolean needBlush3DTex;
        synchronized (renderLock) {
            // Both validity flags are cleared on every metadata update and are not set again here.
            this.eyeMetadataValid = false;
            this.lipMetadataValid = false;
            // Every input array must hold at least three entries, one per face slot; shorter
            // arrays throw ArrayIndexOutOfBoundsException while the render lock is held. The
            // faceCount argument is not used to bound this loop.
            for (int j = 0; j < 3; j++) {
                this.eyeContactMetadatas[j].Copy(eyeContact[j]);
                this.eyeMakeupMetadatas[j][0].Copy(eyeDataArray[j][0]);
                this.eyeMakeupMetadatas[j][1].Copy(eyeDataArray[j][1]);
                this.lipstickData[j].Copy(lip_datas[j]);
                this.liplinerData[j].Copy(linepliner_datas[j]);
                this.teethWhitenData[j].Copy(teethwhiten_datas[j]);
                this.blushDatas[j].Copy(blushdatas[j]);
                this.smoothData[j].Copy(smoothDatas[j]);
                this.concealerData[j].Copy(concealer_datas[j]);
                this.foundationData[j].Copy(foundation_data[j]);
                this.foundationMeshData[j].Copy(foundationMeshDatas[j]);
                this.faceReshapeData[j].Copy(face_reshape_data[j]);
                this.faceDistortionData[j].Copy(face_distortion_data[j]);
                this.object3DDatas[j].Copy(object3Datas[j]);
                this.stickerDatas[j].Copy(sticker_datas[j]);
                this.frameInfos[j].Copy(frameinfos[j]);
                this.dynamicRangeData[j].Copy(dynamicRangeDatas[j]);
                this.faceDetected[j] = faceDetected2[j];
                this.hairDyeData[j].Copy(hairDyeDatas[j]);
                this.cubeEyewearData[j].Copy(cube_eyewear_metadata[j]);
                this.earringDatas[j].Copy(earringDataArray[j]);
                CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata liveBlush3DMetadata = this.blush3DMetadatas[j];
                // The texcoord-changed flag is sticky: it stays set if either the stored or the
                // incoming metadata had it set, because Copy overwrites it and a change not yet
                // consumed by the renderer would otherwise be lost.
                if (liveBlush3DMetadata.is_texcoord_changed || blush3Datas[j].is_texcoord_changed) {
                    needBlush3DTex = true;
                } else {
                    needBlush3DTex = false;
                }
                liveBlush3DMetadata.Copy(blush3Datas[j]);
                // Written after Copy, which would otherwise replace the merged flag with the
                // incoming one.
                this.blush3DMetadatas[j].is_texcoord_changed = needBlush3DTex;
                CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata liveFaceArtMetadata = this.faceArtDatas[j];
                if (liveFaceArtMetadata.is_texcoord_changed || faceArtDataArray[j].is_texcoord_changed) {
                    needBlush3DTex = true;
                } else {
                    needBlush3DTex = false;
                }
                liveFaceArtMetadata.Copy(faceArtDataArray[j]);
                this.faceArtDatas[j].is_texcoord_changed = needBlush3DTex;
                CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata liveFaceArtMetadata2 = this.faceArtDatas[j];
                // Layer 2 ORs its own stored flag with the incoming layer-1 flag, so any layer-1
                // texcoord change also marks layer 2 as changed.
                if (liveFaceArtMetadata2.is_layer2_texcoord_changed || faceArtDataArray[j].is_texcoord_changed) {
                    needBlush3DTex = true;
                } else {
                    needBlush3DTex = false;
                }
                // Set after the Copy above so the merged value is the one that remains.
                liveFaceArtMetadata2.is_layer2_texcoord_changed = needBlush3DTex;
                this.contourMetadata[j].Copy(contourData[j]);
                CLMakeupLiveBronzerFilter.LiveBronzerMetadata liveBronzerMetadata = this.bronzerMetadata[j];
                if (liveBronzerMetadata.is_texcoord_changed || bronzerData[j].is_texcoord_changed) {
                    needBlush3DTex = true;
                } else {
                    needBlush3DTex = false;
                }
                liveBronzerMetadata.Copy(bronzerData[j]);
                this.bronzerMetadata[j].is_texcoord_changed = needBlush3DTex;
                LightingFilter.LightingEyeInfo eyeInfo = this.eyeInfos[j];
                eyeInfo.isValid = eyeContact[j].m_is_valid;
                PointF pointF = eyeInfo.leftEyeCenter;
                PointF pointF2 = eyeContact[j].m_left_eye_info.eye_center_in_image;
                pointF.x = pointF2.x;
                pointF.y = pointF2.y;
                PointF pointF3 = eyeInfo.rightEyeCenter;
                PointF pointF4 = eyeContact[j].m_right_eye_info.eye_center_in_image;
                pointF3.x = pointF4.x;
                pointF3.y = pointF4.y;
                eyeInfo.irisRadius = eyeContact[j].m_iris_radius_in_image;
            }
            synchronized (featureLock) {
                // The mask is cloned so that later changes to the caller's array do not reach the
                // shared state.
                this.faceHelper.mask = (boolean[]) faceDetected2.clone();
                boolean b = false;
                for (int i = 0; i < 3; i++) {
                    if (faceDetected2[i]) {
                        b = true;
                        break;
                    }
                }
                // Visible is true when at least one of the three face slots is detected.
                this.faceHelper.visible = b;
            }
            for (int j = 0; j < 3; j++) {
                CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata liveEyebrow3DMetadata = this.eyebrow3DData[j];
                if (liveEyebrow3DMetadata.is_texcoord_changed || eyeBrow3DMetaDatas[j].is_texcoord_changed) {
                    needBlush3DTex = true;
                } else {
                    needBlush3DTex = false;
                }
                liveEyebrow3DMetadata.Copy(eyeBrow3DMetaDatas[j]);
                this.eyebrow3DData[j].is_texcoord_changed = needBlush3DTex;
                this.eyebrowWarp3DMetadatas[j].Copy(eyeBrow3DWarpMetaDatas[j]);
            }
            synchronized (featureLock) {
                // Per-face feature switches follow the first detected face only; faces detected in
                // later slots do not affect them.
                int faceIndex = -1;
                int i = 0;
                while (true) {
                    if (i >= 3) {
                        break;
                    } else if (faceDetected2[i]) {
                        faceIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // With no detected face, the face-bound features are forced off. The eyebrow and
                // eyebrow-warp entries are not touched on this path, so they keep their previous
                // values.
                if (faceIndex == -1) {
                    this.faceHelper.enabled[eyeContactFeature] = false;
                    this.faceHelper.enabled[concealerFeature] = false;
                    this.faceHelper.enabled[foundationFeature] = false;
                    this.faceHelper.enabled[faceReshapeFeature] = false;
                    this.faceHelper.enabled[faceDistortionFeature] = false;
                    this.faceHelper.enabled[OBJECT3D_ORDINAL] = false;
                    this.faceHelper.enabled[earringFeature] = false;
                    this.faceHelper.enabled[faceArtFeature] = false;
                    this.faceHelper.enabled[faceArtLayer2Feature] = false;
                    this.faceHelper.enabled[CUBE_EYEWEAR_ORDINAL] = false;
                    this.faceHelper.enabled[blush3DFeature] = false;
                } else {
                    this.faceHelper.enabled[eyeContactFeature] = this.eyeContactMetadatas[faceIndex].m_is_valid;
                    this.faceHelper.enabled[concealerFeature] = this.concealerData[faceIndex].is_valid;
                    this.faceHelper.enabled[foundationFeature] = this.foundationData[faceIndex].is_enabled;
                    this.faceHelper.enabled[faceReshapeFeature] = this.faceReshapeData[faceIndex].is_valid;
                    this.faceHelper.enabled[faceDistortionFeature] = this.faceDistortionData[faceIndex].is_valid;
                    // Object, earring, eyebrow, face-art and layer-2 features need both the
                    // per-face valid flag and a model or texture state held by this filter.
                    this.faceHelper.enabled[OBJECT3D_ORDINAL] = this.object3DDatas[faceIndex].is_valid && this.object3DValid;
                    this.faceHelper.enabled[earringFeature] = this.earringDatas[faceIndex].is_valid && this.modelArrays.size() > 0;
                    this.faceHelper.enabled[EYEBROW_ORDINAL] = this.eyebrow3DData[faceIndex].is_valid && this.eyebrow3DEnabled;
                    this.faceHelper.enabled[EYEBROW_WARP_ORDINAL] = this.eyebrowWarp3DMetadatas[faceIndex].is_valid;
                    this.faceHelper.enabled[faceArtFeature] = this.faceArtDatas[faceIndex].is_valid && this.faceArtEnabled;
                    this.faceHelper.enabled[faceArtLayer2Feature] = this.faceArtDatas[faceIndex].is_layer2_valid && this.faceArtUpdated;
                    this.faceHelper.enabled[CUBE_EYEWEAR_ORDINAL] = this.cubeEyewearData[faceIndex].is_valid;
                    this.faceHelper.enabled[blush3DFeature] = this.blush3DMetadatas[faceIndex].is_valid;
                }
                // Stickers and hair dye read slot 0 and ignore detection, so they stay enabled
                // even when no face is found.
                this.faceHelper.enabled[stickerFeature] = this.stickerDatas[0].is_enabled;
                this.faceHelper.enabled[HAIR_DYE_ORDINAL] = this.hairDyeData[0].m_is_enabled;
                // Copies the requested enablement into the applied table under the feature lock,
                // so the renderer reads a complete set instead of a partial update.
                for (int i5 = 0; i5 < 3; i5++) {
                    for (int j2 = 0; j2 < MakeupLiveFeatures.values().length; j2++) {
                        this.featureEnabledApplied[i5][j2] = this.featureEnabled[i5][j2];
                    }
                }
            }
        }
    }

    /**
     * Pushes the render index to every sub-filter. The concealer filters receive it through
     * setHeadPoseLimit and the align filter through setRotation.
     */
    public final void setRenderIndex(int index) {
        for (int i2 = 0; i2 < 3; i2++) {
            this.eyeContactFilters[i2].setRenderIndex(index);
            this.leftEyeFilters[i2].setRenderIndex(index);
            this.rightEyeFilters[i2].setRenderIndex(index);
            this.browFilters[i2].setRenderIndex(index);
            this.browStates[i2].setRenderIndex(index);
            this.lipstickFilters[i2].setRenderIndex(index);
            this.lipLinerFilters[i2].setRenderIndex(index);
            this.teethWhitenFilters[i2].setRenderIndex(index);
            this.blushFilters[i2].setRenderIndex(index);
            this.concealerFilters[i2].setHeadPoseLimit(index);
            this.foundationFilters[i2].setRenderIndex(index);
            this.faceReshapeFilters[i2].setRenderIndex(index);
            this.faceDistortionFilters[i2].setRenderIndex(index);
            this.eyebrow3DFilters[i2].setRenderIndex(index);
            this.eyebrowWarpFilters[i2].setRenderIndex(index);
            this.stickerFilters[i2].setRenderIndex(index);
            this.blush3DFilters[i2].setRenderIndex(index);
            this.blush3DProtectFilters[i2].setRenderIndex(index);
        }
        int i3 = 0;
        while (true) {
            CLMakeupLive3DFilter[] cLMakeupLive3DFilterArr = this.object3DFilters;
            if (i3 >= cLMakeupLive3DFilterArr.length) {
                break;
            }
            cLMakeupLive3DFilterArr[i3].setRenderIndex(index);
            i3++;
        }
        int i4 = 0;
        while (true) {
            CLMakeupLiveFaceArtFilter[] cLMakeupLiveFaceArtFilterArr = this.faceArtFilters;
            if (i4 >= cLMakeupLiveFaceArtFilterArr.length) {
                break;
            }
            cLMakeupLiveFaceArtFilterArr[i4].setRenderIndex(index);
            i4++;
        }
        int i5 = 0;
        while (true) {
            ExtraMakeupFilter[] extraMakeupFilterArr = this.extraFilters;
            if (i5 >= extraMakeupFilterArr.length) {
                break;
            }
            extraMakeupFilterArr[i5].setRenderIndex(index);
            i5++;
        }
        int i6 = 0;
        while (true) {
            CLMakeupLiveFaceContourFilter[] cLMakeupLiveFaceContourFilterArr = this.faceContourFilters;
            if (i6 >= cLMakeupLiveFaceContourFilterArr.length) {
                break;
            }
            cLMakeupLiveFaceContourFilterArr[i6].setRenderIndex(index);
            i6++;
        }
        int i7 = 0;
        while (true) {
            CLMakeupLiveCubeEyewearFilter[] cLMakeupLiveCubeEyewearFilterArr = this.cubeEyewearFilters;
            if (i7 >= cLMakeupLiveCubeEyewearFilterArr.length) {
                break;
            }
            cLMakeupLiveCubeEyewearFilterArr[i7].setRenderIndex(index);
            i7++;
        }
        int i8 = 0;
        while (true) {
            // The loop bound is the length of extraFilterSet, but the body indexes
            // faceContourFilters, so the two arrays must have compatible lengths.
            EyelashFilter[] eyelashFilterArr = this.extraFilterSet;
            if (i8 >= eyelashFilterArr.length) {
                break;
            }
            this.faceContourFilters[i8].setRenderIndex(index);
            i8++;
        }
        int i9 = 0;
        while (true) {
            CLMakeupLiveBronzerFilter[] cLMakeupLiveBronzerFilterArr = this.bronzerFilters;
            if (i9 >= cLMakeupLiveBronzerFilterArr.length) {
                break;
            }
            cLMakeupLiveBronzerFilterArr[i9].setRenderIndex(index);
            i9++;
        }
        this.faceLandmarkFilter.setRenderIndex(index);
        this.faceLandmarkFilterSecond.setRenderIndex(index);
        this.leftStateFilter.setRenderIndex(index);
        this.hairColorFilter.setRenderIndex(index);
        this.hairDyeFilter.setRenderIndex(index);
        this.alignDisplayFilter.setRotation(index);
    }

    /**
     * At most three entries are applied; a shorter mask updates only that many face slots.
     */
    public final void setFaceEnabled(boolean[] mask) {
        for (int i = 0; i < Math.min(3, mask.length); i++) {
            this.faceDistortionFilters[i].setFaceEnabled(mask[i]);
        }
    }

    /**
     * A null queue is ignored. Otherwise the tasks run on the GL thread through runOnDraw.
     */
    public final void queueTasks(final List<CosmeticBaseFilter> queue) {
        if (queue == null) {
            return;
        }
        runOnDraw(new TaskQueueRunnable(this, queue));
    }

    /**
     * Returns true only when at least one valid model exists and all four required textures are
     * present. A false result can still leave the grid, textures and base meshes updated.
     */
    public final boolean setCubeEyewearModels(Map<String, Bitmap> textures, List<LiveObject3DModel> models,
            CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo info) {
        if (models != null && info != null) {
            int[] gridSize = new int[2];
            int filterCount = gridSize[0] = this.cubeEyewearFilters.length;
            gridSize[1] = 4;
            // The grid is rebuilt with one row per cube-eyewear filter and four parts per row, so
            // every slot starts out null.
            this.faceModelGrid = (CLMakeupLive3DFilter.FaceMeshState[][]) Array.newInstance(CLMakeupLive3DFilter.FaceMeshState.class, gridSize);
            // Cleared before validation, so a call with no valid model leaves baseMesh null.
            this.baseMesh = null;
            this.pendingInfo = info;
            int size = models.size();
            List<Integer> validIndices = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                LiveObject3DModel model = models.get(i);
                if (model != null && model.IsValid()) {
                    validIndices.add(Integer.valueOf(i));
                }
            }
            int validCount = validIndices.size();
            // This returns before the face lock is taken, so the texture and mesh state is not
            // touched on this path.
            if (validCount == 0) {
                return false;
            }
            synchronized (this.faceLock) {
                float[] ambient = {0.0F, 0.0F, 0.0F};
                float[] diffuse = {1.0F, 1.0F, 1.0F};
                float[] specular = {0.0F, 0.0F, 0.0F};
                float[] transmission = {1.0F, 1.0F, 1.0F};
                // The first four textures decide the result; the last two feed the environment map and frame.
                String[] textureKeys = new String[6];
                textureKeys[0] = "front_texture";
                boolean hasRequired = true;
                textureKeys[1] = "env_region_texture";
                textureKeys[2] = "left_texture";
                textureKeys[3] = "right_texture";
                textureKeys[4] = "env_map_texture";
                textureKeys[5] = "env_frame_texture";
                this.usesMask = false;
                this.usesEdge = false;
                this.usesGlow = false;
                boolean hasEnvMap = true;
                boolean hasEnvFrame = true;
                for (int i = 0; i < 6; i++) {
                    Bitmap bitmap = textures.get(textureKeys[i]);
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // The buffer is sized as rowBytes times height so it holds the bitmap's
                        // full pixel storage, including any row padding.
                        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
                        bitmap.copyPixelsToBuffer(buffer);
                        byte[] pixels = buffer.array();
                        this.faceDataBytes[i] = pixels;
                        this.pendingWidths[i] = width;
                        this.pendingHeights[i] = height;
                    } else {
                        this.faceDataBytes[i] = null;
                        this.pendingWidths[i] = 0;
                        this.pendingHeights[i] = 0;
                        // Slots 0 to 3 are required. A missing slot 4 disables the environment map
                        // and a missing slot 5 disables the frame.
                        if (i < 4) {
                            hasRequired = false;
                        } else if (i == 4) {
                            hasEnvMap = false;
                        } else {
                            hasEnvFrame = false;
                        }
                    }
                }
                this.usesMask = hasRequired;
                this.usesEdge = hasEnvMap;
                this.usesGlow = hasEnvFrame;
                // Each of the four parts gets neutral default materials: black ambient and
                // specular, white diffuse and transmission.
                for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                    int part = 0;
                    while (part < 4) {
                        CLMakeupLive3DFilter.FaceMeshState[] meshes = this.faceModelGrid[filterIndex];
                        CLMakeupLive3DFilter.FaceMeshState mesh = meshes[part];
                        if (mesh == null) {
                            meshes[part] = new CLMakeupLive3DFilter.FaceMeshState(null, null, null, ambient, diffuse, specular, 1.0F,
                                    transmission, 0.0F, 1.0F, 1.0F, 1.0F);
                        } else {
                            mesh.setMaterial(ambient, diffuse, specular, 1.0F, transmission, 0.0F, 1.0F, 1.0F, 1.0F);
                        }
                        CLMakeupLive3DFilter.FaceMeshState current = this.faceModelGrid[filterIndex][part];
                        int[] textureIds = this.faceTextureIds;
                        // The part index selects the texture ID directly, so faceTextureIds must
                        // hold at least six entries.
                        current.textureId = textureIds[part];
                        float envEndX;
                        // Only part 1 uses the environment map and its region; the other parts use
                        // the environment frame texture and bounds.
                        if (part == 1) {
                            current.envTextureId = textureIds[4];
                            CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo eyewearInfo = this.pendingInfo;
                            current.envStartX = eyewearInfo.envMapStartX;
                            current.envEndY = eyewearInfo.envMapEndY;
                            current.envStartY = eyewearInfo.envMapStartY;
                            envEndX = eyewearInfo.envMapEndX;
                        } else {
                            current.envTextureId = textureIds[5];
                            CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo eyewearInfo = this.pendingInfo;
                            current.envStartX = eyewearInfo.envFrameStartX;
                            current.envEndY = eyewearInfo.envFrameEndY;
                            current.envStartY = eyewearInfo.envFrameStartY;
                            envEndX = eyewearInfo.envFrameEndX;
                        }
                        current.envEndX = envEndX;
                        part++;
                    }
                }
                // Always true here, because validCount is zero only on the early-return path.
                if (validCount > 0) {
                    this.baseMesh = new CLMakeupLive3DFilter.FaceMeshState[validCount];
                }
                for (int i = 0; i < validCount; i++) {
                    // validIndices maps positions in baseMesh back to the positions of valid
                    // models in the input list. For example, with models [valid, null, valid],
                    // baseMesh[1] is built from models.get(2).
                    LiveObject3DModel model = models.get(validIndices.get(i));
                    this.baseMesh[i] = new CLMakeupLive3DFilter.FaceMeshState(model.vertex_array, model.normal_array, model.texcoord_array,
                            model.ambient_data.color, model.diffuse_data.color, model.specular_data.color,
                            model.dissolve, model.transmission_filter, model.environment_mode,
                            model.environment_intensity, model.environment_tile_x, model.environment_tile_y);
                }
                // Both ready flags are set while the face lock is held, so a reader taking the
                // same lock sees the complete mesh and texture set.
                this.faceReady = true;
                this.faceReadyB = true;
                // Clears the caller's map. Its bitmaps have already been copied into byte arrays,
                // and the caller must not expect the map to keep its entries.
                textures.clear();
            }
            if (!this.usesMask) {
                return false;
            }
            return true;
        }
        return false;
    }

    private static final int eyeContactFeature = MakeupLiveFeatures.EYECONTACTS.ordinal();
    private static final int earringFeature = MakeupLiveFeatures.EARRING.ordinal();
}
