package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CLMakeupLiveFilter extends GPUImageFilter {

    /**
     * Per-frame face tracking result: landmark points, rotation, mirroring, face size and whether
     * a mask was detected.
     */
    public static class LiveFrameInformation {
        public ArrayList<PointF> feature_points = new ArrayList<PointF>();
        public int rotation;
        public boolean is_flipped;
        public int face_size;
        public boolean is_mask_detected;

        /**
         * The point list is a new ArrayList, but it holds the same PointF objects as the source.
         * Changing a point in place therefore affects both copies, while adding or removing points
         * does not.
         */
        public void Copy(final LiveFrameInformation source) {
            this.feature_points = new ArrayList<PointF>(source.feature_points);
            this.rotation = source.rotation;
            this.is_flipped = source.is_flipped;
            this.face_size = source.face_size;
            this.is_mask_detected = source.is_mask_detected;
        }
    }

    /**
     * Per-filter feature switches. mask stays null until something assigns it.
     */
    final class FeatureState
    {
        private boolean visible;
        private boolean[] mask;
        private boolean[] enabled;
        private int level;

        private FeatureState() {
            // enabled has one entry per MakeupLiveFeatures value, indexed by ordinal, so it grows
            // with the enum automatically.
            this.enabled = new boolean[MakeupLiveFeatures.values().length];
            this.level = Level.LEVEL_ONE;
        }
    }

    /**
     * Links a bitmap to the indices of the objects that use it. textureId stays -1 until a GL
     * texture is created.
     */
    final class TextureSlot
    {
        int kind;

        Bitmap bitmap;
        ArrayList<Integer> objectIndices = new ArrayList<>();

        int textureId = -1;

        TextureSlot(Bitmap bitmap, int kind)
        {
            this.bitmap = bitmap;
            this.kind = kind;
        }
    }

    /**
     * These indices follow the declaration order of MakeupLiveFeatures. Inserting or reordering
     * enum values shifts every one of them, together with any per-feature array indexed by
     * ordinal.
     */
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

    private Bitmap contourBitmap;
    private Bitmap contourMaskBitmap;
    private int frameWidth;
    private int frameHeight;
    private Bitmap contourProtectBitmap;
    private CLMakeupLive3DFilter.FaceMeshState[][] faceMeshHistory;
    private CLMakeupLive3DFilter.FaceMeshState[] pendingFaceMeshes;
    private int overlayBitmapCount;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo cubeEyewearInfo;
    private Bitmap[] overlayBitmaps;
    private LightingFilter.Settings lightingSettings;
    private int[] overlayTextures;
    private LightingFilter.Settings pendingLightingSettings;
    private int bufferWidth;
    private int bufferHeight;
    private Bitmap eyewearBitmap;
    private ByteBuffer primaryBuffer;
    private ByteBuffer secondaryBuffer;
    private Bitmap accessoryBitmap;
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private int[] maskFrameBuffers;
    private int[] maskFrameBufferTextures;
    private ByteBuffer meshBuffer;
    private int meshBufferWidth;
    private Bitmap bronzerBitmap;
    private int meshBufferHeight;
    private CLMakeupLive3DFilter.FaceMeshState[] faceMeshes;
    private CLMakeupLive3DFilter.FaceMeshState[] previousFaceMeshes;
    private int faceCount2;
    private boolean attachOutputTexture;
    private int[] inputTextures = null;
    private int renderMode = Mode.MODE_ONE;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private EyeMakeupFilter[] primaryEyeFilters;
    private EyeMakeupFilter[] secondaryEyeFilters;
    private EyeLayerFilter[] primaryEyeLayerFilters;
    private EyeLayerFilter[] secondaryEyeLayerFilters;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private FaceMaskFilter[] faceMaskFilters;
    private CLMakeupLiveLipStickFilter[] lipstickFilters;
    private CLMakeupLiveLiplinerFilter[] liplinerFilters;
    private CLMakeupLiveTeethWhitenFilter[] teethWhitenFilters;
    private CLMakeupLiveConcealerFilter[] concealerFilters;
    private CLMakeupLiveBronzerFilter[] bronzerFilters;
    private CLMakeupLiveFoundationFilter[] foundationFilters;
    private CLMakeupLiveFaceReshapeFilter[] faceReshapeFilters;
    private CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters;
    private CLMakeupLive3DFilter[] object3DFilters;
    private CLMakeupLiveFaceArtFilter[] faceArtFilters;
    private FaceArtLayerFilter[] faceArtLayerFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarp3DFilters;
    private CLMakeupLiveFaceContourFilter[] faceContourFilters;
    private EyelashFilter[] eyelashFilters;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private BlendFilter blendFilter;
    private BlendFilter maskBlendFilter;
    private GPUImageFilter colorFilter;
    private ColorFilter colorAdjustFilter;
    private GPUImageFilter exposureFilter;
    private LightingFilter dyeFilter;
    private LightingFilter dyeMaskFilter;
    private PostFilter postFilter;
    private CLShowAlignFilter showAlignFilter;
    ContourFilter mapTextureSet;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;
    List<RenderStep> firstPassSteps;
    List<RenderStep> secondPassSteps;
    List<RenderStep> thirdPassSteps;
    List<RenderStep> fourthPassSteps;
    List<RenderStep> fifthPassSteps;
    private final Object renderLock;
    private final Object featureLock;
    private boolean metadataChanged;
    private final Object lightingLock;
    private boolean lightingChanged;
    private final Object outputLock;
    private boolean outputChanged;
    private boolean outputReleased;
    private Bitmap[] assistBitmaps;
    private Bitmap[][] faceAssistBitmaps;
    private final Object assistLock;
    private final Object faceAssistLock;
    private boolean[][] faceAssistChanged;
    private boolean[] assistChanged;
    private int[][] faceAssistTextures;
    private int[] assistTextures;
    private final Object patternLock;
    private boolean patternChanged;
    private boolean[] patternSlotChanged;
    private Bitmap patternBitmap;
    private Bitmap secondPatternBitmap;
    private Bitmap[] patternBitmaps;
    private Bitmap[] secondPatternBitmaps;
    private int patternTexture;
    private int secondPatternTexture;
    private int[] patternTextures;
    private int[] secondPatternTextures;
    private boolean[] patternTexturesChanged;
    private final Object maskBitmapLock;
    private final Object secondMaskLock;
    private final Object maskLock;
    private boolean maskEnabled;
    private int[] maskSourceIds;
    private int[] secondMaskSourceIds;
    private boolean[] bitmapMaskUpdated;
    private boolean[] secondMaskUpdated;
    private boolean[] maskUpdated;
    private boolean[][] bitmapMaskFaceChanged;
    private boolean[][] secondMaskFaceChanged;
    private boolean[][] maskFaceChanged;
    private ByteBuffer[] maskBuffers;
    private Rect[] maskRects;
    private Rect[] maskBounds;
    private int[] maskTextures;
    private ByteBuffer[][] faceMaskBuffers;
    private Rect[][] faceMaskRects;
    private Rect[][] faceMaskBounds;
    private int[][] faceMaskTextures;
    private boolean[][] faceMaskUploaded;
    private ByteBuffer[] secondMaskBuffers;
    private Rect[] secondMaskRects;
    private Rect[] secondMaskBounds;
    private int[] secondMaskTextures;
    private ByteBuffer[][] secondFaceMaskBuffers;
    private Rect[][] secondFaceMaskRects;
    private Rect[][] secondFaceMaskBounds;
    private int[][] secondFaceMaskTextures;
    private boolean[][] secondFaceMaskUploaded;
    private Bitmap[] maskBitmaps;
    private Rect[] maskBitmapRects;
    private Rect[] maskBitmapBounds;
    private int[] maskBitmapTextures;
    private Bitmap[][] faceMaskBitmaps;
    private Rect[][] faceMaskBitmapRects;
    private Rect[][] faceMaskBitmapBounds;
    private int[][] faceMaskBitmapTextures;
    private boolean[][] faceMaskBitmapUploaded;
    private int[][] layerTextures;
    private int[][] secondLayerTextures;
    private ByteBuffer[][] layerBuffers;
    private ByteBuffer[][] secondLayerBuffers;
    private int[][][] faceLayerTextures;
    private int[][][] secondFaceLayerTextures;
    private ByteBuffer[][][] faceLayerBuffers;
    private ByteBuffer[][][] secondFaceLayerBuffers;
    private final Object layerLock;
    private CLMakeupLive3DFilter.RenderTarget renderTarget;
    private CLMakeupLive3DFilter.RenderTarget maskRenderTarget;
    private CLMakeupLive3DFilter.RenderTarget blendRenderTarget;
    private CLMakeupLive3DFilter.RenderTarget faceRenderTarget;
    private CLMakeupLive3DFilter.RenderTarget overlayRenderTarget;
    private CLMakeupLive3DFilter.RenderTarget outputRenderTarget;
    private int outputWidth;
    private int outputHeight;
    private final Object meshLock;
    private CLMakeupLive3DFilter.RenderTarget meshRenderTarget;
    private int[] meshTextures;
    private byte[][] meshMaskBytes;
    private int[] meshWidths;
    private int[] meshHeights;
    private boolean meshReady;
    private boolean meshChanged;
    private boolean meshVisible;
    private boolean meshFlipped;
    private boolean meshMasked;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo pendingCubeEyewearInfo;
    private byte[] eyewearBytes;
    private byte[][] eyewearFaceBytes;
    private float[] cameraPosition;
    private float[] cameraTarget;
    private float[] firstAxis;
    private float[] firstOrigin;
    private float firstScale;
    private float[] secondAxis;
    private float[] secondOrigin;
    private float secondScale;
    private float[] thirdAxis;
    private float[] thirdOrigin;
    private float thirdScale;
    private boolean firstRangeEnabled;
    private float firstRangeMin;
    private float firstRangeMax;
    private boolean secondRangeEnabled;
    private float secondRangeMin;
    private float secondRangeMax;
    private boolean rangeChanged;
    private Object transformLock;
    private int objectCount;
    private boolean objectsChanged;
    private boolean objectsVisible;
    private CLMakeupLive3DFilter.RenderTarget objectTarget;
    private CLMakeupLive3DFilter.RenderTarget objectDepthTarget;
    private CLMakeupLive3DFilter.RenderTarget objectOutputTarget;
    private final Object objectLock;
    private List<CLMakeupLive3DFilter.FaceMeshState[]> objectMeshes;
    private List<Map<String, TextureSlot>> objectTextureSlots;
    private List<Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData>> objectHdrTextures;
    private ArrayList<Integer> objectTextureIds;
    private ArrayList<Integer> objectLayerIndices;
    private ArrayList<Integer> objectFaceIndices;
    private boolean objectsLoaded;
    boolean objectsEnabled;
    private boolean objectMeshChanged;
    private boolean objectTexturesChanged;
    private boolean objectHdrChanged;
    private boolean objectDepthEnabled;
    private boolean objectOutputEnabled;
    private boolean[][] objectFaceVisible;
    private boolean[][] objectFaceChanged;
    private Map<String, TextureSlot> eyewearTextureSlots;
    private Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> eyewearHdrTextures;
    private ArrayList<Integer> eyewearTextureIds;
    private boolean eyewearLoaded;
    private boolean eyewearChanged;
    private boolean eyewearTexturesChanged;
    private boolean eyewearHdrChanged;
    private CLMakeupLive3DFilter.Object3DEyewearSetting eyewearSetting;
    private CLMakeupLive3DFilter.Object3DEyewearGlassInfo eyewearGlassInfo;
    private Object eyewearLock;
    private int eyewearTexture;
    private boolean eyewearBitmapChanged;
    private boolean eyewearEnabled;
    private CLMakeupLive3DFilter.RenderTarget eyewearTarget;
    private Object accessoryLock;
    private int accessoryTexture;
    private boolean accessoryBitmapChanged;
    private boolean accessoryEnabled;
    private CLMakeupLive3DFilter.RenderTarget accessoryTarget;
    private Object bronzerLock;
    private int bronzerTexture;
    private boolean bronzerBitmapChanged;
    private CLMakeupLive3DFilter.RenderTarget bronzerTarget;
    private Object contourLock;
    private int contourTexture;
    private int contourMaskTexture;
    private int contourProtectTexture;
    private boolean contourBitmapChanged;
    private CLMakeupLive3DFilter.RenderTarget contourTarget;
    private CLMakeupLive3DFilter.RenderTarget contourProtectTarget;
    private Object overlayLock;
    private boolean overlayChanged;
    private boolean overlayEnabled;
    private boolean[] overlaySlotChanged;
    private int overlayWidth;
    private int overlayHeight;
    private boolean overlayBitmapsChanged;
    private boolean[] overlayBitmapChanged;
    private int[] groupCounts;
    private Bitmap[][] faceOverlayBitmaps;
    private int[][] faceOverlayTextures;
    private boolean[] faceOverlayChanged;
    private Object bufferLock;
    private boolean buffersChanged;
    private boolean[] bufferSlotChanged;
    private boolean buffersReady;
    private int primaryBufferTexture;
    private int secondaryBufferTexture;
    private boolean[] faceBuffersChanged;
    private boolean previewMode;
    private final Set<MakeupLiveFeatures> featureSet;
    private Object texturedMeshLock;
    private int[] texturedMeshTextures;
    private boolean[] texturedMeshChanged;
    private boolean[] texturedMeshVisible;
    private byte[][] texturedMeshBytes;
    private CLMakeupLive3DFilter.RenderTarget texturedMeshTarget;
    private int texturedMeshTargetTexture;
    private Object maskUploadLock;
    private boolean maskUploadPending;
    private boolean secondMaskUploadPending;
    private ByteBuffer uploadMask;
    private ByteBuffer secondUploadMask;
    private int[] uploadMaskTextures;
    private int[] secondUploadMaskTextures;
    private Object depthLock;
    private int depthTexture;
    private boolean depthChanged;
    private ByteBuffer depthBuffer;
    private CLMakeupLive3DFilter.RenderTarget depthTarget;
    private Object renderSizeLock;
    private int renderSizeWidth;
    private int renderSizeHeight;
    private boolean renderSizeChanged;
    private ByteBuffer renderSizeBuffer;
    private ByteBuffer secondRenderSizeBuffer;
    private CLMakeupLive3DFilter.RenderTarget renderSizeTarget;
    private final Object secondTextureUploadLock;
    private final Object textureUploadLock;
    private boolean secondTextureUploadPending;
    private boolean textureUploadPending;
    private ByteBuffer pendingTexturePixels;
    private int uploadTextureId;
    private Rect textureRect;
    private Rect pendingTextureRect;
    private ByteBuffer secondPendingTexturePixels;
    private int secondUploadTextureId;
    private Rect secondTextureRect;
    private Rect secondPendingTextureRect;
    private ByteBuffer[] primaryFaceBuffers;
    private ByteBuffer[] secondaryFaceBuffers;
    private int[] primaryFaceBufferTextures;
    private int[] secondaryFaceBufferTextures;
    private FeatureState faceInfo;
    private FeatureState faceStatus;
    private List<GPUImageFilter> activeFilters;
    private int outputTargetTexture;
    private int meshTargetTexture;
    private int eyewearTargetTexture;
    private int objectTargetTexture;
    private int objectOutputTargetTexture;
    private int contourTargetTexture;
    private int contourProtectTargetTexture;
    private int bronzerTargetTexture;
    private LightingFilter.Bundle[] lightingBundles;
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
    private CLMakeupLive3DFilter.FaceMeshState[] baseMesh;
    private CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArtDatas;
    private CLMakeupLive3DFilter.FaceMeshState[] eyewearMeshes;
    private CLMakeupLive3DFilter.FaceMeshState[] accessoryMeshes;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewearData;
    private CLMakeupLive3DFilter.FaceMeshState[] depthMeshes;
    private EyelashFilter.FaceRenderSize[] faceRenderSizes;
    private CLMakeupLiveBronzerFilter.LiveBronzerMetadata[] bronzerMetadata;
    private int[] faceOrder;
    private CLMakeupLiveFaceContourFilter.ContourRegion[] contourRegions;
    private CLMakeupLive3DFilter.FaceMeshState[] texturedMeshes;
    private CLMakeupLiveBronzerFilter.BronzerRegion[] bronzerRegions;
    private boolean filtersReady;
    boolean needsUpdate;

    public CLMakeupLiveFilter(boolean enabled, int maxFaces, int frameWidth, int frameHeight, int bufferCount,
                              PointF[] points, int offsetX, int offsetY, int offsetWidth, int offsetHeight,
                              int viewWidth, int viewHeight, boolean useExternal) {
        // The delegated call passes fixed values in place of most of the arguments given here.
        // Only points, viewWidth and viewHeight are passed through from the caller.
        this(false, false, false, false, false, false, false, false, false, false, false, false, true,
                900, 600, 2, points, 200, 200, 300, 300, viewWidth, viewHeight);

        // Only 1 or 2 replaces faceCount2. Zero, negative values and 3 or more keep whatever the
        // delegated constructor set.
        if (maxFaces > 0 && maxFaces < 3) {
            this.faceCount2 = maxFaces;
        }
        // Set after delegation, so it overrides any value the other constructor assigned.
        this.attachOutputTexture = true;
    }

    /**
     * Holds int mode constants only. The protected constructor leaves no public way to create an
     * instance.
     */
    public static final class Mode {
        public static final int MODE_ONE = 1;

        protected Mode() {
        }
    }

    /**
     * Order matters: ordinals are cached in the static fields above and used as array indices. New
     * features are safest added at the end.
     */
    public enum MakeupLiveFeatures {
        EYECONTACTS, EYELINER, EYELINER_PROTECT_MASK, EYESHADOW, EYESHADOW_PROTECT_MASK, LIPLINER, LIPSTICK, HAIR_DYE,
        SMOOTH, BLUSH, BLUSH3D, BLUSH3D_PROTECT_MASK, EYELASH, EYEBROW_WARP, EYEBROW,FACE_CONTOUR,
        FACE_CONTOUR_PROTECT_MASK, CONCEALER, BRONZER, FOUNDATION, FACEART, FACEART_LAYER2, TEETH_WHITEN, FACE_RESHAPE,
        FACE_DISTORTION, OBJECT3D, CUBE_EYEWEAR, STICKER, COLOR, EXPOSURE, EARRING
    }

    // Uploads the pending RGBA pixels into their texture; must run on the GL thread.
    private void uploadPendingTexture() {
        synchronized (textureUploadLock) {
            if (textureUploadPending) {
                // Saves the current unpack alignment so it can be put back afterwards, and other
                // filters sharing the GL context see the same state they had before.
                IntBuffer alignment = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, alignment);
                // Alignment 1 makes GL read the rows as tightly packed bytes. The upload is RGBA
                // and unsigned byte, so each row is frameWidth * 4 bytes. The default alignment of
                // 4 already divides that, so this reset only matters if earlier code left a
                // different value.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                if (pendingTexturePixels != null) {
                    int textureId = this.uploadTextureId;
                    // An id of -1 means no texture exists yet. In that case the pixels are kept
                    // rather than dropped, but the pending flag is still cleared below, so they
                    // are not uploaded until a new request sets the flag again.
                    if (textureId != -1) {
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                        // The whole texture is redefined at frameWidth x frameHeight. The buffer
                        // must hold at least frameWidth * frameHeight * 4 bytes, for example 1280
                        // * 720 * 4 = 3,686,400.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameWidth, frameHeight, 0,
                                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingTexturePixels);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        // Dropping the reference after upload lets the next request tell a fresh
                        // buffer apart from one already sent.
                        pendingTexturePixels = null;
                    }
                }
                // Restores the saved alignment on every path, including when there were no pixels.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment.get(0));
                // The rect is published even if no pixels were uploaded. Readers of textureRect
                // therefore follow the latest request, not the last successful upload.
                textureRect.set(pendingTextureRect);
                textureUploadPending = false;
            }
        }
    }

    // Stores a frame-sized mask in the primary or secondary slot and marks it for upload on every face.
    private boolean setMaskData(boolean primary, byte[] maskData, int maskIndex) {
        if (!maskEnabled) {
            return false;
        }
        // Exact-size check. A 640x480 frame needs exactly 307,200 bytes; a buffer that is larger
        // or smaller is rejected rather than cropped.
        if (maskData.length != frameWidth * frameHeight) {
            return false;
        }
        // Every write to the mask buffers, bounds and per-face flags happens under maskLock, so
        // the render thread sees a buffer, its bounds and its flags that all belong together.
        synchronized (this.maskLock) {
            int slot;
            // Slot 0 holds the primary mask and slot 1 the secondary one. The same index chooses
            // between the primary and secondary eye filters below.
            if (primary) {
                slot = 0;
            } else {
                slot = 1;
            }
            updateLayerAll(slot);
            maskBuffers[slot] = ByteBuffer.wrap(maskData);
            // Bounds come from this mask's own bytes, starting at offset 0.
            findAlphaBounds(maskBounds[slot], maskData, 0);
            // Three faces are fixed here. The eye filter arrays and faceMaskUploaded must each
            // have at least three entries, or this throws.
            for (int face = 0; face < 3; face++) {
                (primary ? primaryEyeFilters[face] : secondaryEyeFilters[face]).setMaskIndex(maskIndex);
            }
            // Clearing the uploaded flag for every face makes each face pick up the new mask on
            // its next render. Only this slot is reset; the other slot keeps its state.
            for (int face = 0; face < 3; face++) {
                faceMaskUploaded[face][slot] = false;
            }
            // Set last, after the buffer and flags are in place, so a reader that checks this flag
            // under the same lock finds complete data.
            maskUpdated[slot] = true;
        }
        return true;
    }

}
