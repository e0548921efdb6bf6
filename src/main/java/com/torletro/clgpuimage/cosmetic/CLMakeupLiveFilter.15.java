package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.IBeautyFilter2;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Live makeup filter that owns every per-face makeup filter, its metadata and its GPU bookkeeping
 * for up to three tracked faces. Most arrays here are sized by the literal 3 (faces) or 2 (slots),
 * so changing maxFaceCount alone does not resize anything.
 */
public class CLMakeupLiveFilter extends GPUImageFilter {
    /**
     * Feature ordinals are cached once and used as indices into featureFlags, featureEnabled and
     * featureEnabledApplied. Reordering or inserting MakeupLiveFeatures constants shifts every
     * index these tables rely on.
     */
    private static final int eyeContactFeature = MakeupLiveFeatures.EYECONTACTS.ordinal();
    private static final int eyelinerOrdinal = MakeupLiveFeatures.EYELINER.ordinal();
    private static final int eyeshadowIndex = MakeupLiveFeatures.EYESHADOW.ordinal();
    private static final int lipstickIndex = MakeupLiveFeatures.LIPSTICK.ordinal();
    private static final int lipLinerOrdinal = MakeupLiveFeatures.LIPLINER.ordinal();
    private static final int smoothIndex = MakeupLiveFeatures.SMOOTH.ordinal();
    private static final int blushIndex = MakeupLiveFeatures.BLUSH.ordinal();
    private static final int blush3DFeature = MakeupLiveFeatures.BLUSH3D.ordinal();
    private static final int eyelashIndex = MakeupLiveFeatures.EYELASH.ordinal();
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
    private int maxFaceCount;
    private boolean featureSetDirty;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private com.torletro.clgpuimage.cosmetic.EyeMakeupFilter[] leftEyeFilters;
    private com.torletro.clgpuimage.cosmetic.EyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] leftEyeDetailFilters;
    private EyeFilter[] rightEyeDetailFilters;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private com.torletro.clgpuimage.cosmetic.BrowPaintFilter[] browPaintFilters;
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
    private FaceLayerFilter[] faceLayerFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarpFilters;
    private CLMakeupLiveFaceContourFilter[] faceContourFilters;
    private EyelashFilter[] eyelashFilters;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private com.torletro.clgpuimage.cosmetic.BeautySmoothFilter smoothFilter;
    private com.torletro.clgpuimage.cosmetic.BeautySmoothFilter enableSmoothFilter;
    private GPUImageFilter smoothPassThroughFilter;
    private com.torletro.clgpuimage.cosmetic.ColorFilter colorFilter;
    private GPUImageFilter basePassThroughFilter;
    private LightingFilter lightingFilter;
    private LightingFilter secondLightingFilter;
    private HairFilter hairFilter;
    private CLShowAlignFilter showAlignFilter;
    com.torletro.clgpuimage.cosmetic.OverlayFilter overlayFilter;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;
    List<FilterEntry> filterChain;
    List<FilterEntry> faceFilterChain;
    List<FilterEntry> postFilterChain;
    List<FilterEntry> extraFilterChain;
    List<FilterEntry> outputFilterChain;
    private final Object filterLock;
    private final Object smoothLock;
    private boolean smoothUpdated;
    private final Object frameInfoLock;
    private boolean frameInfoUpdated;
    private final Object bitmapLock;
    private boolean bitmapUpdated;
    private boolean needsBitmapUpload;
    private Bitmap[] maskBitmaps;
    private Bitmap[][] faceMaskBitmaps;
    private final Object maskBitmapLock;
    private final Object faceMaskBitmapLock;
    private boolean[][] faceMaskBitmapDirty;
    private boolean[] maskBitmapDirty;
    private int[][] faceMaskTextureIds;
    private int[] maskTextureIds;
    private final Object textureLock;
    private boolean textureUpdated;
    private boolean[] faceTextureDirty;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Bitmap[] leftBitmaps;
    private Bitmap[] rightBitmaps;
    private int leftTextureId;
    private int rightTextureId;
    private int[] faceLeftTextureIds;
    private int[] faceRightTextureIds;
    private boolean[] faceBitmapDirty;
    private final Object leftBitmapLock;
    private final Object rightBitmapLock;
    private final Object bitmapUploadLock;

    /**
     * Builds all filters and per-face state up front so later frames only update it. The downscale
     * argument must be non-zero because it divides width and height.
     */
    private CLMakeupLiveFilter(boolean option1, boolean option2, boolean option3, boolean option4, boolean option5,
            boolean option6, boolean option7, boolean option8, boolean option9, boolean option10, boolean option11,
            boolean option12, boolean reshapeOption, int width, int height, int downscale,
            PointF[] anchorPoints, int displayWidth, int displayHeight, int frameWidth, int frameHeight, int faceMode,
            int sampleLevel) {
        // The value 3 must match the first dimension of every per-face array allocated below.
        // Raising it without resizing those arrays leads to index errors.
        maxFaceCount = 3;
        eyeContactFilters = null;
        leftEyeFilters = null;
        rightEyeFilters = null;
        leftEyeDetailFilters = null;
        rightEyeDetailFilters = null;
        blushFilters = null;
        blush3DFilters = null;
        browPaintFilters = null;
        lipstickFilters = null;
        lipLinerFilters = null;
        teethWhitenFilters = null;
        concealerFilters = null;
        bronzerFilters = null;
        foundationFilters = null;
        faceReshapeFilters = null;
        faceDistortionFilters = null;
        object3DFilters = null;
        faceArtFilters = null;
        faceLayerFilters = null;
        eyebrow3DFilters = null;
        eyebrowWarpFilters = null;
        faceContourFilters = null;
        eyelashFilters = null;
        stickerFilters = null;
        cubeEyewearFilters = null;
        smoothFilter = null;
        enableSmoothFilter = null;
        smoothPassThroughFilter = null;
        colorFilter = null;
        basePassThroughFilter = null;
        lightingFilter = null;
        secondLightingFilter = null;
        hairFilter = null;
        showAlignFilter = null;
        overlayFilter = null;
        hairDyeFilter = null;
        filterChain = null;
        faceFilterChain = null;
        postFilterChain = null;
        extraFilterChain = null;
        outputFilterChain = null;
        filterLock = new Object();
        smoothLock = new Object();
        smoothUpdated = false;
        frameInfoLock = new Object();
        frameInfoUpdated = false;
        bitmapLock = new Object();
        bitmapUpdated = false;
        // Starts true so the first render pass performs an upload before any bitmap has been
        // marked as changed.
        this.needsBitmapUpload = true;
        maskBitmaps = new Bitmap[2];
        faceMaskBitmaps = new Bitmap[3][];
        maskBitmapLock = new Object();
        faceMaskBitmapLock = new Object();
        faceMaskBitmapDirty = new boolean[3][];
        this.maskBitmapDirty = new boolean[2];
        faceMaskTextureIds = new int[3][];
        maskTextureIds = new int[2];
        textureLock = new Object();
        textureUpdated = false;
        faceTextureDirty = new boolean[3];
        leftBitmap = null;
        rightBitmap = null;
        leftBitmaps = new Bitmap[3];
        rightBitmaps = new Bitmap[3];
        // -1 marks a texture slot as not yet created. The same sentinel is used for every texture,
        // PBO and id array below, so checks elsewhere compare against -1 rather than 0.
        leftTextureId = -1;
        rightTextureId = -1;
        faceLeftTextureIds = new int[3];
        faceRightTextureIds = new int[3];
        faceBitmapDirty = new boolean[3];
        leftBitmapLock = new Object();
        rightBitmapLock = new Object();
        this.bitmapUploadLock = new Object();
        readbackEnabled = false;
        readbackFboIds = new int[2];
        readbackTextureIds = new int[2];
        readbackRequested = new boolean[2];
        readbackReady = new boolean[2];
        readbackDone = new boolean[2];
        // Array.newInstance with dimensions {3, 2} builds a rectangular 3x2 array with every inner
        // array allocated and every flag false. No per-row allocation is needed for these tables.
        int[] readbackFlagDims = {3, 2};
        Class booleanType = boolean.class;
        faceReadbackRequested = (boolean[][]) Array.newInstance(booleanType, readbackFlagDims);
        // The varargs form (3, 2) produces the same shape as the int[] dimension form used on the
        // line above.
        faceReadbackReady = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        faceReadbackDone = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        readbackBuffers = new ByteBuffer[2];
        readbackRects = new Rect[2];
        readbackCropRects = new Rect[2];
        readbackIds = new int[2];
        int[] readbackBufferDims = {3, 2};
        // Object-typed 3x2 tables start full of nulls. The buffers stay null until they are
        // assigned elsewhere, while the Rect tables are filled in the side/face loop further down.
        faceReadbackBuffers = (ByteBuffer[][]) Array.newInstance(ByteBuffer.class, readbackBufferDims);
        int[] readbackRectDims = {3, 2};
        faceReadbackRects = (Rect[][]) Array.newInstance(Rect.class, readbackRectDims);
        int[] readbackCropDims = {3, 2};
        faceReadbackCropRects = (Rect[][]) Array.newInstance(Rect.class, readbackCropDims);
        int[] readbackIdDims = {3, 2};
        Class intType = int.class;
        faceReadbackIds = (int[][]) Array.newInstance(intType, readbackIdDims);
        faceMaskReady = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        maskBuffers = new ByteBuffer[2];
        maskRects = new Rect[2];
        maskCropRects = new Rect[2];
        maskIds = new int[2];
        int[] maskBufferDims = {3, 2};
        faceMaskBuffers = (ByteBuffer[][]) Array.newInstance(ByteBuffer.class, maskBufferDims);
        int[] maskRectDims = {3, 2};
        faceMaskRects = (Rect[][]) Array.newInstance(Rect.class, maskRectDims);
        int[] maskCropDims = {3, 2};
        faceMaskCropRects = (Rect[][]) Array.newInstance(Rect.class, maskCropDims);
        faceMaskIds = (int[][]) Array.newInstance(intType, 3, 2);
        this.faceCaptureReady = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        captureBitmaps = new Bitmap[2];
        captureRects = new Rect[2];
        captureCropRects = new Rect[2];
        captureIds = new int[2];
        int[] captureBitmapDims = {3, 2};
        faceCaptureBitmaps = (Bitmap[][]) Array.newInstance(Bitmap.class, captureBitmapDims);
        int[] captureRectDims = {3, 2};
        this.faceCaptureRects = (Rect[][]) Array.newInstance(Rect.class, captureRectDims);
        int[] captureCropDims = {3, 2};
        faceCaptureCropRects = (Rect[][]) Array.newInstance(Rect.class, captureCropDims);
        faceCaptureIds = (int[][]) Array.newInstance(intType, 3, 2);
        faceCaptureDone = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        leftPboIds = new int[2][];
        rightPboIds = new int[2][];
        leftPboBuffers = new ByteBuffer[2][];
        rightPboBuffers = new ByteBuffer[2][];
        int[] pboIdDims = {3, 2};
        Class intArrayType = int[].class;
        // With element type int[] and dimensions {3, 2}, this yields int[3][2][] whose innermost
        // arrays are null. The nested loop near the end allocates them as int[2] and sets each
        // entry to -1.
        faceLeftPboIds = (int[][][]) Array.newInstance(intArrayType, pboIdDims);
        faceRightPboIds = (int[][][]) Array.newInstance(intArrayType, 3, 2);
        int[] leftPboBufferDims = {3, 2};
        // As with the PBO ids, the innermost ByteBuffer[] arrays start null and are allocated as
        // length 2 in the final loop.
        faceLeftPboBuffers = (ByteBuffer[][][]) Array.newInstance(ByteBuffer[].class, leftPboBufferDims);
        int[] rightPboBufferDims = {3, 2};
        faceRightPboBuffers = (ByteBuffer[][][]) Array.newInstance(ByteBuffer[].class, rightPboBufferDims);
        pboLock = new Object();
        mainRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        previewRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        this.captureRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        maskRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        blendRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        outputRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        renderWidth = 0;
        renderHeight = 0;
        object3DLock = new Object();
        earringRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        // Six LUT slots are kept parallel: texture id, data, width and height share one index, so
        // all four arrays must keep the same length.
        lutTextureIds = new int[]{-1, -1, -1, -1, -1, -1};
        lutData = new byte[][]{null, null, null, null, null, null};
        lutWidths = new int[]{0, 0, 0, 0, 0, 0};
        lutHeights = new int[]{0, 0, 0, 0, 0, 0};
        lutChanged = false;
        colorChanged = false;
        exposureChanged = false;
        toneChanged = false;
        hdrChanged = false;
        cubeEyewearInfo = new CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo();
        cubeEyewearTexture = null;
        cubeEyewearBytes = new byte[][]{null, null, null};
        // Input and output curve points are identical (0→0, 50→50, 100→100), so the initial curve
        // leaves colour unchanged.
        colorCurveInput = new float[]{0.0F, 50.0F, 100.0F};
        colorCurveOutput = new float[]{0.0F, 50.0F, 100.0F};
        colorLut = null;
        colorLutBitmap = null;
        // Intensities and slider values start at -1.0, so any first assignment of a non-negative
        // value is seen as a change.
        colorIntensity = -1.0F;
        exposureLut = null;
        exposureLutBitmap = null;
        exposureIntensity = -1.0F;
        toneLut = null;
        toneLutBitmap = null;
        this.toneIntensity = -1.0F;
        brightnessEnabled = false;
        brightnessValue = -1.0F;
        contrastValue = -1.0F;
        saturationEnabled = false;
        saturationValue = -1.0F;
        warmthValue = -1.0F;
        // Starts dirty so the slider state is applied on the first pass even if no slider is ever
        // moved.
        sliderDirty = true;
        sliderLock = new Object();
        object3DTextureId = -1;
        object3DLoaded = false;
        object3DVisible = false;
        stickerRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        stickerMaskTarget = new CLMakeupLive3DFilter.RenderTarget();
        stickerOutputTarget = new CLMakeupLive3DFilter.RenderTarget();
        layerLock = new Object();
        pendingTextures = new ArrayList<>();
        pendingBitmaps = new ArrayList<>();
        releasedTextures = new ArrayList<>();
        releasedBuffers = new ArrayList<>();
        addedLayers = new ArrayList<>();
        removedLayers = new ArrayList<>();
        layersChanged = false;
        texturesChanged = false;
        buffersChanged = false;
        featuresChanged = false;
        facesChanged = false;
        sizeChanged = false;
        modeChanged = false;
        // Both tables are [3][feature count] and are indexed by the cached ordinals above. They
        // grow automatically when features are added to the enum.
        featureEnabled = (boolean[][]) Array.newInstance(booleanType, 3, MakeupLiveFeatures.values().length);
        featureEnabledApplied = (boolean[][]) Array.newInstance(booleanType, 3, MakeupLiveFeatures.values().length);
        textureCache = new HashMap<>();
        bitmapCache = new HashMap<>();
        pendingReleases = new ArrayList<>();
        eyewearLoaded = false;
        eyewearVisible = false;
        eyewearDirty = false;
        eyewearMirrored = false;
        eyewearSetting = new CLMakeupLive3DFilter.Object3DEyewearSetting();
        eyewearGlassInfo = new CLMakeupLive3DFilter.Object3DEyewearGlassInfo();
        eyewearLock = new Object();
        eyewearTextureId = -1;
        eyewearTextureReady = false;
        eyewearModelReady = false;
        this.eyewearRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        faceArtLock = new Object();
        faceArtTextureId = -1;
        faceArtReady = false;
        faceArtDirty = false;
        faceArtRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        bronzerLock = new Object();
        bronzerTextureId = -1;
        bronzerReady = false;
        bronzerRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        contourLock = new Object();
        contourTextureId = -1;
        contourMaskTextureId = -1;
        contourShadowTextureId = -1;
        contourReady = false;
        contourRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        contourMaskRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        hairDyeLock = new Object();
        hairDyeReady = false;
        hairDyeDirty = false;
        faceHairDyeReady = new boolean[3];
        hairMaskWidth = 0;
        hairMaskHeight = 0;
        hairMaskReady = false;
        faceHairMaskReady = new boolean[3];
        faceHairMaskTextureIds = new int[3];
        faceHairBitmaps = new Bitmap[3][];
        faceHairTextureIds = new int[3][];
        faceHairBitmapDirty = new boolean[3];
        hairBitmapLock = new Object();
        segmentationReady = false;
        faceSegmentationReady = new boolean[3];
        segmentationDirty = false;
        // Segmentation size starts at -1, so any real size counts as different on first
        // comparison.
        this.segmentationWidth = -1;
        segmentationHeight = -1;
        faceSegmentationDirty = new boolean[3];
        segmentationEnabled = true;
        activeFeatureSet = new HashSet<>();
        featureSetDirty = false;
        featureSetLock = new Object();
        // Earring arrays are parallel with three entries each, while earringSlotCount below is 2.
        // Loops bounded by the count touch only the first two entries.
        earringTextureIds = new int[]{-1, -1, -1};
        earringLoaded = new boolean[]{false, false, false};
        earringVisible = new boolean[]{false, false, false};
        earringData = new byte[][]{null, null, null};
        earringFaceRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        // This count is smaller than the length of the earring arrays. Code that iterates by count
        // and code that iterates by array length will visit different numbers of entries.
        this.earringSlotCount = 2;
        earringLock = new Object();
        stickerLoaded = false;
        stickerVisible = false;
        stickerImage = null;
        stickerInfo = null;
        stickerTextureId = new int[]{-1};
        stickerMaskTextureId = new int[]{-1};
        stickerLock = new Object();
        cubeTextureId = -1;
        cubeReady = false;
        cubeModel = null;
        cubeRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        cubeLock = new Object();
        cubeWidth = -1;
        cubeHeight = -1;
        cubeDirty = false;
        cubeBitmap = null;
        cubeMaskBitmap = null;
        cubeMaskRenderTarget = new CLMakeupLive3DFilter.RenderTarget();
        alignLock = new Object();
        debugLock = new Object();
        alignEnabled = false;
        debugEnabled = false;
        alignBitmap = null;
        alignTextureId = -1;
        alignSourceRect = new Rect();
        alignTargetRect = new Rect();
        debugBitmap = null;
        debugTextureId = -1;
        debugSourceRect = new Rect();
        debugTargetRect = new Rect();
        // Every feature starts enabled for every face in both the requested table and the applied
        // table, so the two agree until one of them is changed.
        for (int face = 0; face < 3; face++) {
            for (int feature = 0; feature < MakeupLiveFeatures.values().length; feature++) {
                featureEnabled[face][feature] = true;
                featureEnabledApplied[face][feature] = true;
            }
        }
        faceSegmentationBuffers = new ByteBuffer[3];
        faceSegmentationMaskBuffers = new ByteBuffer[3];
        faceSegmentationTextureIds = new int[3];
        faceSegmentationMaskTextureIds = new int[3];
        for (int face = 0; face < 3; face++) {
            faceSegmentationTextureIds[face] = -1;
            faceSegmentationMaskTextureIds[face] = -1;
        }
        for (int face = 0; face < 3; face++) {
            faceLeftTextureIds[face] = -1;
            faceRightTextureIds[face] = -1;
        }
        // Both states are created with the same argument, and their faceFlags are replaced right
        // after with fresh per-face arrays of length 3.
        currentFeatureState = new FeatureState((byte) 0);
        pendingFeatureState = new FeatureState((byte) 0);
        filterList = new ArrayList<>();
        currentFeatureState.faceFlags = new boolean[3];
        pendingFeatureState.faceFlags = new boolean[3];
        // These writes require featureFlags to have an entry at each listed ordinal. Only the
        // listed features are cleared explicitly here.
        currentFeatureState.featureFlags[eyeContactFeature] = false;
        currentFeatureState.featureFlags[eyelinerOrdinal] = false;
        currentFeatureState.featureFlags[eyeshadowIndex] = false;
        currentFeatureState.featureFlags[lipstickIndex] = false;
        currentFeatureState.featureFlags[lipLinerOrdinal] = false;
        currentFeatureState.featureFlags[HAIR_DYE_ORDINAL] = false;
        currentFeatureState.featureFlags[smoothIndex] = false;
        currentFeatureState.featureFlags[blushIndex] = false;
        currentFeatureState.featureFlags[blush3DFeature] = false;
        currentFeatureState.featureFlags[eyelashIndex] = false;
        currentFeatureState.featureFlags[concealerFeature] = false;
        currentFeatureState.featureFlags[foundationFeature] = false;
        currentFeatureState.featureFlags[teethWhitenIndex] = false;
        currentFeatureState.featureFlags[faceReshapeFeature] = false;
        currentFeatureState.featureFlags[faceDistortionFeature] = false;
        currentFeatureState.featureFlags[OBJECT3D_ORDINAL] = false;
        currentFeatureState.featureFlags[earringFeature] = false;
        currentFeatureState.featureFlags[stickerFeature] = false;
        currentFeatureState.featureFlags[colorOrdinal] = false;
        currentFeatureState.featureFlags[exposureOrdinal] = false;
        currentFeatureState.featureFlags[faceArtFeature] = false;
        currentFeatureState.featureFlags[faceArtLayer2Feature] = false;
        currentFeatureState.featureFlags[CUBE_EYEWEAR_ORDINAL] = false;
        currentFeatureState.featureFlags[bronzerIndex] = false;
        eyeContactFilters = new CLMakeupLiveEyeContactFilter[3];
        leftEyeFilters = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter[3];
        rightEyeFilters = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter[3];
        leftEyeDetailFilters = new EyeFilter[3];
        rightEyeDetailFilters = new EyeFilter[3];
        lipstickFilters = new CLMakeupLiveLipStickFilter[3];
        lipLinerFilters = new CLMakeupLiveLiplinerFilter[3];
        teethWhitenFilters = new CLMakeupLiveTeethWhitenFilter[3];
        blushFilters = new CLMakeupLiveBlushFilter[3];
        blush3DFilters = new CLMakeupLiveBlush3DFilter[3];
        browPaintFilters = new com.torletro.clgpuimage.cosmetic.BrowPaintFilter[3];
        concealerFilters = new CLMakeupLiveConcealerFilter[3];
        foundationFilters = new CLMakeupLiveFoundationFilter[3];
        faceReshapeFilters = new CLMakeupLiveFaceReshapeFilter[3];
        faceDistortionFilters = new CLMakeupLiveFaceDistortionFilter[3];
        eyebrow3DFilters = new CLMakeupLive3DEyebrowFilter[3];
        eyebrowWarpFilters = new CLMakeupLive3DEyebrowWarpFilter[3];
        stickerFilters = new CLStickerLiveFilter[3];
        // These filters get one instance per face in multi-face mode, otherwise a single shared one.
        int faceSlots;
        // The condition reduces to "faceMode is not MULTIPLE": only MULTIPLE gives 3 slots, and
        // every other mode, including unknown values, gives 1.
        if (faceMode == FaceTrackMode.SINGLE || faceMode != FaceTrackMode.MULTIPLE) {
            faceSlots = 1;
        } else {
            faceSlots = 3;
        }
        // These arrays have faceSlots entries, not 3. Indexing them with a face index of 1 or 2 is
        // valid only in multi-face mode.
        object3DFilters = new CLMakeupLive3DFilter[faceSlots];
        faceArtFilters = new CLMakeupLiveFaceArtFilter[faceSlots];
        faceLayerFilters = new FaceLayerFilter[faceSlots];
        faceContourFilters = new CLMakeupLiveFaceContourFilter[faceSlots];
        eyelashFilters = new EyelashFilter[faceSlots];
        cubeEyewearFilters = new CLMakeupLiveCubeEyewearFilter[faceSlots];
        bronzerFilters = new CLMakeupLiveBronzerFilter[faceSlots];
        // Maps sampleLevel to a count: ≤1 gives 1, exactly 2 gives 2, anything above gives 4. For
        // example, level 0 gives 1, level 2 gives 2 and level 7 gives 4. Negative levels also give
        // 1.
        sampleCountB = 4;
        if (sampleLevel <= 1) {
            sampleCountB = 1;
        } else if (sampleLevel <= 2) {
            sampleCountB = 2;
        }
        // Uses the same mapping as sampleCountB, so both counts always start equal.
        sampleCountA = 4;
        if (sampleLevel <= 1) {
            sampleCountA = 1;
        } else if (sampleLevel <= 2) {
            sampleCountA = 2;
        }
        layerCount = 2;
        this.zoomLevel = 1;
        lastIndex = 1;
        scaleA = 1;
        scaleB = 1;
        scaleC = 1;
        // Per-face filters are always built for all three faces, whatever faceMode is. Only the
        // shared-slot filters in the next loop follow faceSlots.
        for (int face = 0; face < 3; face++) {
            eyeContactFilters[face] = new CLMakeupLiveEyeContactFilter();
            leftEyeFilters[face] = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter(true);
            rightEyeFilters[face] = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter(false);
            leftEyeDetailFilters[face] = new EyeFilter(true);
            rightEyeDetailFilters[face] = new EyeFilter(false);
            lipstickFilters[face] = new CLMakeupLiveLipStickFilter();
            lipLinerFilters[face] = new CLMakeupLiveLiplinerFilter();
            teethWhitenFilters[face] = new CLMakeupLiveTeethWhitenFilter();
            blushFilters[face] = new CLMakeupLiveBlushFilter();
            blush3DFilters[face] = new CLMakeupLiveBlush3DFilter();
            browPaintFilters[face] = new com.torletro.clgpuimage.cosmetic.BrowPaintFilter();
            concealerFilters[face] = new CLMakeupLiveConcealerFilter();
            foundationFilters[face] = new CLMakeupLiveFoundationFilter();
            faceReshapeFilters[face] = new CLMakeupLiveFaceReshapeFilter(reshapeOption);
            faceDistortionFilters[face] = new CLMakeupLiveFaceDistortionFilter(reshapeOption);
            eyebrow3DFilters[face] = new CLMakeupLive3DEyebrowFilter();
            eyebrowWarpFilters[face] = new CLMakeupLive3DEyebrowWarpFilter();
            stickerFilters[face] = new CLStickerLiveFilter();
        }
        // This loop bound must stay faceSlots. Using 3 here would overrun arrays that were sized
        // to 1 in single-face mode.
        for (int slot = 0; slot < faceSlots; slot++) {
            object3DFilters[slot] = new CLMakeupLive3DFilter();
            faceArtFilters[slot] = new CLMakeupLiveFaceArtFilter();
            faceLayerFilters[slot] = new FaceLayerFilter();
            faceContourFilters[slot] = new CLMakeupLiveFaceContourFilter();
            eyelashFilters[slot] = new EyelashFilter();
            cubeEyewearFilters[slot] = new CLMakeupLiveCubeEyewearFilter();
            bronzerFilters[slot] = new CLMakeupLiveBronzerFilter();
        }
        basePassThroughFilter = new GPUImageFilter();
        IBeautyFilter2.EffectMode mode;
        // The assignment inside the argument list captures PORTRAIT_NATURAL in mode. The second
        // smooth filter then reuses it, so both smooth filters always start in the same effect
        // mode.
        smoothFilter = new com.torletro.clgpuimage.cosmetic.BeautySmoothFilter(IBeautyFilter2.FilterType.LIVE_SMOOTH, null,
                mode = IBeautyFilter2.EffectMode.PORTRAIT_NATURAL);
        enableSmoothFilter = new com.torletro.clgpuimage.cosmetic.BeautySmoothFilter(IBeautyFilter2.FilterType.ENABLE_SMOOTH, null, mode);
        smoothPassThroughFilter = new GPUImageFilter();
        colorFilter = new com.torletro.clgpuimage.cosmetic.ColorFilter();
        lightingFilter = new LightingFilter();
        secondLightingFilter = new LightingFilter();
        hairFilter = new HairFilter();
        overlayFilter = new com.torletro.clgpuimage.cosmetic.OverlayFilter();
        hairDyeFilter = new CLMakeupLiveHairDyeFilter();
        // The align filter is built with 3, matching the per-face count.
        showAlignFilter = new CLShowAlignFilter(3);
        lightingStates = new LightingFilter.LightingState[3];
        eyeContactMetadatas = new CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[3];
        eyeMakeupMetadatas = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[3][];
        lipstickData = new CLMakeupLiveLipStickFilter.LipstickData[3];
        liplinerData = new CLMakeupLiveLiplinerFilter.LiplinerData[3];
        teethWhitenData = new CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[3];
        blushDatas = new CLMakeupLiveBlushFilter.LiveBlushMakeupdata[3];
        blush3DMetadatas = new CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[3];
        smoothData = new CLMakeupLiveSmoothFilter.LiveSmoothMetadata[3];
        concealerData = new CLMakeupLiveConcealerFilter.LiveConcealerMetadata[3];
        foundationData = new CLMakeupLiveFoundationFilter.LiveFoundationData[3];
        foundationMeshData = new CLMakeupLiveFoundationFilter.LiveFoundationMeshData[3];
        faceReshapeData = new CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[3];
        faceDistortionData = new CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[3];
        object3DDatas = new CLMakeupLive3DFilter.LiveObject3DMetadata[3];
        earringDatas = new CLMakeupLive3DFilter.LiveEarringMetadata[3];
        stickerDatas = new CLStickerLiveFilter.StickerData[3];
        frameInfos = new LiveFrameInformation[3];
        dynamicRangeData = new LiveDynamicRangeMetadata[3];
        hairDyeData = new CLMakeupLiveHairDyeFilter.HairDyeData[3];
        contourMetadata = new CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[3];
        faceDetected = new boolean[3];
        eyebrow3DData = new CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[3];
        eyebrowWarp3DMetadatas = new CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[3];
        object3DFaceMeshes = new CLMakeupLive3DFilter.FaceMeshState[3];
        faceArtDatas = new CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[3];
        eyewearFaceMeshes = new CLMakeupLive3DFilter.FaceMeshState[3];
        faceArtFaceMeshes = new CLMakeupLive3DFilter.FaceMeshState[3];
        cubeEyewearData = new CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[3];
        cubeFaceMeshes = new CLMakeupLive3DFilter.FaceMeshState[3];
        faceRenderSizes = new EyelashFilter.FaceRenderSize[3];
        bronzerMetadata = new CLMakeupLiveBronzerFilter.LiveBronzerMetadata[3];
        // faceOrder starts as the identity mapping 0,1,2, so face slot i is drawn as face i until
        // the order is changed.
        faceOrder = new int[3];
        for (int face = 0; face < 3; face++) {
            faceOrder[face] = face;
        }
        this.contourLayers = new CLMakeupLiveFaceContourFilter.ContourLayer[3];
        earringFaceMeshes = new CLMakeupLive3DFilter.FaceMeshState[3];
        bronzerRenderers = new CLMakeupLiveBronzerFilter.BronzerRenderer[3];
        // Every per-face metadata object is allocated here, so later per-frame code can write into
        // existing objects without null checks for faces 0–2. Arrays declared above but not filled
        // in this loop (for example contourLayers, earring and object3D meshes) stay null.
        for (int face = 0; face < 3; face++) {
            lightingStates[face] = new LightingFilter.LightingState();
            eyeContactMetadatas[face] = new CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata();
            // Each face gets a two-entry eye metadata array, and both entries are allocated: one
            // through the local reference and one through the table, which point to the same
            // array.
            CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[] metadatas = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[2];
            eyeMakeupMetadatas[face] = metadatas;
            metadatas[0] = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata();
            eyeMakeupMetadatas[face][1] = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata();
            lipstickData[face] = new CLMakeupLiveLipStickFilter.LipstickData();
            liplinerData[face] = new CLMakeupLiveLiplinerFilter.LiplinerData();
            teethWhitenData[face] = new CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData();
            blushDatas[face] = new CLMakeupLiveBlushFilter.LiveBlushMakeupdata();
            blush3DMetadatas[face] = new CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata();
            smoothData[face] = new CLMakeupLiveSmoothFilter.LiveSmoothMetadata();
            concealerData[face] = new CLMakeupLiveConcealerFilter.LiveConcealerMetadata();
            foundationData[face] = new CLMakeupLiveFoundationFilter.LiveFoundationData();
            foundationMeshData[face] = new CLMakeupLiveFoundationFilter.LiveFoundationMeshData();
            faceReshapeData[face] = new CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata();
            faceDistortionData[face] = new CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata();
            object3DDatas[face] = new CLMakeupLive3DFilter.LiveObject3DMetadata();
            earringDatas[face] = new CLMakeupLive3DFilter.LiveEarringMetadata();
            stickerDatas[face] = new CLStickerLiveFilter.StickerData();
            frameInfos[face] = new LiveFrameInformation();
            dynamicRangeData[face] = new LiveDynamicRangeMetadata();
            hairDyeData[face] = new CLMakeupLiveHairDyeFilter.HairDyeData();
            eyebrow3DData[face] = new CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata();
            eyebrowWarp3DMetadatas[face] = new CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata();
            faceArtDatas[face] = new CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata();
            contourMetadata[face] = new CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata();
            bronzerMetadata[face] = new CLMakeupLiveBronzerFilter.LiveBronzerMetadata();
            cubeEyewearData[face] = new CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData();
            cubeFaceMeshes[face] = new CLMakeupLive3DFilter.FaceMeshState();
            faceRenderSizes[face] = new EyelashFilter.FaceRenderSize();
        }
        // Each face owns four mask slots. Bitmaps start null, dirty flags false, and texture ids
        // -1.
        for (int face = 0; face < 3; face++) {
            faceMaskBitmaps[face] = new Bitmap[4];
            faceMaskTextureIds[face] = new int[4];
            faceMaskBitmapDirty[face] = new boolean[4];
            for (int mask = 0; mask < 4; mask++) {
                faceMaskTextureIds[face][mask] = -1;
            }
        }
        // Only the id array needs explicit filling. The mask bitmaps and dirty flags already
        // default to null and false.
        for (int side = 0; side < 2; side++) {
            maskTextureIds[side] = -1;
        }
        // The outer loop covers the two slots of every 2-sized table, the global ones and, through
        // the inner face loop, the per-face ones. After it, every Rect entry exists and every id
        // is -1.
        for (int side = 0; side < 2; side++) {
            leftPboBuffers[side] = new ByteBuffer[2];
            rightPboBuffers[side] = new ByteBuffer[2];
            captureRects[side] = new Rect();
            maskRects[side] = new Rect();
            readbackRects[side] = new Rect();
            captureCropRects[side] = new Rect();
            maskCropRects[side] = new Rect();
            readbackCropRects[side] = new Rect();
            captureIds[side] = -1;
            maskIds[side] = -1;
            readbackIds[side] = -1;
            leftPboIds[side] = new int[2];
            rightPboIds[side] = new int[2];
            // Each slot holds a pair of PBO ids. Both start at -1 so no buffer is treated as
            // created.
            for (int pbo = 0; pbo < 2; pbo++) {
                leftPboIds[side][pbo] = -1;
                rightPboIds[side][pbo] = -1;
            }
            // This fills the second dimension of the 3x2 per-face tables. Their Rect entries would
            // otherwise stay null because Array.newInstance does not construct elements.
            for (int face = 0; face < 3; face++) {
                faceReadbackRects[face][side] = new Rect();
                faceReadbackCropRects[face][side] = new Rect();
                faceReadbackIds[face][side] = -1;
                faceMaskRects[face][side] = new Rect();
                faceMaskCropRects[face][side] = new Rect();
                faceMaskIds[face][side] = -1;
                this.faceCaptureRects[face][side] = new Rect();
                faceCaptureCropRects[face][side] = new Rect();
                faceCaptureIds[face][side] = -1;
                faceLeftPboBuffers[face][side] = new ByteBuffer[2];
                faceRightPboBuffers[face][side] = new ByteBuffer[2];
                faceLeftPboIds[face][side] = new int[2];
                faceRightPboIds[face][side] = new int[2];
                for (int pbo = 0; pbo < 2; pbo++) {
                    faceLeftPboIds[face][side][pbo] = -1;
                    faceRightPboIds[face][side][pbo] = -1;
                }
            }
        }
        // Integer division truncates. For example, width 1281 with downscale 2 gives 640. A
        // downscale of 0 throws ArithmeticException before any size is applied.
        setAnchorPoints(width / downscale, height / downscale, anchorPoints);
        // Display size is set after the anchor points and before the frame size, and all three run
        // only after every array above exists, since they may reach into that state.
        setDisplaySize(displayWidth, displayHeight);
        updateFrameSize(frameWidth, frameHeight);
        // Both flags are cleared last, so the sizes set just above do not leave the filter marked
        // as initialized.
        initialized = false;
        outputInitialized = false;
    }
}
