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
import android.opengl.GLUtils;
import com.torletro.clgpuimage.OpenGlUtils;
import java.nio.Buffer;
import java.util.Arrays;
import android.opengl.GLES30;
import com.torletro.clgpuimage.CLMakeupLiveDecode;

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

    private static final int EYELINER_FEATURE_INDEX = MakeupLiveFeatures.EYELINER.ordinal();
    private int maskWidth;
    private int maskHeight;
    private Bitmap[] sharedBitmaps;
    private int[] sharedTextures;
    private int[] offscreenFrameBuffers;
    private int[] offscreenRenderBuffers;
    private Bitmap pendingBitmap;
    private com.torletro.clgpuimage.cosmetic.MakeupFaceFilter[] primaryFaceFilters;
    private com.torletro.clgpuimage.cosmetic.MakeupFaceFilter[] secondaryFaceFilters;
    private MakeupRegionFilter[] primaryRegionFilters;
    private MakeupRegionFilter[] secondaryRegionFilters;
    private boolean[] featureFlags;
    private final Object faceBitmapLock;
    private boolean[] faceBitmapDirty;
    private Bitmap referenceBitmap;
    private Bitmap[] faceFirstBitmaps;
    private Bitmap[] faceSecondBitmaps;
    private int[] faceFirstTextures;
    private int[] faceSecondTextures;
    private boolean[] faceBitmapValid;
    private final Object alphaMaskLock;
    private final Object auxLock;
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
    private Rect[] pendingMaskBounds;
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
    private LiveFrameInformation[] frameInformation;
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
    private int eyebrowWidth;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] browFilters;
    private EyeFilter[] browStates;
    private BrowPaintFilter[] blush3DProtectFilters;
    private CLMakeupLiveLiplinerFilter[] lipLinerFilters;
    private ExtraMakeupFilter[] extraFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarpFilters;
    private EyelashFilter[] extraFilterSet;
    private EyeShadowFilter leftStateFilter;
    private EyeShadowFilter hairColorFilter;
    private boolean frameReady2;
    private final Object bitmapLock2;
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
    private Object dualTextureLock;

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
    private int bitmapCount;
    private Bitmap[] frameBitmapCache;
    private ByteBuffer pendingLeftBuffer;
    private ByteBuffer pendingRightBuffer;
    private int[] blitFramebuffers;
    private int[] bufferHandles;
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
    private Rect[][] layerRectsB;
    private int[][] layerTextureIds;
    private boolean[][] layerActive;
    private ByteBuffer[][] faceBuffers;
    private Rect[][] faceRectsSource;
    private boolean[][] faceReady2;
    private Bitmap[] frameBitmaps;
    private Bitmap[][] bitmapGrid;
    private Rect[][] faceLayerRects;
    private float dynamicRangeLevel;
    private CLMakeupLive3DFilter.RenderTarget faceArtTrackingData;
    private Object bitmapLock;
    private boolean multisampleReady;
    private int sourceWidth;
    private int sourceHeight;
    private boolean bitmapsReady;
    private boolean[] groupBitmapReady;
    private Bitmap[][] groupBitmapSets;
    private boolean[] layerEnabled;
    private boolean bufferDirty;
    private boolean[] bufferUploadDirty;
    private boolean dirty;
    private int faceCount;
    private boolean[] bufferEnabled;
    private int[] meshIndices;
    private boolean[] meshDirty;
    private boolean[] meshUpdated;
    private byte[][] meshReferences;
    private Object textureLock;
    private int maskTextureId;
    private boolean maskTextureDirty;
    private ByteBuffer pendingMaskPixels;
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
    private CLMakeupLive3DFilter.FaceMeshState[] maskMeshStates;
    private EyelashFilter.FaceRenderSize[] faceModelLayers;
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

    private Bitmap contourBitmap1;
    private Bitmap contourBitmap0;
    private Bitmap contourIndexBitmap;
    private LiveFrameResult.Data levelTwoResult;
    private LiveFrameResult.Data levelThreeResult;
    private Bitmap faceArtBitmap;
    private int[] textureHandles;
    private ByteBuffer eyebrowTemplateBuffer;
    private int eyebrowHeight;
    private FaceLayerFilter[] faceLayerFilters;
    private EyeShadowFilter rightStateFilter;
    private GPUImageFilter primaryFilter;
    private GPUImageFilter secondaryFilter;
    List<LiveItem> primaryItems;
    private final Object levelTwoLock;
    private boolean levelTwoReady;
    private final Object levelThreeLock;
    private boolean levelThreeReady;
    private boolean resultPending;
    private final Object bufferLock2;
    private int[] yuvWidths;
    private int[] yuvHeights;
    private boolean[][] layerBitmapDirty;
    private Rect[][] boundsGrid;
    private Rect[][] cropRectGrid;
    private boolean[][] bitmapReady;
    private int[][] textureGrid;
    private ByteBuffer[][][] yPlaneBuffers;
    private ByteBuffer[][][] uvPlaneBuffers;
    private boolean[][] faceFeatureEnabled;
    private CLMakeupLive3DFilter.ModelData modelData;
    private int faceArtTextureId;
    private boolean faceArtDirty;
    private boolean faceArtUpdated;
    private int bronzerTextureId;
    private boolean bronzerUpdated;
    private int contourTextureId1;
    private int contourTextureId0;
    private int contourIndexTextureId;
    private boolean contourUpdated;
    private boolean bypass;
    private FeatureSettings featureSettings;
    private CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] faceContourMetadata;
    private boolean[] metadataUpdated;
    private CLMakeupLive3DFilter.FaceMeshState[] faceArtParams;
    private int[] metadataIds;
    private CLMakeupLiveFaceContourFilter.ContourLayer[] contourLayers;
    private CLMakeupLiveBronzerFilter.BronzerLayer[] bronzerRenderers;

    public static final class Level
    {
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        public static final int LEVEL_THREE = 3;
        public static final int LEVEL_FOUR = 4;
    }

    public static class LiveFaceArtTemplate
    {
        public Bitmap faceart_template;
        public int texture_width;
        public int texture_height;

        public LiveFaceArtTemplate()
        {
            Clear();
        }

        public void Clear()
        {
            faceart_template = null;
            texture_width = 0;
            texture_height = 0;
        }

        public boolean IsUseTexture()
        {
            return (texture_width <= 0 || texture_height <= 0) ? false : faceart_template != null;
        }
    }

    public boolean updateFrame(boolean isNV21, final int[] rgbaBuf,
                               final byte[] yBuffer, final byte[] uvBuffer,
                               final int width, final int height, int samplingStride,
                               final int faceIndex) {
        // A faceIndex of -1 bypasses the per-face path entirely and hands the whole frame to
        // updateFrameData; any other value must be 0, 1 or 2.
        if (faceIndex == -1)
            return updateFrameData(isNV21, rgbaBuf, yBuffer, uvBuffer, width, height, samplingStride);

        // Rejects the frame unless the filter has been sized and the RGBA buffer holds exactly
        // frameWidth*frameHeight pixels; width and height only describe the YUV planes, not the
        // RGBA buffer.
        if (!frameReady || faceIndex < 0 || faceIndex >= 3 || rgbaBuf.length != frameWidth*frameHeight)
            return false;

        synchronized (bufferLock2) {
            // Slot 0 holds NV21 frames and slot 1 the other format, so one frame of each kind can
            // be kept per face at the same time.
            final int index = isNV21 ? 0 : 1;
            // The previous bitmap in this slot is released before a new one replaces it, so each
            // slot owns at most one bitmap.
            recycleBitmaps(index, faceIndex);
            bitmapGrid[faceIndex][index] = Bitmap.createBitmap(rgbaBuf, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            // Returns false without setting the ready and dirty flags, so a bitmap of the wrong
            // size is never marked for use.
            if (bitmapGrid[faceIndex][index].getWidth() != frameWidth || bitmapGrid[faceIndex][index].getHeight() != frameHeight)
                return false;
            findArgbBounds(cropRectGrid[faceIndex][index], rgbaBuf, 0);
            // The YUV planes are copied only when samplingStride is 2; for any other stride the
            // bitmap is still marked ready but the plane buffers keep whatever they held before.
            if (samplingStride == 2) {
                yuvWidths[index] = width;
                yuvHeights[index] = height;
                for (int i = 0; i < 2; ++i) {
                    // Level i is the full size shifted right by i, so for a 640x480 frame level 0
                    // holds 307200 bytes and level 1 holds 320*240 = 76800 bytes.
                    int bufferLength = (yuvWidths[index] >> i) * (yuvHeights[index] >> i);
                    // A buffer is reused when its backing array already has the right length, so
                    // it is only reallocated when the frame size changes.
                    if (yPlaneBuffers[faceIndex][index][i] == null || yPlaneBuffers[faceIndex][index][i].array().length != bufferLength)
                        yPlaneBuffers[faceIndex][index][i] = ByteBuffer.allocate(bufferLength);
                    if (uvPlaneBuffers[faceIndex][index][i] == null || uvPlaneBuffers[faceIndex][index][i].array().length != bufferLength)
                        uvPlaneBuffers[faceIndex][index][i] = ByteBuffer.allocate(bufferLength);
                    // The shared per-format frame data is cleared here for both levels, whatever
                    // face is being updated.
                    frameDataA[index][i] = null;
                    frameDataB[index][i] = null;
                }
                // Each level is half the size of the previous one and follows it in the source arrays.
                int offset = 0;
                for (int i = 0; i < 2; ++i) {
                    int bufferLength = (yuvWidths[index] >> i) * (yuvHeights[index] >> i);
                    yPlaneBuffers[faceIndex][index][i].clear();
                    // put needs yBuffer and uvBuffer to hold both levels back to back, 384000
                    // bytes for a 640x480 frame; a shorter array throws out of put while
                    // bufferLock2 is held.
                    yPlaneBuffers[faceIndex][index][i].put(yBuffer, offset, bufferLength);
                    // Rewound so readers start at the first byte instead of the end of the written
                    // data.
                    yPlaneBuffers[faceIndex][index][i].position(0);
                    uvPlaneBuffers[faceIndex][index][i].clear();
                    uvPlaneBuffers[faceIndex][index][i].put(uvBuffer, offset, bufferLength);
                    uvPlaneBuffers[faceIndex][index][i].position(0);
                    offset += bufferLength;
                }
            }
            // Both flags are set only after every buffer for this slot has been filled, and while
            // the lock is still held.
            bitmapReady[faceIndex][index] = true;
            layerBitmapDirty[faceIndex][index] = true;
        }
        return true;
    }

    // set GLTexture for effect
    public void setContourTextures(
            final int maskTextureWidth,
            final int maskTextureHeight,
            final int maskTextureId,
            final int vertexTextureWidth,
            final int vertexTextureHeight,
            final int vertexTextureId,
            final Bitmap maskBitmap0,
            final Bitmap maskBitmap1,
            final int maskBitmapType,
            final int maskBitmapWidth,
            final int maskBitmapHeight,
            final int maskBitmapCount,
            final Bitmap vertexIndicesBitmap) {

        // Bitmap is not allowed to be null !!!
        final Bitmap maskBmp0 = (maskBitmap0 == null) ? createBlankMask() : maskBitmap0;
        // Each missing bitmap gets its own blank mask, so the layers below never see null and
        // getWidth and getHeight are always safe to call.
        final Bitmap maskBmp1 = (maskBitmap1 == null) ? createBlankMask() : maskBitmap1;
        final Bitmap maskBmp = (vertexIndicesBitmap == null) ? createBlankMask() : vertexIndicesBitmap;

        synchronized (contourLock) {
            contourBitmap1 = maskBmp1;
            contourBitmap0 = maskBmp0;
            contourIndexBitmap = maskBmp;
            // All three face slots get the same contour settings; a layer is created the first
            // time its slot is used and reused after that.
            for (int i = 0; i < 3; ++i) {
                if (contourLayers[i] == null)
                    contourLayers[i] = new CLMakeupLiveFaceContourFilter.ContourLayer();
                contourLayers[i].update(
                        maskTextureWidth,
                        maskTextureHeight,
                        maskTextureId,
                        vertexTextureWidth,
                        vertexTextureHeight,
                        vertexTextureId,
                        contourTextureId0,
                        contourTextureId1,
                        maskBmp1.getHeight(),
                        maskBmp1.getWidth(),
                        maskBitmapType,
                        maskBitmapWidth,
                        maskBitmapHeight,
                        maskBitmapCount,
                        contourIndexTextureId,
                        maskBmp.getHeight(),
                        maskBmp.getWidth());
            }
            // Set inside the lock after all three layers are updated, so a reader checking this
            // flag under contourLock sees a complete set.
            contourUpdated = true;
        }
    }

    public void setFeatureEnabled(MakeupLiveFeatures feature, boolean enabled) {
        synchronized (featureLock) {
            // These features are not switched through this method.
            if (feature.ordinal() != OBJECT3D_ORDINAL && feature.ordinal() != HAIR_DYE_ORDINAL
                    && feature.ordinal() != EYEBROW_ORDINAL && feature.ordinal() != EYEBROW_WARP_ORDINAL
                    && feature.ordinal() != CUBE_EYEWEAR_ORDINAL) {
                featureSettings.featureEnabled[feature.ordinal()] = enabled;
            }
        }
    }

    public final void setPrimaryItems(List<LiveItem> list) {
        if (list == null)
            return;
        // Loading is queued with runOnDraw so it happens on the render thread at the next draw,
        // not on the caller's thread.
        runOnDraw(new LoadPrimaryItemsTask(this, list));
    }

    public void setFaceFeatureEnabled(MakeupLiveFeatures feature, int faceIndex, boolean enabled) {
        // Accepts -1 to apply the change to all three faces, or 0 to 2 for a single face; any
        // other index is ignored.
        if (faceIndex < -1 || faceIndex >= 3)
            return;
        int ordinal = feature.ordinal();
        if (faceIndex == -1) {
            for (int i = 0; i < 3; ++i)
                faceFeatureEnabled[i][ordinal] = enabled;
        } else {
            faceFeatureEnabled[faceIndex][ordinal] = enabled;
        }
    }

    public final void setProcessingEnabled(boolean enabled) {
        runOnDraw(new SetProcessingEnabledTask(this, enabled));
    }

    /**
     * Not done under levelTwoLock or levelThreeLock, so a result that arrives at the same moment
     * can be lost or still counted as ready.
     */
    public final void resetResultFlags() {
        levelTwoReady = false;
        levelThreeReady = false;
    }

    /**
     * Blocks until a result for this level is marked ready, then clears the flag so each result is
     * returned only once. Levels other than two and three return null at once.
     */
    public final LiveFrameResult.Data waitForResult(int level) {
        if (level == Level.LEVEL_TWO) {
            try {
                synchronized (levelTwoLock) {
                    // Only a single if rather than a loop, so a spurious wakeup returns whatever
                    // result is stored without it being ready.
                    if (!levelTwoReady)
                        levelTwoLock.wait();
                    levelTwoReady = false;
                    return levelTwoResult;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is set again so callers can still see that the thread was
                // interrupted; null is returned in place of a result.
                Thread.currentThread().interrupt();
                return null;
            }
        } else if (level == Level.LEVEL_THREE) {
            try {
                synchronized (levelThreeLock) {
                    if (!levelThreeReady)
                        levelThreeLock.wait();
                    levelThreeReady = false;
                    return levelThreeResult;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /**
     * metaIdx follows the same rule as the face index: -1 for all three filters, 0 to 2 for one of
     * them, anything else ignored.
     */
    public final void setBlushIntensity2(final float intensity, final int metaIdx) {
        if (metaIdx < -1 || metaIdx >= 3)
            return;
        if (metaIdx == -1) {
            for (int i = 0; i < 3; ++i)
                blush3DFilters[i].setIntensity(intensity);
        } else {
            blush3DFilters[metaIdx].setIntensity(intensity);
        }
    }

    public final void releasePrimaryItems() {
        if (primaryItems == null)
            return;
        // Release is queued on the render thread, so it runs after any load that was queued before
        // it.
        runOnDraw(new ReleasePrimaryItemsTask(this));
    }

    public final void setFeatureLevel(int level) {
        synchronized (featureLock) {
            featureSettings.level = level;
        }
    }

    /**
     * metaIdx is ignored; all three teeth whitening filters always get the same intensity.
     */
    public final void setTeethWhitenIntensity(final float intensity, final int metaIdx) {
        for (int i = 0; i < 3; ++i)
            teethWhitenFilters[i].setIntensity(intensity);

    }

    public final void setFilters3DIntensity(float intensity) {
        // Goes by the array length rather than the fixed count of three used for the other
        // per-face filters.
        for (int i = 0; i < object3DFilters.length; ++i)
            object3DFilters[i].setIntensity(intensity);
    }

    public final void setCubeEyewearIntensity(float intensity) {
        for (int i = 0; i < cubeEyewearFilters.length; ++i)
            cubeEyewearFilters[i].setIntensity(intensity);
    }

    public final void setBlushAlpha(final int intensity, final int faceIndex) {
        if (faceIndex < -1 || faceIndex >= 3)
            return;
        if (faceIndex == -1) {
            for (int i = 0; i < 3; ++i)
                blush3DFilters[i].setAlpha(intensity);
        } else {
            blush3DFilters[faceIndex].setAlpha(intensity);
        }
    }

    public final void setBlushColor(final int color, final int faceIndex) {
        if (faceIndex < -1 || faceIndex >= 3)
            return;
        if (faceIndex == -1) {
            for (int i = 0; i < 3; ++i)
                blush3DFilters[i].setColor(color);
        } else {
            blush3DFilters[faceIndex].setColor(color);
        }
    }

    public final void setBlushMode(final int mode, final int faceIndex) {
        if (faceIndex < -1 || faceIndex >= 3)
            return;

        if (faceIndex == -1) {
            for (int i = 0; i < 3; ++i)
                blush3DFilters[i].setMode(mode);
        } else {
            blush3DFilters[faceIndex].setMode(mode);
        }
    }

    public final void setFaceArtTemplate(LiveFaceArtTemplate template) {
        synchronized (faceArtLayer2Lock)
        {
            final float[] BLANK_AMBIENT = new float[]{0, 0, 0};
            final float[] BLANK_DIFFUSE = new float[]{1, 1, 1};
            final float[] BLANK_SPECULAR = new float[]{0, 0, 0};
            final float[] BLANK_EMISSION = new float[]{1, 1, 1};
            faceArtBitmap = null;
            // -1 means no texture; it stays that way unless the template has a bitmap and a
            // positive width and height.
            int textureId = -1;

            // With a texture the diffuse colour stays white, so the texture is drawn without a
            // tint.
            if (template.IsUseTexture()) {
                faceArtBitmap = template.faceart_template;
                textureId = faceArtTextureId;
                BLANK_DIFFUSE[0] = 1;
                BLANK_DIFFUSE[1] = 1;
                BLANK_DIFFUSE[2] = 1;
            }

            for (int i = 0; i < 3; ++i) {
                // A state is created the first time its slot is used and updated in place after
                // that, so every slot ends up with the same material values.
                if (faceArtParams[i] == null) {
                    faceArtParams[i] =
                            new CLMakeupLive3DFilter.FaceMeshState(
                                    null, null, null,
                                    BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION,
                                    0, 1, 1, 1);
                } else
                    faceArtParams[i].update(BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                faceArtParams[i].textureId = textureId;
            }
            // Both flags are set under the same lock as the state, so a reader sees the new
            // template and the new states together.
            faceArtDirty = true;
            faceArtUpdated = true;
        }
    }

    public final void setBronzerTexture(
            final int easel_normal_width,
            final int easel_normal_height,
            final int tile,
            final int style,
            final int count,
            final Bitmap mask_texture
    )
    {
        // A missing mask is replaced by a blank one so the renderers can always read its width and
        // height.
        final Bitmap bronzerBmp = (mask_texture == null) ? createBlankMask() : mask_texture;
        synchronized (bronzerLock) {
            bronzerBitmap = bronzerBmp;
            for (int i = 0; i < 3; ++i) {
                if (bronzerRenderers[i] == null)
                    bronzerRenderers[i] = new CLMakeupLiveBronzerFilter.BronzerLayer();
                // Height is always passed as 0 here, and the bitmap height comes before the width.
                bronzerRenderers[i].update(easel_normal_width, 0, tile, style, count, bronzerTextureId, bronzerBmp.getHeight(), bronzerBmp.getWidth());
            }
            bronzerUpdated = true;
        }
    }

    public final void setSecondaryItems(List<LiveItem> list) {
        if (list == null)
            return;
        runOnDraw(new LoadSecondaryItemsTask(this, list));
    }

    public final void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public final void releaseSecondaryItems() {
        // Returns without queuing a task when there is nothing to release.
        if (secondaryItems == null)
            return;
        runOnDraw(new ReleaseSecondaryItemsTask(this));
    }

    public final void setFaceArt3DTemplate(LiveFaceArtTemplate template)
    {
        synchronized (faceArt3DLock)
        {
            final float[] BLANK_AMBIENT = new float[]{0, 0, 0};
            final float[] BLANK_DIFFUSE = new float[]{1, 1, 1};
            final float[] BLANK_SPECULAR = new float[]{0, 0, 0};
            final float[] BLANK_EMISSION = new float[]{1, 1, 1};
            faceArt3DBitmap = null;
            int textureId = -1;

            if (template.IsUseTexture())
            {
                faceArt3DBitmap = template.faceart_template;
                textureId = faceArt3DTextureId;
                BLANK_DIFFUSE[0] = 1;
                BLANK_DIFFUSE[1] = 1;
                BLANK_DIFFUSE[2] = 1;
            }

            for (int i = 0; i < 3; i++) {
                if (faceArt3DStates[i] == null) {
                    faceArt3DStates[i] =  new CLMakeupLive3DFilter.FaceMeshState(null, null, null, BLANK_AMBIENT,
                            BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                } else {
                    faceArt3DStates[i].update(BLANK_AMBIENT, BLANK_DIFFUSE,
                            BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                }
                faceArt3DStates[i].textureId = textureId;
            }
            faceArt3DDirty = true;
            faceArt3DUpdated = true;
        }
    }

    public final void setEyebrow3DTemplate(LiveEyebrow3DTemplate template)
    {
        synchronized (eyebrowLock) {
            final float[] BLANK_AMBIENT = new float[]{0, 0, 0};
            final float[] BLANK_DIFFUSE = new float[]{1, 1, 1};
            final float[] BLANK_SPECULAR = new float[]{0, 0, 0};
            final float[] BLANK_EMISSION = new float[]{1, 1, 1};
            // The old template is cleared first, so a template without a usable texture leaves no
            // buffer and a size of zero.
            eyebrowTemplateBuffer = null;
            eyebrowWidth = 0;
            eyebrowHeight = 0;
            int textureId = -1;

            if (template.IsUseTexture()) {
                eyebrowTemplateBuffer = template.eyebrow3d_template;
                eyebrowWidth = template.texture_width;
                eyebrowHeight = template.texture_height;
                textureId = eyebrowTextureId;
                BLANK_DIFFUSE[0] = 1;
                BLANK_DIFFUSE[1] = 1;
                BLANK_DIFFUSE[2] = 1;
            }

            for (int i = 0; i < 3; ++i) {
                if (eyebrow3DStates[i] == null) {
                    eyebrow3DStates[i] =
                            new CLMakeupLive3DFilter.FaceMeshState(
                                    null, null, null,
                                    BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION,
                                    0, 1, 1, 1);
                } else
                    eyebrow3DStates[i].update(BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                eyebrow3DStates[i].textureId = textureId;
            }
            eyebrow3DDirty = true;
            eyebrow3DUpdated = true;
        }
    }
    private int blushTextureId;
    private Object lockG;
    private Object lockH;
    private int textureI;
    private final Object lockJ;
    private final Object lockK;
    private int textureL;
    private int contourTextureId;
    private int contourWidth;
    private int contourMode;
    private final Object faceLock;
    private int[] faceTextureIds;
    private boolean[][] faceLayerReady;
    private int[] bitmapTextureIds;
    private boolean[] bitmapDirty;
    private Bitmap[] pendingBitmapsB;
    private int activeCount;
    private int rightMaskTexture;
    private int[][] blushTextures;
    private int pixelTexture;
    private int activeFeature;
    private int pixelTextureB;
    private CLMakeupLive3DFilter[] live3DFilters;
    private BackgroundBlurBlend2Filter blurFilter;
    private GPUImageFilter skinColorFilter;
    private ColorFilter skinToneFilter;
    private GPUImageFilter brightnessFilter;
    HairFilter hairFilter;
    private LightingFilter lightFilter1;
    private LightingFilter lightFilter2;
    private CLShowAlignFilter displayFilter;
    private CLMakeupLiveHairDyeFilter hairDyeLiveFilter;
    private int[] layerTextureA;
    private int[] layerTextureB;
    private int pixelTextureB2;
    private EyeShadowFilter eyeContourFilterA;
    private EyeShadowFilter eyeContourFilterB;

    @Override
    public void onInit() {
        super.onInit();

        // Two shared sticker textures, then four textures for each of three faces
        synchronized (this.bitmapLock2) {
            int[] bitmapTextures = new int[2];
            GLES20.glGenTextures(2, bitmapTextures, 0);
            for (int i = 0; i < 2; ++i) {
                GLES20.glBindTexture(3553, bitmapTextures[i]);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10242, 33071.0f);
                GLES20.glTexParameterf(3553, 10243, 33071.0f);
                this.bitmapTextureIds[i] = bitmapTextures[i];
            }
            // These 12 ids form a 3 x 4 grid: face i, slot j sits at index i * 4 + j. For example,
            // face 2, slot 1 is index 9.
            int[] texturesA = new int[12];
            GLES20.glGenTextures(12, texturesA, 0);
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 4; ++j) {
                    int pos = i * 4 + j;
                    GLES20.glBindTexture(3553, texturesA[pos]);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10242, 33071.0f);
                    GLES20.glTexParameterf(3553, 10243, 33071.0f);
                    this.blushTextures[i][j] = texturesA[pos];
                }
            }
        }

        synchronized (this.faceLock) {
            // The six ids are written straight into faceTextureIds, so that array must already
            // hold at least six entries.
            GLES20.glGenTextures(6, this.faceTextureIds, 0);
            for (int i = 0; i < 6; ++i) {
                GLES20.glBindTexture(3553, this.faceTextureIds[i]);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10242, 33071.0f);
                GLES20.glTexParameterf(3553, 10243, 33071.0f);
            }
        }

        synchronized (this.bitmapLockA) {
            int[] cosmeticTextures = new int[1];
            GLES20.glGenTextures(1, cosmeticTextures, 0);
            GLES20.glBindTexture(3553, cosmeticTextures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.activeFeature = cosmeticTextures[0];
        }

        synchronized (this.faceArtLayer2Lock) {
            int[] faceArtTextures = new int[1];
            GLES20.glGenTextures(1, faceArtTextures, 0);
            GLES20.glBindTexture(3553, faceArtTextures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.faceArtTextureId = faceArtTextures[0];
        }

        synchronized (this.lockG) {
            // These three texture ids are stored directly in meshIndices, which must already hold
            // at least three entries.
            GLES20.glGenTextures(3, this.meshIndices, 0);
            for (int i = 0; i < 3; ++i) {
                GLES20.glBindTexture(3553, this.meshIndices[i]);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10242, 33071.0f);
                GLES20.glTexParameterf(3553, 10243, 33071.0f);
            }
        }

        synchronized (this.contourLock) {
            int[] contourTexture = new int[1];
            GLES20.glGenTextures(1, contourTexture, 0);
            GLES20.glBindTexture(3553, contourTexture[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            // Despite the field names, contourWidth, contourTextureId and contourMode each receive
            // a texture id here.
            this.contourWidth = contourTexture[0];
            int[] contourTexture2 = new int[1];
            GLES20.glGenTextures(1, contourTexture2, 0);
            GLES20.glBindTexture(3553, contourTexture2[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.contourTextureId = contourTexture2[0];
            int[] contourTexture3 = new int[1];
            GLES20.glGenTextures(1, contourTexture3, 0);
            GLES20.glBindTexture(3553, contourTexture3[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.contourMode = contourTexture3[0];
        }

        synchronized (this.lockH) {
            int[] eyeTextureI = new int[1];
            GLES20.glGenTextures(1, eyeTextureI, 0);
            GLES20.glBindTexture(3553, eyeTextureI[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.textureI = eyeTextureI[0];
        }

        synchronized (this.dualTextureLock) {
            int[] dualTextures = new int[1];
            GLES20.glGenTextures(1, dualTextures, 0);
            GLES20.glBindTexture(3553, dualTextures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.dualTextureId = dualTextures[0];
            int[] dualTextures2 = new int[1];
            GLES20.glGenTextures(1, dualTextures2, 0);
            GLES20.glBindTexture(3553, dualTextures2[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.dualTextureId2 = dualTextures2[0];
        }

        synchronized (this.lockK) {
            int[] eyeTextureL = new int[1];
            GLES20.glGenTextures(1, eyeTextureL, 0);
            GLES20.glBindTexture(3553, eyeTextureL[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.textureL = eyeTextureL[0];
        }

        synchronized (this.lockJ) {
            int[] eyeTextureJ = new int[1];
            GLES20.glGenTextures(1, eyeTextureJ, 0);
            GLES20.glBindTexture(3553, eyeTextureJ[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.pixelTextureId = eyeTextureJ[0];
        }

        synchronized (this.blushLock) {
            int[] blushIds = new int[1];
            GLES20.glGenTextures(1, blushIds, 0);
            GLES20.glBindTexture(3553, blushIds[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.blushTextureId = blushIds[0];
        }

        synchronized (this.eyebrowLock) {
            int[] eyebrowIds = new int[1];
            GLES20.glGenTextures(1, eyebrowIds, 0);
            GLES20.glBindTexture(3553, eyebrowIds[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.pixelTexture = eyebrowIds[0];
        }

        // These two textures are created without taking any lock.
        int[] contourTextureD = new int[2];
        GLES20.glGenTextures(2, contourTextureD, 0);
        GLES20.glBindTexture(3553, this.pixelTextureB = contourTextureD[0]);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
        GLES20.glBindTexture(3553, this.pixelTextureB2 = contourTextureD[1]);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);

        // Each of the three slots gets a pair of textures, one in layerTextureA and one in
        // layerTextureB, at the same index.
        for (int i = 0; i < 3; ++i) {
            int[] semanticTextures = new int[2];
            GLES20.glGenTextures(2, semanticTextures, 0);
            GLES20.glBindTexture(3553, semanticTextures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.layerTextureA[i] = semanticTextures[0];
            GLES20.glBindTexture(3553, semanticTextures[1]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.layerTextureB[i] = semanticTextures[1];
        }

        // Each shader pair is compiled once and shared by the per-face filters
        int filterCount = Math.min(3, this.faceCount2);
        String eyeContactVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveEyeContactFilter.VertexShader.ENCODED);
        String eyeContactFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveEyeContactFilter.ENCODED_FRAGMENT_SHADER);
        // 35633 is GL_VERTEX_SHADER and 35632 is GL_FRAGMENT_SHADER. Each shader is compiled once
        // here and handed to every per-face filter of this kind instead of being compiled once per
        // face.
        int vertexShader = OpenGlUtils.loadShader(eyeContactVertexShader, 35633);
        int fragmentShader = OpenGlUtils.loadShader(eyeContactFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.eyeContactFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        // The filters have already linked these shaders into their programs, so the shader objects
        // can be released now. GL only frees them once no program still has them attached.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String concealerVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveConcealerFilter.VertexShader.ENCODED);
        String concealerFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveConcealerFilter.FragmentShader.ENCODED);

        vertexShader = OpenGlUtils.loadShader(concealerVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(concealerFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.concealerFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String foundationVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveFoundationFilter.VertexShader.ENCODED);
        // The fragment source is the concatenation of two decoded parts, in this order. Swapping
        // them would change the shader text.
        String foundationFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveFoundationFilter.FragmentShaderPart1.ENCODED) + CLMakeupLiveDecode.decode(CLMakeupLiveFoundationFilter.FragmentShaderPart2.ENCODED);
        vertexShader = OpenGlUtils.loadShader(foundationVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(foundationFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.foundationFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String faceReshapeVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceReshapeFilter.VertexShader.ENCODED);
        String faceReshapeFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceReshapeFilter.FragmentShader.ENCODED);
        vertexShader = OpenGlUtils.loadShader(faceReshapeVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(faceReshapeFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.faceReshapeFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String faceDistortionVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceDistortionFilter.VertexShader.ENCODED);
        String faceDistortionFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceDistortionFilter.FragmentShader.ENCODED);
        vertexShader = OpenGlUtils.loadShader(faceDistortionVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(faceDistortionFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.faceDistortionFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // Here the loop stops at the shorter of the array length and filterCount, so these arrays
        // may hold fewer than three filters.
        for (int i = 0; i < Math.min(this.live3DFilters.length, filterCount); ++i) {
            this.live3DFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.cubeEyewearFilters.length, filterCount); ++i) {
            this.cubeEyewearFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.faceArtFilters.length, filterCount); ++i) {
            this.faceArtFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.extraFilters.length, filterCount); ++i) {
            this.extraFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.bronzerFilters.length, filterCount); ++i) {
            this.bronzerFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.faceContourFilters.length, filterCount); ++i) {
            this.faceContourFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.blush3DFilters.length, filterCount); ++i) {
            this.blush3DFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.blush3DProtectFilters.length, filterCount); ++i) {
            this.blush3DProtectFilters[i].init();
        }
        for (int i = 0; i < Math.min(this.extraFilterSet.length, filterCount); ++i) {
            this.extraFilterSet[i].init();
        }
        // These two loops have no length guard. eyebrow3DFilters and eyebrowWarpFilters must each
        // hold at least filterCount entries.
        for (int i = 0; i < filterCount; ++i) {
            this.eyebrow3DFilters[i].init();
        }
        for (int i = 0; i < filterCount; ++i) {
            this.eyebrowWarpFilters[i].init();
        }
        // The attribute names in this source must match the names the sticker filter binds its
        // coordinate buffers to.
        String stickerVertexShader = "attribute vec4 position;attribute vec4 inputTextureCoordinate;attribute vec4 inputStickerTemplateTextureCoordinate;attribute vec4 inputStickerSceneTemplateTextureCoordinate;varying vec2 textureCoordinate;varying vec2 template_texture_coordinate;varying vec2 scene_template_texture_coordinate;void main(){    gl_Position = position;    textureCoordinate = inputTextureCoordinate.xy;    template_texture_coordinate = inputStickerTemplateTextureCoordinate.xy;    scene_template_texture_coordinate = inputStickerSceneTemplateTextureCoordinate.xy;}";
        // Each sticker coordinate that falls outside 0..1 gets alpha 0. Without that,
        // CLAMP_TO_EDGE sampling would smear the sticker's border pixels across the rest of the
        // frame. Layers blend in a fixed order: face stickers 0 to 3, then scene stickers 0 and 1,
        // so the scene stickers land on top. Output alpha is always forced to 1. In
        // GetNewPositionForStretch, with start 0.2, end 0.8 and multiplier 2: y 0.05 maps to 0.1;
        // y 0.5 maps to 0.2 + (0.4 / 0.8) * 0.6 = 0.5; y 0.95 maps to 0.8 + 0.2 * (0.05 / 0.1) =
        // 0.9.
        String stickerFragmentShader = "\n" + "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" + "precision highp float;\n" + "#else\n" + "precision mediump float;\n" + "#endif\n" + "varying vec2 textureCoordinate;varying vec2 template_texture_coordinate;varying vec2 scene_template_texture_coordinate;uniform vec2 frame_face_sticker_scale_ratio_0;uniform vec2 frame_face_sticker_scale_ratio_1;uniform vec2 frame_face_sticker_scale_ratio_2;uniform vec2 frame_face_sticker_scale_ratio_3;uniform mat3 face_sticker_homography_0;uniform mat3 face_sticker_homography_1;uniform mat3 face_sticker_homography_2;uniform mat3 face_sticker_homography_3;uniform sampler2D inputImageTexture;uniform sampler2D sticker_template_texture;uniform sampler2D face_sticker_texture_0;uniform sampler2D face_sticker_texture_1;uniform sampler2D face_sticker_texture_2;uniform sampler2D face_sticker_texture_3;uniform sampler2D scene_sticker_texture_0;uniform sampler2D scene_sticker_texture_1;uniform float face_sticker_displayed_0;uniform float face_sticker_displayed_1;uniform float face_sticker_displayed_2;uniform float face_sticker_displayed_3;uniform float scene_sticker_displayed_0;uniform float scene_sticker_displayed_1;uniform vec3 min_rgb;uniform vec3 max_rgb;uniform vec2 scene_sticker_scale_ratio_0;uniform vec2 scene_sticker_scale_ratio_1;uniform vec2 scene_sticker_offset_0;uniform vec2 scene_sticker_offset_1;uniform vec2 scene_sticker_stretch_start_0;uniform vec2 scene_sticker_stretch_start_1;uniform vec2 scene_sticker_stretch_end_0;uniform vec2 scene_sticker_stretch_end_1;uniform float aspect_ratio_multiplier_frame_over_scene_0;uniform float aspect_ratio_multiplier_frame_over_scene_1;float GetNewPositionForStretch(float old_position, float start, float end, float aspect_ratio_multiplier){    float new_position = old_position;    if (start == 0.0 && end == 1.0)    {        return new_position;    }    if (old_position <= start / aspect_ratio_multiplier)    {        new_position = old_position * aspect_ratio_multiplier;    }    else if (old_position >= 1.0 - (1.0 - end) / aspect_ratio_multiplier)    {        float range_y = (1.0 - end) / aspect_ratio_multiplier;        float offset_y = old_position - (1.0 - range_y);        float offset_y_ratio = offset_y / range_y;        new_position = end + (1.0 - end) * offset_y_ratio;    }    else    {        float range_y = 1.0 - (start + (1.0 - end)) / aspect_ratio_multiplier;        float offset_y = old_position - start / aspect_ratio_multiplier;        float offset_y_ratio = offset_y / range_y;        new_position = start + offset_y_ratio * (end - start);    }    return new_position;}void main(){    vec4 source = texture2D(inputImageTexture, textureCoordinate);    vec2 scene_sticker_texture_coordinate_0 = (scene_template_texture_coordinate - scene_sticker_offset_0) / scene_sticker_scale_ratio_0;    vec2 scene_sticker_texture_coordinate_1 = (scene_template_texture_coordinate - scene_sticker_offset_1) / scene_sticker_scale_ratio_1;    scene_sticker_texture_coordinate_0.y = GetNewPositionForStretch(scene_sticker_texture_coordinate_0.y, scene_sticker_stretch_start_0.y, scene_sticker_stretch_end_0.y, aspect_ratio_multiplier_frame_over_scene_0);    scene_sticker_texture_coordinate_1.y = GetNewPositionForStretch(scene_sticker_texture_coordinate_1.y, scene_sticker_stretch_start_1.y, scene_sticker_stretch_end_1.y, aspect_ratio_multiplier_frame_over_scene_1);    vec4 scene_sticker_template_0 = texture2D(scene_sticker_texture_0, scene_sticker_texture_coordinate_0);    vec4 scene_sticker_template_1 = texture2D(scene_sticker_texture_1, scene_sticker_texture_coordinate_1);    bool condition_scene_0 = (any(lessThan(scene_sticker_texture_coordinate_0, vec2(0.0))) || any(greaterThan(scene_sticker_texture_coordinate_0, vec2(1.0))));    bool condition_scene_1 = (any(lessThan(scene_sticker_texture_coordinate_1, vec2(0.0))) || any(greaterThan(scene_sticker_texture_coordinate_1, vec2(1.0))));    vec3 temp_coordinate_0 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_0;    vec2 warp_face_sticker_texture_coordinate_0 = vec2(temp_coordinate_0.x / temp_coordinate_0.z, temp_coordinate_0.y / temp_coordinate_0.z) * frame_face_sticker_scale_ratio_0;    vec3 temp_coordinate_1 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_1;    vec2 warp_face_sticker_texture_coordinate_1 = vec2(temp_coordinate_1.x / temp_coordinate_1.z, temp_coordinate_1.y / temp_coordinate_1.z) * frame_face_sticker_scale_ratio_1;    vec3 temp_coordinate_2 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_2;    vec2 warp_face_sticker_texture_coordinate_2 = vec2(temp_coordinate_2.x / temp_coordinate_2.z, temp_coordinate_2.y / temp_coordinate_2.z) * frame_face_sticker_scale_ratio_2;    vec3 temp_coordinate_3 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_3;    vec2 warp_face_sticker_texture_coordinate_3 = vec2(temp_coordinate_3.x / temp_coordinate_3.z, temp_coordinate_3.y / temp_coordinate_3.z) * frame_face_sticker_scale_ratio_3;    bool condition_0 = (any(lessThan(warp_face_sticker_texture_coordinate_0, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_0, vec2(1.0))));    bool condition_1 = (any(lessThan(warp_face_sticker_texture_coordinate_1, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_1, vec2(1.0))));    bool condition_2 = (any(lessThan(warp_face_sticker_texture_coordinate_2, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_2, vec2(1.0))));    bool condition_3 = (any(lessThan(warp_face_sticker_texture_coordinate_3, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_3, vec2(1.0))));    vec4 face_sticker_0 = texture2D(face_sticker_texture_0, warp_face_sticker_texture_coordinate_0);    vec4 face_sticker_1 = texture2D(face_sticker_texture_1, warp_face_sticker_texture_coordinate_1);    vec4 face_sticker_2 = texture2D(face_sticker_texture_2, warp_face_sticker_texture_coordinate_2);    vec4 face_sticker_3 = texture2D(face_sticker_texture_3, warp_face_sticker_texture_coordinate_3);    if (condition_0)    {        face_sticker_0.a = 0.0;    }    if (condition_1)    {        face_sticker_1.a = 0.0;    }    if (condition_2)    {        face_sticker_2.a = 0.0;    }    if (condition_3)    {        face_sticker_3.a = 0.0;    }    if (condition_scene_0)    {        scene_sticker_template_0.a = 0.0;    }    if (condition_scene_1)    {        scene_sticker_template_1.a = 0.0;    }    vec4 result = mix(source, face_sticker_0, face_sticker_0.a * face_sticker_displayed_0);    result = mix(result, face_sticker_1, face_sticker_1.a * face_sticker_displayed_1);    result = mix(result, face_sticker_2, face_sticker_2.a * face_sticker_displayed_2);    result = mix(result, face_sticker_3, face_sticker_3.a * face_sticker_displayed_3);    result = mix(result, scene_sticker_template_0, scene_sticker_template_0.a * scene_sticker_displayed_0);    result = mix(result, scene_sticker_template_1, scene_sticker_template_1.a * scene_sticker_displayed_1);    gl_FragColor = vec4(result.rgb, 1.0);}";
        vertexShader = OpenGlUtils.loadShader(stickerVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(stickerFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.stickerFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        for (int i = 0; i < Math.min(this.lipstickFilters.length, filterCount); ++i) {
            this.lipstickFilters[i].init();
        }
        String lipLinerVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveLiplinerFilter.VertexShader.ENCODED);
        String lipLinerFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveLiplinerFilter.FragmentShader.ENCODED);
        vertexShader = OpenGlUtils.loadShader(lipLinerVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(lipLinerFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.lipLinerFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        for (int i = 0; i < Math.min(this.teethWhitenFilters.length, filterCount); ++i) {
            this.teethWhitenFilters[i].init();
        }
        String blushVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveBlushFilter.ENCODED_VERTEX_SHADER);
        String blushFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveBlushFilter.ENCODED_FRAGMENT_SHADER);
        vertexShader = OpenGlUtils.loadShader(blushVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(blushFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.blushFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        for (int i = 0; i < filterCount; ++i) {
            // Mask textures are set only after the blush program exists; the loop is limited to
            // filterCount.
            this.blushFilters[i].setMaskTextures(this.activeCount, this.rightMaskTexture);
            // The sticker shader samples four face textures and two scene textures. Face slot i
            // therefore gets its own four-texture row from blushTextures[i] and shares the two
            // scene textures, so these array sizes must stay 4 and 2.
            this.stickerFilters[i].setStickerTextures(this.blushTextures[i], this.bitmapTextureIds);
        }
        String eyeMakeupVertexShader = CLMakeupLiveDecode.decode(EyeMakeupFilter.ENCODED_VERTEX_SHADER);
        // As with foundation, the fragment source is built from two decoded parts joined in order.
        String eyeMakeupFragmentShader = CLMakeupLiveDecode.decode(EyeMakeupFilter.FragmentShaderPart1.ENCODED) + CLMakeupLiveDecode.decode(EyeMakeupFilter.FragmentShaderPart2.ENCODED);
        vertexShader = OpenGlUtils.loadShader(eyeMakeupVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(eyeMakeupFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.leftEyeFilters[i].initWithShaders(vertexShader, fragmentShader);
            this.rightEyeFilters[i].initWithShaders(vertexShader, fragmentShader);
            GPUImageFilter eyeMakeupFilter = this.leftEyeFilters[i];
            // Rebuild both filters on their own when either ended up without a program
            if (eyeMakeupFilter.programId != 0 && this.rightEyeFilters[i].programId != 0) continue;
            // Both filters are destroyed here, including the one that did link, so that the pair
            // is rebuilt together.
            eyeMakeupFilter.destroy();
            this.rightEyeFilters[i].destroy();
            this.leftEyeFilters[i].resetShaders();
            this.rightEyeFilters[i].resetShaders();
            this.leftEyeFilters[i].init();
            this.rightEyeFilters[i].init();
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        String eyeVertexShader = CLMakeupLiveDecode.decode(EyeFilter.ENCODED_VERTEX_SHADER);
        String eyeFragmentShader = CLMakeupLiveDecode.decode(EyeFilter.ENCODED_FRAGMENT_SHADER);
        vertexShader = OpenGlUtils.loadShader(eyeVertexShader, 35633);
        fragmentShader = OpenGlUtils.loadShader(eyeFragmentShader, 35632);
        for (int i = 0; i < filterCount; ++i) {
            this.browFilters[i].initWithShaders(vertexShader, fragmentShader);
            this.browStates[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        // The single-instance filters are initialised after all per-face filters. The framebuffer,
        // program and output-texture setup runs last, after every filter is ready.
        this.brightnessFilter.init();
        this.eyeContourFilterA.init();
        this.eyeContourFilterB.init();
        this.skinColorFilter.init();
        this.skinToneFilter.init();
        this.lightFilter1.init();
        this.lightFilter2.init();
        this.blurFilter.init();
        this.hairFilter.init();
        this.hairDyeLiveFilter.init();
        this.displayFilter.init();
        this.prepareDummyTextures();
        this.initFramebuffers();
        this.initBlendPrograms();
        this.initMaskPrograms();
        this.initCopyPrograms();
        this.initOutputTextures();
    }

    public static class LiveEyebrow3DTemplate {
        public ByteBuffer eyebrow3d_template;
        public int texture_width;
        public int texture_height;

        public LiveEyebrow3DTemplate() {
            Clear();
        }

        public void Clear() {
            eyebrow3d_template= null;
            texture_width=0;
            texture_height=0;
        }

        /**
         * Texture is used only when both dimensions are positive and the buffer is set; Clear()
         * returns this to false.
         */
        public boolean IsUseTexture() {
            if (texture_width<=0 || texture_height<=0) {
                return false;
            }
            return (eyebrow3d_template != null);
        }
    }

    public static class LiveObject3DModel {
        public float[] vertex_array;
        public float[] normal_array;
        public float[] texcoord_array;
        public float[] tangent_array;
        public float dissolve;
        public float[] transmission_filter;
        public float environment_mode;
        public float environment_intensity;
        public boolean isPBR;
        public float exposure;
        public float hori_orien;
        public float vert_orien;
        public boolean is_enable_mirror_hdr;
        public boolean isGem;
        //chromaticDispersion:
        public float gem_center_x;
        public float gem_center_y;
        public float gem_center_z;
        public float gem_pos_scale_x;
        public float gem_pos_scale_y;
        public float gem_pos_scale_z;
        public float gem_pos_shift_x;
        public float gem_pos_shift_y;
        public float gem_pos_shift_z;
        public float gem_absorption;
        public float gem_color_x;
        public float gem_color_y;
        public float gem_color_z;
        public float gem_dispersion;
        public float gem_ior;
        public int gem_bounces;
        public float fresnel_intensity;
        public boolean isSmallGem;

        public float bloom_scale;
        public float bloom_intensity;
        public int brdf_lut_width;
        public int brdf_lut_height;
        public int small_gem_norm_width;
        public int small_gem_norm_height;
        public int small_gem_pos_width;
        public int small_gem_pos_height;

        public boolean is_lens;
        public float environment_tile_x;
        public float environment_tile_y;

        int vertex_array_size;
        int normal_array_size;
        int texcoord_array_size;
        int tangent_array_size;

        public LiveObject3DMaterialData ambient_data;
        public LiveObject3DMaterialData diffuse_data;
        public LiveObject3DMaterialData specular_data;
        public LiveObject3DMaterialData environment_data;
        public LiveObject3DMaterialData normal_map_data;
        public LiveObject3DMaterialData orm_data;

        public byte[] m_brdf_texture_buffer;
        public byte[] m_small_gem_norm_texture_buffer;
        public byte[] m_small_gem_pos_texture_buffer;

        public int earring_matrix_index;


        public LiveObject3DModel() {
            vertex_array_size = 0;
            normal_array_size = 0;
            texcoord_array_size = 0;
            tangent_array_size = 0;
            // dissolve 1 and a unit transmission filter leave the model fully opaque and
            // unfiltered by default.
            dissolve = 1.0f;
            transmission_filter = new float[]{1.0f,1.0f,1.0f};
            environment_mode = 0.0f;
            environment_intensity = 1.0f;
            environment_tile_x = 1.0f;
            environment_tile_y = 1.0f;
            isPBR = false;
            exposure = 0.0f;
            hori_orien = 0.0f;
            vert_orien = 0.0f;
            is_enable_mirror_hdr = false;
            isGem = false;
            gem_center_x = 0.0f;
            gem_center_y = 0.0f;
            gem_center_z = 0.0f;

            gem_pos_scale_x = 0.0f;
            gem_pos_scale_y = 0.0f;
            gem_pos_scale_z = 0.0f;

            gem_pos_shift_x = 0.0f;
            gem_pos_shift_y = 0.0f;
            gem_pos_shift_z = 0.0f;

            gem_absorption = 0.0f;
            gem_color_x = 0.0f;
            gem_color_y = 0.0f;
            gem_color_z = 0.0f;

            gem_dispersion = 0.0f;
            gem_ior = 0.0f;
            fresnel_intensity = 0.0f;
            isSmallGem = false;

            bloom_scale = 0.0f;
            bloom_intensity = 0.0f;
            brdf_lut_width = 0;
            brdf_lut_height = 0;
            small_gem_norm_width = 0;
            small_gem_norm_height = 0;
            small_gem_pos_width = 0;
            small_gem_pos_height = 0;

            is_lens = false;
            vertex_array = null;
            normal_array = null;
            texcoord_array = null;

            m_brdf_texture_buffer = null;
            m_small_gem_norm_texture_buffer = null;
            m_small_gem_pos_texture_buffer = null;

            // Diffuse defaults to white so an untextured model still shows its color; the other
            // material slots default to black.
            ambient_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            diffuse_data = new LiveObject3DMaterialData(new float[]{1.0f, 1.0f, 1.0f});
            specular_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            environment_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            normal_map_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            orm_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});

            earring_matrix_index = 0;
        }

        private boolean IsUseAmbientTexture() {return ambient_data.IsUseTexture();}
        private boolean IsUseDiffuseTexture() {return diffuse_data.IsUseTexture();}
        private boolean IsUseEnvironmentTexture() {return environment_data.IsUseTexture();}
        private boolean IsUseSpecularTexture() {return specular_data.IsUseTexture();}
        /**
         * Geometry counts as valid only when all three arrays exist and each is at least as long
         * as its recorded size; tangents are not checked.
         */
        private boolean IsValid() {
            if (vertex_array == null || normal_array == null || texcoord_array == null) {
                return false;
            }
            if (vertex_array.length < vertex_array_size) {
                return false;
            }
            if (normal_array.length < normal_array_size) {
                return false;
            }
            if (texcoord_array.length < texcoord_array_size) {
                return false;
            }
            return true;
        }

        /**
         * Replaces the geometry arrays and resets earring_matrix_index; any previously filled data
         * is lost, and the tangent array is left for SetTangentArray to rebuild.
         */
        public void Allocate(int vertex_array_size, int normal_array_size, int texcoord_array_size) {
            this.vertex_array_size = vertex_array_size;
            this.normal_array_size = normal_array_size;
            this.texcoord_array_size = texcoord_array_size;
            vertex_array = new float[vertex_array_size];
            normal_array = new float[normal_array_size];
            texcoord_array = new float[texcoord_array_size];
            earring_matrix_index = 0;
            // These buffers are sized from the LUT and gem dimensions already stored at one byte
            // per texel, unlike the Allocate*Buffers methods, which use four bytes per texel; with
            // all dimensions still zero they are empty arrays.
            m_brdf_texture_buffer = new byte[brdf_lut_width*brdf_lut_height];
            m_small_gem_norm_texture_buffer = new byte[small_gem_norm_width*small_gem_norm_height];
            m_small_gem_pos_texture_buffer = new byte[small_gem_pos_width*small_gem_pos_height];
        }

        /**
         * Reallocates only when the size changes, so calling again with equal dimensions keeps the
         * existing buffer and its contents; a 256x256 LUT gets 256*256*4 = 262144 bytes.
         */
        public void AllocateBrdfLutBuffers(int brdf_lut_width, int brdf_lut_height) {
            if (this.brdf_lut_width!=brdf_lut_width || this.brdf_lut_height!=brdf_lut_height) {
                this.brdf_lut_width=brdf_lut_width;
                this.brdf_lut_height=brdf_lut_height;
                m_brdf_texture_buffer = new byte[(brdf_lut_width*brdf_lut_height)<<2];   // 32 bits
            }
        }

        public void AllocateSmallGemNormBuffers(int small_gem_norm_width, int small_gem_norm_height) {
            if (this.small_gem_norm_width!=small_gem_norm_width || this.small_gem_norm_height!=small_gem_norm_height) {
                this.small_gem_norm_width=small_gem_norm_width;
                this.small_gem_norm_height=small_gem_norm_height;
                m_small_gem_norm_texture_buffer = new byte[(small_gem_norm_width*small_gem_norm_height)<<2];  // 32bit
            }
        }

        public void AllocateSmallGemPosBuffers(int small_gem_pos_width, int small_gem_pos_height) {
            if (this.small_gem_pos_width!=small_gem_pos_width || this.small_gem_pos_height!=small_gem_pos_height) {
                this.small_gem_pos_width=small_gem_pos_width;
                this.small_gem_pos_height=small_gem_pos_height;
                m_small_gem_pos_texture_buffer = new byte[(small_gem_pos_width*small_gem_pos_height)<<2];  // 32bit
            }
        }

        public boolean IsUseNormalMapTexture() {
            return normal_map_data.IsUseTexture();
        }

        public boolean IsUseOrmTexture() {
            return orm_data.IsUseTexture();
        }

        /**
         * Recomputes per-vertex tangents from positions and UVs; it does nothing while either
         * array is missing or its recorded size is not positive.
         */
        public void SetTangentArray() {
            if (vertex_array==null || texcoord_array==null) {
                return;
            }
            if (vertex_array_size<=0 || texcoord_array_size<=0) {
                return;
            }
            // The tangent array is reallocated only when the vertex count changes, so repeated
            // calls on the same mesh reuse it and overwrite every entry.
            if (vertex_array_size!=tangent_array_size) {
                tangent_array_size=vertex_array_size;
                this.tangent_array = new float[vertex_array_size];
            }

            // one tangent per triangle, written to each of its three vertices
            int cur_vertex_index=0;
            int cur_texcoord_index=0;
            // Each pass reads 9 floats of vertex_array (three xyz vertices) and 6 of
            // texcoord_array (three uv pairs), so the arrays are taken as whole triangles with
            // texcoord_array_size equal to two thirds of vertex_array_size; for example 36 vertex
            // floats (4 triangles) need 24 texcoord floats.
            while (cur_vertex_index<vertex_array_size) {
                float[] v1 = new float[3];
                v1[0]=vertex_array[cur_vertex_index];
                v1[1]=vertex_array[cur_vertex_index+1];
                v1[2]=vertex_array[cur_vertex_index+2];

                float[] v2 = new float[3];
                v2[0]=vertex_array[cur_vertex_index+3];
                v2[1]=vertex_array[cur_vertex_index+4];
                v2[2]=vertex_array[cur_vertex_index+5];

                float[] v3 = new float[3];
                v3[0]=vertex_array[cur_vertex_index+6];
                v3[1]=vertex_array[cur_vertex_index+7];
                v3[2]=vertex_array[cur_vertex_index+8];

                float[] uv1 = new float[2];
                uv1[0]=texcoord_array[cur_texcoord_index];
                uv1[1]=texcoord_array[cur_texcoord_index+1];

                float[] uv2 = new float[2];
                uv2[0]=texcoord_array[cur_texcoord_index+2];
                uv2[1]=texcoord_array[cur_texcoord_index+3];

                float[] uv3 = new float[2];
                uv3[0]=texcoord_array[cur_texcoord_index+4];
                uv3[1]=texcoord_array[cur_texcoord_index+5];

                float[] tangent = new float[3];

                float[] edge1 = new float[3];
                edge1[0]=v2[0]-v1[0];
                edge1[1]=v2[1]-v1[1];
                edge1[2]=v2[2]-v1[2];

                float[] edge2 = new float[3];
                edge2[0]=v3[0]-v1[0];
                edge2[1]=v3[1]-v1[1];
                edge2[2]=v3[2]-v1[2];

                float[] deltaUV1 = new float[2];
                deltaUV1[0]=uv2[0]-uv1[0];
                deltaUV1[1]=uv2[1]-uv1[1];

                float[] deltaUV2 = new float[2];
                deltaUV2[0]=uv3[0]-uv1[0];
                deltaUV2[1]=uv3[1]-uv1[1];

                // The triangle's UV determinant is inverted here; when it is zero (degenerate or
                // collapsed UVs) r becomes infinite and the tangent may hold Inf or NaN, which the
                // zero-length guard below does not catch.
                float r = 1.0f / (deltaUV1[0] * deltaUV2[1] - deltaUV1[1] * deltaUV2[0]);
                tangent[0] = (edge1[0] * deltaUV2[1] - edge2[0] * deltaUV1[1]) * r;
                tangent[1] = (edge1[1] * deltaUV2[1] - edge2[1] * deltaUV1[1]) * r;
                tangent[2] = (edge1[2] * deltaUV2[1] - edge2[2] * deltaUV1[1]) * r;

                float length = (float)(Math.sqrt(tangent[0] * tangent[0] + tangent[1] * tangent[1] + tangent[2] * tangent[2]));
                // A zero-length tangent is left as the zero vector instead of being divided by
                // zero.
                if (length == 0) length = 1;
                tangent[0] /= length;
                tangent[1] /= length;
                tangent[2] /= length;

                tangent_array[cur_vertex_index]=tangent[0];
                tangent_array[cur_vertex_index+1]=tangent[1];
                tangent_array[cur_vertex_index+2]=tangent[2];

                tangent_array[cur_vertex_index+3]=tangent[0];
                tangent_array[cur_vertex_index+4]=tangent[1];
                tangent_array[cur_vertex_index+5]=tangent[2];

                tangent_array[cur_vertex_index+6]=tangent[0];
                tangent_array[cur_vertex_index+7]=tangent[1];
                tangent_array[cur_vertex_index+8]=tangent[2];

                cur_vertex_index+=9;
                cur_texcoord_index+=6;
            }
        }
    }

    public static class LiveObject3DMaterialData {
        public float[] color;
        public String texture_image;

        LiveObject3DMaterialData() {
            color = new float[]{0.0f, 0.0f, 0.0f};
            texture_image = new String();
        }
        /**
         * A texture is in use only when a name is set; texture_image is never null after
         * construction, so an empty name means the plain color is used.
         */
        private boolean IsUseTexture() {return texture_image.length()>0;}
        /**
         * Only the first three components are copied; a null or shorter array leaves the default
         * black color.
         */
        LiveObject3DMaterialData(float[] in_color) {
            this();
            if (in_color!=null && in_color.length>=3) {
                for (int i=0; i<3; ++i) {
                    color[i]=in_color[i];
                }
            }
        }
    }

    public static class LiveDynamicRangeMetadata {
        float min_luma;
        float max_luma;
        float min_luma_for_earring;
        float max_luma_for_earring;
        float[] min_rgb;
        float[] max_rgb;
        float[] left_min_rgb;
        float[] left_max_rgb;
        float[] right_min_rgb;
        float[] right_max_rgb;

        /**
         * Defaults to the full range of 0 to 1 for luma and each RGB channel, which amounts to no
         * range adjustment.
         */
        public LiveDynamicRangeMetadata() {
            min_luma=0.0f;
            max_luma=1.0f;
            min_luma_for_earring=0.0f;
            max_luma_for_earring=1.0f;
            min_rgb = new float[3];
            max_rgb = new float[3];
            left_min_rgb = new float[3];
            left_max_rgb = new float[3];
            right_min_rgb = new float[3];
            right_max_rgb = new float[3];
            for (int i=0; i<3; ++i) {
                left_min_rgb[i]=0.0f;
                left_max_rgb[i]=1.0f;
                right_min_rgb[i]=0.0f;
                right_max_rgb[i]=1.0f;
                min_rgb[i]=0.0f;
                max_rgb[i]=1.0f;
            }
        }

        /**
         * Copies values into this object's own arrays rather than sharing rhs's, so later edits to
         * rhs do not show here; rhs's arrays must each hold at least three entries.
         */
        public void Copy(LiveDynamicRangeMetadata rhs) {
            this.min_luma = rhs.min_luma;
            this.max_luma = rhs.max_luma;
            this.min_luma_for_earring = rhs.min_luma_for_earring;
            this.max_luma_for_earring = rhs.max_luma_for_earring;
            System.arraycopy(rhs.min_rgb, 0, this.min_rgb, 0, 3);
            System.arraycopy(rhs.max_rgb, 0, this.max_rgb, 0, 3);
            System.arraycopy(rhs.left_min_rgb, 0, this.left_min_rgb, 0, 3);
            System.arraycopy(rhs.left_max_rgb, 0, this.left_max_rgb, 0, 3);
            System.arraycopy(rhs.right_min_rgb, 0, this.right_min_rgb, 0, 3);
            System.arraycopy(rhs.right_max_rgb, 0, this.right_max_rgb, 0, 3);
        }
    }

    public static final class LiveModelBundle {
        public List<LiveObject3DModel> models;
        public Map<String, Bitmap> textures;
        public Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextures;
    }

    // int constant sets standing in for enums
    public static final class Category {
        public static final int CATEGORY_ONE = 1;
        public static final int CATEGORY_TWO = 2;
        protected Category() {}
    }

    public static final class Mode2 {
        public static final int SIDE_LEFT = 1;
        public static final int DOUBLE = 2;
        protected Mode2() {}
    }

    static final class TextureType {
        public static final int ambient = 1;
        public static final int diffuse = 2;
        public static final int specular = 3;
        public static final int environment = 4;
        public static final int normalMap = 5;
        public static final int orm = 6;
        protected TextureType() {}
    }

    private final Object rightLock;

    private float smoothStrength;
    private Rect faceRect2;
}
