package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.opengl.GLUtils;
import com.torletro.clgpuimage.OpenGlUtils;
import java.nio.Buffer;
import java.util.Arrays;
import android.opengl.GLES30;
import com.torletro.clgpuimage.CLMakeupLiveDecode;
import android.annotation.SuppressLint;
import com.torletro.clgpuimage.MakeupConfig;
import com.torletro.clgpuimage.MakeupFilter;
import java.lang.reflect.Array;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Live makeup filter that owns every per-face makeup filter, its metadata and its GPU bookkeeping
 * for up to three tracked faces. Most arrays here are sized by the literal 3 (faces) or 2 (slots),
 * so changing maxFaceCount alone does not resize anything.
 * <p>
 * It owns per-face sub-filters (three slots each), GL textures and framebuffers, keeps per-face
 * blush bitmaps and per-bundle 3D model data; each group of fields is guarded by its own lock so
 * uploads from other threads and GL-thread reads do not race, so callers on different threads
 * should not hold one lock while waiting on another.
 */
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
    private Bitmap[] overlayBitmaps;
    private int[] overlayTextures;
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
    private int faceCount;
    private boolean attachOutputTexture;
    private int[] inputTextures = null;
    private int renderMode = Mode.MODE_ONE;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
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
    private FaceArtLayerFilter[] extraFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarp3DFilters;
    private CLMakeupLiveFaceContourFilter[] faceContourFilters;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private GPUImageFilter exposureFilter;
    OverlayFilter mapTextureSet;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;
    private final Object renderLock;
    private final Object featureLock;
    private boolean metadataChanged;
    private final Object lightingLock = new Object();
    private boolean lightingChanged;
    private final Object outputLock = new Object();
    private boolean outputChanged;
    private boolean outputReleased;
    private final Object patternLock = new Object();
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
    private final Object maskLock;
    private boolean maskEnabled;
    private Rect[] faceRect;
    private Rect[][] faceRectsGrid;
    private Bitmap[] maskBitmaps;
    private Bitmap[] frameBitmaps;
    private boolean[][] liplineReady;
    private int[][] layerTextures;
    private int[][] secondLayerTextures;
    private ByteBuffer[][] layerBuffers;
    private ByteBuffer[][] secondLayerBuffers;
    private int[][] faceLayerTextures;
    private int[][][] secondFaceLayerTextures;
    private ByteBuffer[][][] faceLayerBuffers;
    private ByteBuffer[][][] secondFaceLayerBuffers;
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
    private final Object objectLock = new Object();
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
    private boolean eyewearChanged;
    private boolean eyewearTexturesChanged;
    private boolean eyewearHdrChanged;
    private CLMakeupLive3DFilter.Object3DEyewearSetting eyewearSetting;
    private CLMakeupLive3DFilter.Object3DEyewearGlassInfo eyewearGlassInfo;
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
    private final Set<MakeupLiveFeatures> changedFeatures;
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
    private final Object secondTextureUploadLock = new Object();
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
    private CLMakeupLive3DFilter.FaceMeshState[] texturedMeshes;
    private boolean filtersReady;
    boolean needsUpdate;

    public CLMakeupLiveFilter(boolean enabled, int maxFaces, int frameWidth, int frameHeight, int bufferCount,
                              PointF[] points, int offsetX, int offsetY, int offsetWidth, int offsetHeight,
                              int viewWidth, int viewHeight, boolean useExternal) {
        // The delegated call passes fixed values in place of most of the arguments given here.
        // Only points, viewWidth and viewHeight are passed through from the caller.
        this(false, false, false, false, false, false, false, false, false, false, false, false, true,
                900, 600, 2, points, 200, 200, 300, 300, viewWidth, viewHeight);

        // Only 1 or 2 replaces faceCount. Zero, negative values and 3 or more keep whatever the
        // delegated constructor set.
        if (maxFaces > 0 && maxFaces < 3) {
            this.faceCount = maxFaces;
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
        // Every write to the mask buffers, bounds and per-face flags happens under faceLock3, so
        // the render thread sees a buffer, its bounds and its flags that all belong together.
        synchronized (this.faceLock3) {
            int slot;
            // Slot 0 holds the primary mask and slot 1 the secondary one. The same index chooses
            // between the primary and secondary eye filters below.
            if (primary) {
                slot = 0;
            } else {
                slot = 1;
            }
            updateLayerAll(slot);
            outputBuffers[slot] = ByteBuffer.wrap(maskData);
            // Bounds come from this mask's own bytes, starting at offset 0.
            findAlphaBounds(outputRectsB[slot], maskData, 0);
            // Three faces are fixed here. The eye filter arrays and layerActive must each
            // have at least three entries, or this throws.
            for (int face = 0; face < 3; face++) {
                (primary ? leftEyeFilters[face] : rightEyeFilters[face]).setFrameMaskBlendMode(maskIndex);
            }
            // Clearing the uploaded flag for every face makes each face pick up the new mask on
            // its next render. Only this slot is reset; the other slot keeps its state.
            for (int face = 0; face < 3; face++) {
                layerActive[face][slot] = false;
            }
            // Set last, after the buffer and flags are in place, so a reader that checks this flag
            // under the same lock finds complete data.
            faceDirty[slot] = true;
        }
        return true;
    }

    private static final int EYELINER_FEATURE_INDEX = MakeupLiveFeatures.EYELINER.ordinal();
    private Bitmap[] frameBitmapCache;
    private int[] eyeContactTextures;
    private int[] offscreenFrameBuffers;
    private int[] offscreenRenderBuffers;
    private boolean[] featureFlags;
    private final Object faceBitmapLock;
    private boolean[] faceBitmapDirty;
    private Bitmap referenceBitmap;
    private Bitmap[] leftBitmaps;
    private Bitmap[] pendingBitmapsB;
    private int[] layerTexturesA;
    private int[] layerTexturesB;
    private boolean[] frameReady3;
    private final Object auxLock = new Object();
    private int[] planeWidths;
    private int[] planeHeights;
    private boolean[] maskDirty;
    private boolean[] alphaMaskDirty;
    private boolean[][] layerBitmapDirty;
    private boolean[][] layerMaskEnabled;
    private boolean[][] layerAlphaMaskEnabled;
    private ByteBuffer[] alphaMaskBuffers;
    private Rect[] pendingAlphaMaskBounds;
    private Rect[] pendingMaskBounds;
    private float intensityScale;
    private int bronzerTextureId;
    private boolean bronzerUpdated;
    private boolean sourceUploaded;
    private boolean[] overlayUploaded;
    private Bitmap[][] groupBitmapSets;
    private int[][] faceTextureCache;
    private int[] maskBitmapTextures;
    private int activeFaceCount;
    private LiveSettings liveSettings;
    private boolean offscreenReady;

    /**
     * Runs on the GL thread and consumes work queued under bronzerLock: a deferred bitmap upload
     * into bronzerTextureId and fresh bronzer data for each bronzer filter. Nothing happens unless
     * bronzerUpdated is set, and the flag is cleared only after both steps have run.
     */
    private void applyPendingUpdates() {
        synchronized (bronzerLock) {
            if (bronzerUpdated) {
                IntBuffer alignment = IntBuffer.allocate(1);
                // Saves the current unpack alignment so it can be put back afterwards; later GL
                // code in the pipeline sees the same state it had before this call.
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, alignment);
                // Alignment 1 lets rows of any width be read without padding.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                if (bronzerBitmap != null) {
                    int textureId = this.bronzerTextureId;
                    // A texture id of -1 means no texture has been created yet, so the bitmap
                    // stays pending and is retried on a later call.
                    if (textureId != -1) {
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bronzerBitmap, 0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        bronzerBitmap = null;
                    }
                }
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment.get(0));
                if (bronzerRenderers != null) {
                    for (int i = 0; i < bronzerFilters.length; i++) {
                        // Bronzer data is indexed by detected face, while filters are indexed by
                        // drawing position, so each filter takes the face that the current sort
                        // order puts at its position.
                        int faceIndex = remapFaceIndex(i);
                        bronzerFilters[i].setBronzerData(bronzerRenderers[faceIndex]);
                    }
                }
                bronzerUpdated = false;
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
                sizes[face] = frameInfos[face].face_size;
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
     * exactly frameWidth*frameHeight entries. In mode 2 it also copies two byte planes. It returns
     * true once the data is queued and maskDirty is set.
     */
    private boolean setMaskData(boolean primary, int[] pixels, byte[] firstPlane, byte[] secondPlane, int planeWidth, int planeHeight, int mode) {
        if (!maskEnabled) {
            return false;
        }
        if (pixels.length != frameWidth * frameHeight) {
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
            recycleBitmaps(slot, -1);
            frameBitmaps[slot] = Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            if (frameBitmaps[slot].getWidth() != frameWidth || frameBitmaps[slot].getHeight() != frameHeight) {
                return false;
            }
            // Bounds go into the pending rect and are copied to frameRects only when the texture
            // is uploaded. This keeps the bounds in step with the texture that is actually on
            // screen.
            findArgbBounds(pendingMaskBounds[slot], pixels, 0);
            if (mode == 2) {
                planeWidths[slot] = planeWidth;
                planeHeights[slot] = planeHeight;
                // Each plane holds two levels, the second at half width and height
                for (int level = 0; level < 2; level++) {
                    // For example, a 64x48 plane gives level 0 with 3072 bytes and level 1 with
                    // 32x24 = 768 bytes. The input arrays must therefore hold at least 3840 bytes
                    // each, or put throws.
                    int size = (planeWidth >> level) * (planeHeight >> level);
                    ByteBuffer buffer = frameDataA[slot][level];
                    // A buffer is reused only when its size already matches, so repeated calls at
                    // the same resolution allocate nothing.
                    if (buffer == null || buffer.array().length != size) {
                        frameDataA[slot][level] = ByteBuffer.allocate(size);
                    }
                    ByteBuffer buffer1 = frameDataB[slot][level];
                    if (buffer1 == null || buffer1.array().length != size) {
                        frameDataB[slot][level] = ByteBuffer.allocate(size);
                    }
                    for (int layer = 0; layer < 3; layer++) {
                        // Per-layer plane data for this slot is dropped, because the new base mask
                        // replaces it.
                        groupLeftBuffers[layer][slot][level] = null;
                        groupRightBuffers[layer][slot][level] = null;
                    }
                }
                // Both levels are packed back to back in the source arrays, and offset moves past
                // level 0 to reach level 1.
                int offset = 0;
                for (int level = 0; level < 2; level++) {
                    int size = (planeWidths[slot] >> level) * (planeHeights[slot] >> level);
                    ((Buffer) frameDataA[slot][level]).clear();
                    frameDataA[slot][level].put(firstPlane, offset, size);
                    ((Buffer) frameDataA[slot][level]).position(0);
                    ((Buffer) frameDataB[slot][level]).clear();
                    frameDataB[slot][level].put(secondPlane, offset, size);
                    ((Buffer) frameDataB[slot][level]).position(0);
                    offset += size;
                }
            }
            // The new mask makes earlier per-layer masks for this slot out of date.
            for (int layer = 0; layer < 3; layer++) {
                liplineReady[layer][slot] = false;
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
                Bitmap[] bitmaps = frameBitmapCache;
                int length;
                if (bitmaps != null) {
                    length = bitmaps.length;
                } else {
                    length = 0;
                }
                if (length != 0) {
                    for (; i < length; i++) {
                        frameBitmapCache[i].recycle();
                    }
                    frameBitmapCache = null;
                }
                return;
            }
            Bitmap[] bitmaps = groupBitmapSets[faceIndex];
            int length;
            if (bitmaps != null) {
                length = bitmaps.length;
            } else {
                length = 0;
            }
            if (length != 0) {
                for (; i < length; i++) {
                    groupBitmapSets[faceIndex][i].recycle();
                }
                groupBitmapSets[faceIndex] = null;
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
                if (frameReady3[face]) {
                    validCount++;
                    if (faceBitmapDirty[face]) {
                        deleteLeftRightTextures(face);
                        Bitmap bitmap = leftBitmaps[face];
                        if (bitmap != null && !bitmap.isRecycled()) {
                            layerTexturesA[face] = OpenGlUtils.loadTexture(leftBitmaps[face], -1, false);
                        }
                        Bitmap bitmap1 = pendingBitmapsB[face];
                        if (bitmap1 != null && !bitmap1.isRecycled()) {
                            layerTexturesB[face] = OpenGlUtils.loadTexture(pendingBitmapsB[face], -1, false);
                        }
                        recycleBitmaps2(face);
                        faceBitmapDirty[face] = false;
                        uploaded = true;
                    }
                }
            }
            // When all three faces have their own textures and at least one was just refreshed,
            // the shared fallback (index -1) is no longer used and is freed.
            if (uploaded && validCount == 3) {
                deleteLeftRightTextures(-1);
                recycleBitmaps2(-1);
            }
        }
    }

    private void releaseAlphaMaskBuffer(int slot, int layer) {
        if (layer == -1) {
            alphaMaskBuffers[slot] = null;
            return;
        }
        faceBuffers[layer][slot] = null;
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
                    deleteFaceLayerTextures(slot, -1);
                    Bitmap bitmap = frameBitmaps[slot];
                    if (bitmap != null && !bitmap.isRecycled()) {
                        maskBitmapTextures[slot] = OpenGlUtils.loadTexture(frameBitmaps[slot], -1, false);
                    }
                    frameRects[slot].set(pendingMaskBounds[slot]);
                    IntBuffer alignment = IntBuffer.allocate(1);
                    GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, alignment);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    for (int level = 0; level < 2; level++) {
                        int firstTexture = frameTextureIdsA[slot][level];
                        // -1 marks a plane texture that has not been created yet. It is created
                        // once with its sampling parameters, and later updates only re-specify the
                        // image.
                        if (firstTexture == -1) {
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextureIdsA[slot][level] = ids[0]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            // Each level is its own texture, one byte per texel, sized
                            // width>>level by height>>level.
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, frameDataA[slot][level]);
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstTexture);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, frameDataA[slot][level]);
                        }
                        int secondTexture = frameTextureIdsB[slot][level];
                        if (secondTexture == -1) {
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextureIdsB[slot][level] = ids[0]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, frameDataB[slot][level]);
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, frameDataB[slot][level]);
                        }
                    }
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment.get(0));
                    maskDirty[slot] = false;
                    // The CPU-side copy is released once it has been uploaded.
                    recycleBitmaps(slot, -1);
                }
                boolean uploaded = false;
                int validCount = 0;
                for (int layer = 0; layer < 3; layer++) {
                    if (liplineReady[layer][slot]) {
                        validCount++;
                        if (layerBitmapDirty[layer][slot]) {
                            deleteFaceLayerTextures(slot, layer);
                            Bitmap bitmap = bitmapGrid[layer][slot];
                            if (bitmap != null && !bitmap.isRecycled()) {
                                faceLayerTextures[layer][slot] = OpenGlUtils.loadTexture(bitmapGrid[layer][slot], -1, false);
                            }
                            faceLayerRects[layer][slot].set(cropRectGrid[layer][slot]);
                            IntBuffer alignment = IntBuffer.allocate(1);
                            GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, alignment);
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                            for (int level = 0; level < 2; level++) {
                                int firstTexture = liplineTextureIdsA[layer][slot][level];
                                if (firstTexture == -1) {
                                    int[] ids = new int[1];
                                    GLES20.glGenTextures(1, ids, 0);
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, liplineTextureIdsA[layer][slot][level] = ids[0]);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                                            groupLeftBuffers[layer][slot][level]);
                                } else {
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstTexture);
                                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                                            groupLeftBuffers[layer][slot][level]);
                                }
                                int secondTexture = liplineTextureIdsB[layer][slot][level];
                                if (secondTexture == -1) {
                                    int[] ids = new int[1];
                                    GLES20.glGenTextures(1, ids, 0);
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, liplineTextureIdsB[layer][slot][level] = ids[0]);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                                            groupRightBuffers[layer][slot][level]);
                                } else {
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
                                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, planeWidths[slot] >> level, planeHeights[slot] >> level, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                                            groupRightBuffers[layer][slot][level]);
                                }
                            }
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment.get(0));
                            layerBitmapDirty[layer][slot] = false;
                            recycleBitmaps(slot, layer);
                            uploaded = true;
                        }
                    }
                }
                // If all three layers have their own masks and one was just refreshed, the base
                // mask of this slot is no longer needed.
                if (uploaded && validCount == 3) {
                    deleteFaceLayerTextures(slot, -1);
                    recycleBitmaps(slot, -1);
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
     * Same scheme as uploadMaskTextures, for single-channel alpha masks of size frameWidth by
     * frameHeight. Here the texture is always recreated rather than updated in place.
     */
    private void uploadAlphaMasks() {
        synchronized (faceLock2) {
            for (int slot = 0; slot < 2; slot++) {
                if (alphaMaskDirty[slot]) {
                    deleteBrowTextures(slot, -1);
                    IntBuffer alignment = IntBuffer.allocate(1);
                    GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, alignment);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    int[] ids = new int[1];
                    GLES20.glGenTextures(1, ids, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, browTextures[slot] = ids[0]);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    ((Buffer) alphaMaskBuffers[slot]).rewind();
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, frameWidth, frameHeight, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, alphaMaskBuffers[slot]);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment.get(0));
                    faceRect[slot].set(pendingAlphaMaskBounds[slot]);
                    alphaMaskDirty[slot] = false;
                    releaseAlphaMaskBuffer(slot, -1);
                }
                boolean uploaded = false;
                int validCount = 0;
                for (int layer = 0; layer < 3; layer++) {
                    if (faceReady2[layer][slot]) {
                        validCount++;
                        if (faceGridDirty[layer][slot]) {
                            deleteBrowTextures(slot, layer);
                            IntBuffer alignment = IntBuffer.allocate(1);
                            GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, alignment);
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, browLayerTextures[layer][slot] = ids[0]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            ((Buffer) faceBuffers[layer][slot]).rewind();
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, frameWidth, frameHeight, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, faceBuffers[layer][slot]);
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment.get(0));
                            faceRectsGrid[layer][slot].set(faceRectsSource[layer][slot]);
                            faceGridDirty[layer][slot] = false;
                            releaseAlphaMaskBuffer(slot, layer);
                            uploaded = true;
                        }
                    }
                }
                if (uploaded && validCount == 3) {
                    deleteBrowTextures(slot, -1);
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
                int[] textures = eyeContactTextures;
                int length;
                if (textures != null) {
                    length = textures.length;
                } else {
                    length = 0;
                }
                if (length != 0) {
                    for (int i = 0; i < length; i++) {
                        int[] current = eyeContactTextures;
                        if (current[i] != -1) {
                            GLES20.glDeleteTextures(1, current, i);
                            eyeContactTextures[i] = -1;
                        }
                    }
                    eyeContactTextures = null;
                }
                sourceUploaded = false;
                return;
            }
            int[] textures = faceTextureCache[faceIndex];
            int length;
            if (textures != null) {
                length = textures.length;
            } else {
                length = 0;
            }
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    int[] current = faceTextureCache[faceIndex];
                    if (current[i] != -1) {
                        GLES20.glDeleteTextures(1, current, i);
                        faceTextureCache[faceIndex][i] = -1;
                    }
                }
                faceTextureCache[faceIndex] = null;
            }
            overlayUploaded[faceIndex] = false;
        }
    }
    private int eyebrowWidth;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] browFilters;
    private EyeFilter[] browStates;
    private BrowPaintFilter[] blush3DProtectFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarpFilters;
    private EyelashFilter[] extraFilterSet;
    private MakeupFilter leftStateFilter;
    private MakeupFilter hairColorFilter;
    private boolean frameReady2;
    private final Object bitmapLock2;
    private int[][] frameTextureIdsA;
    private int[][] frameTextureIdsB;
    private ByteBuffer[][] frameDataA;
    private ByteBuffer[][] frameDataB;
    private int[][][] liplineTextureIdsA;
    private int[][][] liplineTextureIdsB;
    private ByteBuffer[][][] groupLeftBuffers;
    private ByteBuffer[][][] groupRightBuffers;
    private CLMakeupLive3DFilter.RenderTarget renderState;
    private int frameIndex;
    private final Object eyebrowLock = new Object();
    private Object bitmapLockA;
    private final Object faceArtLayer2Lock = new Object();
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
                        applyPendingTextures();
                        this.blush3DProtectFilters[i].updateBlush3DProtectMask(this.blush3DMetadatas[i]);
                    }
                    if (this.faceInfo.enabled[smoothIndex]) {
                        this.leftStateFilter.setSmoothIntensity(this.smoothData[i].m_intensity);
                        this.leftStateFilter.setPreviewIntensity(this.previewMode ? this.smoothData[i].m_intensity : 0.0f);
                        if (updateSecondary) {
                            this.hairColorFilter.setSmoothIntensity(this.smoothData[i].m_intensity);
                            this.hairColorFilter.setPreviewIntensity(this.previewMode ? this.smoothData[i].m_intensity : 0.0f);
                        }
                    }
                    // These lines run for every masked face whether or not smoothing is enabled,
                    // and always read face 0. Since they come after the per-face smooth block,
                    // hairColorFilter ends with face 0's intensity, and leftStateFilter ends with
                    // the values from getSmoothParams.
                    this.hairColorFilter.setSmoothIntensity(this.smoothData[0].m_intensity);
                    this.hairColorFilter.setPreviewIntensity(this.previewMode ? this.smoothData[0].m_intensity : 0.0f);
                    // The smooth intensity is cast to int before getSmoothParams, so any fraction
                    // is dropped, e.g. 37.9 becomes 37.
                    int[] smoothParams = getSmoothParams(this.foundationData, (int) this.smoothData[0].m_intensity);
                    this.leftStateFilter.setSmoothIntensity(smoothParams[0]);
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
                        LiveDynamicRangeMetadata liveDynamicRangeMetadata = new LiveDynamicRangeMetadata();
                        // Stickers always get a default range object, never the face's stored
                        // range.
                        if (this.stickerDatas[i].is_enabled) {
                            this.stickerFilters[i].updateStickerData(this.stickerDatas[i], liveDynamicRangeMetadata);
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
                    applyPendingUpdates();
                    synchronized (this.bronzerLock) {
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
                if (this.eyebrowTemplateBuffer != null && this.pixelTexture != -1) {
                    IntBuffer unpackAlignment = IntBuffer.allocate(1);
                    GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, unpackAlignment);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.pixelTexture);
                    // Linear filtering and clamp-to-edge on both axes, so sampling never wraps
                    // around to the opposite edge.
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    // A luminance-alpha image, two bytes per pixel, uploaded with alignment 1. The
                    // buffer must hold eyebrowWidth * eyebrowHeight * 2 bytes.
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, this.eyebrowWidth, this.eyebrowHeight, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, this.eyebrowTemplateBuffer);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, unpackAlignment.get(0));
                    this.eyebrowTemplateBuffer = null;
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
                        GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, unpackAlignment);
                        // GL_UNPACK_ALIGNMENT is set to 1 so tightly packed byte rows upload
                        // correctly. The previous value is read first and restored after, so other
                        // uploads keep their setting.
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.meshIndices[i]);
                        // Uploads a single-channel GL_ALPHA image of fixed size 1080 by 1160. The
                        // array must hold at least 1080 * 1160 bytes.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, 1080, 1160, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.byteDataC[i]));
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, unpackAlignment.get(0));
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
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.activeFeature);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.maskBitmap, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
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
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.faceArtTextureId);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.faceArtBitmap, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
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
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.colorTextures[i]);
            // A null data pointer allocates RGBA storage without filling it. The contents stay
            // undefined until something is rendered.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
            // Attaches the texture as colour attachment 0. Both bindings are then reset to 0 so
            // later GL calls do not affect this framebuffer.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.colorTextures[i], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        // The multisample framebuffer is set up only when the flag named lock is set.
        if (this.lock) {
            initMultisampleFramebuffer();
        }
    }

    private void uploadFaceContourTextures() {
        synchronized (this.contourLock) {
            // The three contour bitmaps go to the texture ids held in contourTextureId0,
            // contourTextureId1 and contourIndexTextureId. Each is skipped when its bitmap is null or its id
            // is -1. Unpack alignment is restored before the layers are assigned.
            if (this.contourUpdated) {
                IntBuffer unpackAlignment = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, unpackAlignment);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                if (this.contourBitmap0 != null && this.contourTextureId0 != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.contourTextureId0);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.contourBitmap0, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    this.contourBitmap0 = null;
                }
                if (this.contourBitmap1 != null && this.contourTextureId1 != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.contourTextureId1);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.contourBitmap1, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    this.contourBitmap1 = null;
                }
                if (this.contourIndexBitmap != null && this.contourIndexTextureId != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.contourIndexTextureId);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.contourIndexBitmap, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    this.contourIndexBitmap = null;
                }
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, unpackAlignment.get(0));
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

    /**
     * The first level from minLevel on at which the histogram's running count reaches target (maxLevel if none
     * before it).
     */
    private static float histogramPercentile(int[] histogram, int minLevel, int maxLevel, float target) {
        int count = 0;
        for (int level = minLevel; level < maxLevel; level++) {
            count += histogram[level];
            if (count >= target) {
                return level;
            }
        }
        return maxLevel;
    }

    // Derives low, mid and high levels and the allowed offsets from a 256-bin histogram.
    private void computeHistogramLevels(int[] histogram, float lowLimit, float highLimit, int mode, CLMakeupLiveCubeEyewearFilter.LevelAdjustment params) {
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
        if (mode == HistogramMode.SIDE_LEFT) {
            params.blackLevel = minLevel == maxLevel ? minLevel : minLevel < maxLevel ? histogramPercentile(histogram, minLevel, maxLevel, total * 0.005f) : 16.0f;
        }
    }
    private int bitmapCount;
    private ByteBuffer pendingLeftBuffer;
    private ByteBuffer pendingRightBuffer;
    private int[] blitFramebuffers;
    private int[] bufferHandles;
    List<CosmeticBaseFilter> featureMetadataList;
    private boolean[][] featureEnabled;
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
    private boolean[] layerEnabled;
    private boolean bufferDirty;
    private boolean[] bufferUploadDirty;
    private boolean dirty;
    private int pixelTextureA;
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
    private FeatureState faceHelper;
    private CLMakeupLive3DFilter.FaceMeshState[] maskMeshStates;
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
                        blush3DProtectFilters[i].setFaceMesh(maskMeshStates[faceIdx]);
                    }
                }

                maskTextureDirty = false;
            }
        }
    }

    /**
     * Same staging pattern as applyPendingTextures, but for two textures whose sizes come from
     * faceRenderSizes[0]. faceRenderSizes must be non-null whenever either pending buffer is set,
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
                            GLES20.GL_RGBA, faceRenderSizes[0].textureWidth, faceRenderSizes[0].textureHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingDualPixels);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    pendingDualPixels = null;
                }
                // The second texture is uploaded independently of the first, so either one may be
                // pending alone.
                if (pendingDualPixels2 != null && dualTextureId2 != -1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dualTextureId2);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
                            GLES20.GL_RGBA, faceRenderSizes[0].secondTextureWidth, faceRenderSizes[0].secondTextureHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingDualPixels2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    pendingDualPixels2 = null;
                }

                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, savedUnpack.get(0));

                if (faceRenderSizes != null) {
                    // Each eyelash filter receives the render size of its remapped face.
                    for (int i = 0; i < extraFilterSet.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        extraFilterSet[i].setRenderSize(faceRenderSizes[faceIdx]);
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
            return setMaskData(isLeftEye, maskData, blendMode);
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
                recycleBitmaps(faceIndex);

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
                    faceMeshStates[idx].setMaterial(low, high, zero, 1.0f, allOnes, 0.0f, 1.0f, 1.0f, 1.0f);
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

                clearPixelBuffer(eyeIdx, faceIndex);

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
    private Bitmap faceArtBitmap;
    private int[] textureHandles;
    private ByteBuffer eyebrowTemplateBuffer;
    private int eyebrowHeight;
    private GPUImageFilter primaryFilter;
    private GPUImageFilter secondaryFilter;
    List<CosmeticBaseFilter> primaryItems;
    List<CosmeticBaseFilter> secondaryItems;
    private boolean resultPending;
    private final Object bufferLock2;
    private Rect[][] boundsGrid;
    private Rect[][] cropRectGrid;
    private int[][] textureGrid;
    private int faceArtTextureId;
    private boolean faceArtDirty;
    private boolean faceArtUpdated;
    private int contourTextureId1;
    private int contourTextureId0;
    private int contourIndexTextureId;
    private boolean contourUpdated;
    private boolean bypass;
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
            return setMaskData(isNV21, rgbaBuf, yBuffer, uvBuffer, width, height, samplingStride);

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
                planeWidths[index] = width;
                planeHeights[index] = height;
                for (int i = 0; i < 2; ++i) {
                    // Level i is the full size shifted right by i, so for a 640x480 frame level 0
                    // holds 307200 bytes and level 1 holds 320*240 = 76800 bytes.
                    int bufferLength = (planeWidths[index] >> i) * (planeHeights[index] >> i);
                    // A buffer is reused when its backing array already has the right length, so
                    // it is only reallocated when the frame size changes.
                    if (groupLeftBuffers[faceIndex][index][i] == null || groupLeftBuffers[faceIndex][index][i].array().length != bufferLength)
                        groupLeftBuffers[faceIndex][index][i] = ByteBuffer.allocate(bufferLength);
                    if (groupRightBuffers[faceIndex][index][i] == null || groupRightBuffers[faceIndex][index][i].array().length != bufferLength)
                        groupRightBuffers[faceIndex][index][i] = ByteBuffer.allocate(bufferLength);
                    // The shared per-format frame data is cleared here for both levels, whatever
                    // face is being updated.
                    frameDataA[index][i] = null;
                    frameDataB[index][i] = null;
                }
                // Each level is half the size of the previous one and follows it in the source arrays.
                int offset = 0;
                for (int i = 0; i < 2; ++i) {
                    int bufferLength = (planeWidths[index] >> i) * (planeHeights[index] >> i);
                    groupLeftBuffers[faceIndex][index][i].clear();
                    // put needs yBuffer and uvBuffer to hold both levels back to back, 384000
                    // bytes for a 640x480 frame; a shorter array throws out of put while
                    // bufferLock2 is held.
                    groupLeftBuffers[faceIndex][index][i].put(yBuffer, offset, bufferLength);
                    // Rewound so readers start at the first byte instead of the end of the written
                    // data.
                    groupLeftBuffers[faceIndex][index][i].position(0);
                    groupRightBuffers[faceIndex][index][i].clear();
                    groupRightBuffers[faceIndex][index][i].put(uvBuffer, offset, bufferLength);
                    groupRightBuffers[faceIndex][index][i].position(0);
                    offset += bufferLength;
                }
            }
            // Both flags are set only after every buffer for this slot has been filled, and while
            // the lock is still held.
            liplineReady[faceIndex][index] = true;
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
                faceHelper.enabled[feature.ordinal()] = enabled;
            }
        }
    }

    public final void setPrimaryItems(List<CosmeticBaseFilter> list) {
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
                featureEnabled[i][ordinal] = enabled;
        } else {
            featureEnabled[faceIndex][ordinal] = enabled;
        }
    }

    public final void setProcessingEnabled(boolean enabled) {
        runOnDraw(new SetProcessingEnabledTask(this, enabled));
    }

    /**
     * Not done under leftLock or rightLock, so a result that arrives at the same moment
     * can be lost or still counted as ready.
     */
    public final void resetResultFlags() {
        leftReady = false;
        rightReady = false;
    }

    /**
     * Blocks until a result for this level is marked ready, then clears the flag so each result is
     * returned only once. Levels other than two and three return null at once.
     */
    public final LightingFilter.Frame waitForResult(int level) {
        if (level == Level.LEVEL_TWO) {
            try {
                synchronized (leftLock) {
                    // Only a single if rather than a loop, so a spurious wakeup returns whatever
                    // result is stored without it being ready.
                    if (!leftReady)
                        leftLock.wait();
                    leftReady = false;
                    return leftFrame;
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
                synchronized (rightLock) {
                    if (!rightReady)
                        rightLock.wait();
                    rightReady = false;
                    return rightFrame;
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
            faceHelper.level = level;
        }
    }

    /**
     * metaIdx is ignored; all three teeth whitening filters always get the same intensity.
     */
    public final void setTeethWhitenIntensity(final float intensity, final int metaIdx) {
        for (int i = 0; i < 3; ++i)
            teethWhitenFilters[i].setIntensity(intensity);

    }

    /**
     * Shows the frame without make-up left of the comparison position.
     */
    public final void enableComparison(boolean enable) {
        comparisonEnabled = enable;
    }

    /**
     * Where the comparison splits the view, 0 (left edge) to 1 (right edge).
     */
    public final void setComparisonPosition(float position) {
        comparisonPosition = position;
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
                    faceArtParams[i].setMaterial(BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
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

    public final void setSecondaryItems(List<CosmeticBaseFilter> list) {
        if (list == null)
            return;
        runOnDraw(new LoadSecondaryItemsTask(this, list));
    }

    public final void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    /** In preview mode the smoothing filters also get the smoothing intensity as their preview intensity. */
    public final void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public final void releaseSecondaryItems() {
        // Returns without queuing a task when there is nothing to release.
        if (secondaryItems == null)
            return;
        runOnDraw(new ReleaseSecondaryItemsTask(this));
    }

    public final void setFaceArt3DTemplate(LiveFaceArtTemplate template)
    {
        synchronized (bitmapLockA)
        {
            final float[] BLANK_AMBIENT = new float[]{0, 0, 0};
            final float[] BLANK_DIFFUSE = new float[]{1, 1, 1};
            final float[] BLANK_SPECULAR = new float[]{0, 0, 0};
            final float[] BLANK_EMISSION = new float[]{1, 1, 1};
            maskBitmap = null;
            int textureId = -1;

            if (template.IsUseTexture())
            {
                maskBitmap = template.faceart_template;
                textureId = activeFeature;
                BLANK_DIFFUSE[0] = 1;
                BLANK_DIFFUSE[1] = 1;
                BLANK_DIFFUSE[2] = 1;
            }

            for (int i = 0; i < 3; i++) {
                if (faceModelsD[i] == null) {
                    faceModelsD[i] =  new CLMakeupLive3DFilter.FaceMeshState(null, null, null, BLANK_AMBIENT,
                            BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                } else {
                    faceModelsD[i].setMaterial(BLANK_AMBIENT, BLANK_DIFFUSE,
                            BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                }
                faceModelsD[i].textureId = textureId;
            }
            readyA = true;
            faceArtEnabled = true;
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
                textureId = pixelTexture;
                BLANK_DIFFUSE[0] = 1;
                BLANK_DIFFUSE[1] = 1;
                BLANK_DIFFUSE[2] = 1;
            }

            for (int i = 0; i < 3; ++i) {
                if (faceModelsR[i] == null) {
                    faceModelsR[i] =
                            new CLMakeupLive3DFilter.FaceMeshState(
                                    null, null, null,
                                    BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION,
                                    0, 1, 1, 1);
                } else
                    faceModelsR[i].setMaterial(BLANK_AMBIENT, BLANK_DIFFUSE, BLANK_SPECULAR, 1.0f, BLANK_EMISSION, 0, 1, 1, 1);
                faceModelsR[i].textureId = textureId;
            }
            pixelReady = true;
            eyebrow3DEnabled = true;
        }
    }
    private Object lockG;
    private Object lockH;
    private int textureI;
    private final Object faceLock;
    private int[] faceTextureIds;
    private boolean[][] faceLayerReady;
    private int[] bitmapTextureIds;
    private boolean[] bitmapDirty;
    private int[][] blushTextures;
    private int pixelTexture;
    private int activeFeature;
    private int pixelTextureB;
    private BackgroundBlurBlend2Filter blurFilter;
    private ColorFilter colorFilter;
    private GPUImageFilter brightnessFilter;
    HairFilter hairFilter;
    private LightingFilter faceLandmarkFilter;
    private LightingFilter faceLandmarkFilterSecond;
    private CLShowAlignFilter alignDisplayFilter;
    private int[] layerTextureA;
    private int[] layerTextureB;
    private int pixelTextureB2;

    @Override
    public void onInit() {
        super.onInit();

        // Two shared sticker textures, then four textures for each of three faces
        synchronized (this.bitmapLock2) {
            int[] bitmapTextures = new int[2];
            GLES20.glGenTextures(2, bitmapTextures, 0);
            for (int i = 0; i < 2; ++i) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTextures[i]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                this.bitmapTextureIds[i] = bitmapTextures[i];
            }
            // These 12 ids form a 3 x 4 grid: face i, slot j sits at index i * 4 + j. For example,
            // face 2, slot 1 is index 9.
            int[] texturesA = new int[12];
            GLES20.glGenTextures(12, texturesA, 0);
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 4; ++j) {
                    int pos = i * 4 + j;
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturesA[pos]);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    this.blushTextures[i][j] = texturesA[pos];
                }
            }
        }

        synchronized (this.faceLock) {
            // The six ids are written straight into faceTextureIds, so that array must already
            // hold at least six entries.
            GLES20.glGenTextures(6, this.faceTextureIds, 0);
            for (int i = 0; i < 6; ++i) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.faceTextureIds[i]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
        }

        synchronized (this.bitmapLockA) {
            int[] cosmeticTextures = new int[1];
            GLES20.glGenTextures(1, cosmeticTextures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cosmeticTextures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.activeFeature = cosmeticTextures[0];
        }

        synchronized (this.faceArtLayer2Lock) {
            int[] faceArtTextures = new int[1];
            GLES20.glGenTextures(1, faceArtTextures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, faceArtTextures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.faceArtTextureId = faceArtTextures[0];
        }

        synchronized (this.lockG) {
            // These three texture ids are stored directly in meshIndices, which must already hold
            // at least three entries.
            GLES20.glGenTextures(3, this.meshIndices, 0);
            for (int i = 0; i < 3; ++i) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.meshIndices[i]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
        }

        synchronized (this.contourLock) {
            int[] contourTexture = new int[1];
            GLES20.glGenTextures(1, contourTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, contourTexture[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.contourTextureId0 = contourTexture[0];
            int[] contourTexture2 = new int[1];
            GLES20.glGenTextures(1, contourTexture2, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, contourTexture2[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.contourTextureId1 = contourTexture2[0];
            int[] contourTexture3 = new int[1];
            GLES20.glGenTextures(1, contourTexture3, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, contourTexture3[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.contourIndexTextureId = contourTexture3[0];
        }

        synchronized (this.lockH) {
            int[] eyeTextureI = new int[1];
            GLES20.glGenTextures(1, eyeTextureI, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eyeTextureI[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.textureI = eyeTextureI[0];
        }

        synchronized (this.dualTextureLock) {
            int[] dualTextures = new int[1];
            GLES20.glGenTextures(1, dualTextures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dualTextures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.dualTextureId = dualTextures[0];
            int[] dualTextures2 = new int[1];
            GLES20.glGenTextures(1, dualTextures2, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dualTextures2[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.dualTextureId2 = dualTextures2[0];
        }

        synchronized (this.textureUploadLock) {
            int[] eyeTextureL = new int[1];
            GLES20.glGenTextures(1, eyeTextureL, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eyeTextureL[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.uploadTextureId = eyeTextureL[0];
        }

        synchronized (this.pixelLock) {
            int[] eyeTextureJ = new int[1];
            GLES20.glGenTextures(1, eyeTextureJ, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eyeTextureJ[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.pixelTextureId = eyeTextureJ[0];
        }

        synchronized (this.bronzerLock) {
            int[] blushIds = new int[1];
            GLES20.glGenTextures(1, blushIds, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blushIds[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.bronzerTextureId = blushIds[0];
        }

        synchronized (this.eyebrowLock) {
            int[] eyebrowIds = new int[1];
            GLES20.glGenTextures(1, eyebrowIds, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eyebrowIds[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.pixelTexture = eyebrowIds[0];
        }

        // These two textures are created without taking any lock.
        int[] contourTextureD = new int[2];
        GLES20.glGenTextures(2, contourTextureD, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.pixelTextureB = contourTextureD[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.pixelTextureB2 = contourTextureD[1]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Each of the three slots gets a pair of textures, one in layerTextureA and one in
        // layerTextureB, at the same index.
        for (int i = 0; i < 3; ++i) {
            int[] semanticTextures = new int[2];
            GLES20.glGenTextures(2, semanticTextures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, semanticTextures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.layerTextureA[i] = semanticTextures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, semanticTextures[1]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.layerTextureB[i] = semanticTextures[1];
        }

        // Each shader pair is compiled once and shared by the per-face filters
        int filterCount = Math.min(3, this.faceCount);
        String eyeContactVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveEyeContactFilter.VertexShader.ENCODED);
        String eyeContactFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveEyeContactFilter.ENCODED_FRAGMENT_SHADER);
        // Each shader is compiled once here and handed to every per-face filter of this kind instead
        // of being compiled once per face.
        int vertexShader = OpenGlUtils.loadShader(eyeContactVertexShader, GLES20.GL_VERTEX_SHADER);
        int fragmentShader = OpenGlUtils.loadShader(eyeContactFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.eyeContactFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        // The filters have already linked these shaders into their programs, so the shader objects
        // can be released now. GL only frees them once no program still has them attached.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String concealerVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveConcealerFilter.VertexShader.ENCODED);
        String concealerFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveConcealerFilter.FragmentShader.ENCODED);

        vertexShader = OpenGlUtils.loadShader(concealerVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(concealerFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.concealerFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String foundationVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveFoundationFilter.VertexShader.ENCODED);
        // The fragment source is the concatenation of two decoded parts, in this order. Swapping
        // them would change the shader text.
        String foundationFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveFoundationFilter.FragmentShaderPart1.ENCODED) + CLMakeupLiveDecode.decode(CLMakeupLiveFoundationFilter.FragmentShaderPart2.ENCODED);
        vertexShader = OpenGlUtils.loadShader(foundationVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(foundationFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.foundationFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String faceReshapeVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceReshapeFilter.VertexShader.ENCODED);
        String faceReshapeFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceReshapeFilter.FragmentShader.ENCODED);
        vertexShader = OpenGlUtils.loadShader(faceReshapeVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(faceReshapeFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.faceReshapeFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        String faceDistortionVertexShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceDistortionFilter.VertexShader.ENCODED);
        String faceDistortionFragmentShader = CLMakeupLiveDecode.decode(CLMakeupLiveFaceDistortionFilter.FragmentShader.ENCODED);
        vertexShader = OpenGlUtils.loadShader(faceDistortionVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(faceDistortionFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.faceDistortionFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // Here the loop stops at the shorter of the array length and filterCount, so these arrays
        // may hold fewer than three filters.
        for (int i = 0; i < Math.min(this.object3DFilters.length, filterCount); ++i) {
            this.object3DFilters[i].init();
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
        vertexShader = OpenGlUtils.loadShader(stickerVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(stickerFragmentShader, GLES20.GL_FRAGMENT_SHADER);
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
        vertexShader = OpenGlUtils.loadShader(lipLinerVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(lipLinerFragmentShader, GLES20.GL_FRAGMENT_SHADER);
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
        vertexShader = OpenGlUtils.loadShader(blushVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(blushFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.blushFilters[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        for (int i = 0; i < filterCount; ++i) {
            // Mask textures are set only after the blush program exists; the loop is limited to
            // filterCount.
            this.blushFilters[i].setMaskTextures(this.sharedTextureA, this.sharedTextureB);
            // The sticker shader samples four face textures and two scene textures. Face slot i
            // therefore gets its own four-texture row from blushTextures[i] and shares the two
            // scene textures, so these array sizes must stay 4 and 2.
            this.stickerFilters[i].setStickerTextures(this.blushTextures[i], this.bitmapTextureIds);
        }
        String eyeMakeupVertexShader = CLMakeupLiveDecode.decode(EyeMakeupFilter.ENCODED_VERTEX_SHADER);
        // As with foundation, the fragment source is built from two decoded parts joined in order.
        String eyeMakeupFragmentShader = CLMakeupLiveDecode.decode(EyeMakeupFilter.FragmentShaderPart1.ENCODED) + CLMakeupLiveDecode.decode(EyeMakeupFilter.FragmentShaderPart2.ENCODED);
        vertexShader = OpenGlUtils.loadShader(eyeMakeupVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(eyeMakeupFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.leftEyeFilters[i].initWithShaders(vertexShader, fragmentShader);
            this.rightEyeFilters[i].initWithShaders(vertexShader, fragmentShader);
            GPUImageFilter eyeMakeupFilter = this.leftEyeFilters[i];
            // Rebuild both filters on their own when either ended up without a program
            if (eyeMakeupFilter.getProgram() != 0 && this.rightEyeFilters[i].getProgram() != 0) continue;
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
        vertexShader = OpenGlUtils.loadShader(eyeVertexShader, GLES20.GL_VERTEX_SHADER);
        fragmentShader = OpenGlUtils.loadShader(eyeFragmentShader, GLES20.GL_FRAGMENT_SHADER);
        for (int i = 0; i < filterCount; ++i) {
            this.browFilters[i].initWithShaders(vertexShader, fragmentShader);
            this.browStates[i].initWithShaders(vertexShader, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        // The single-instance filters are initialised after all per-face filters. The framebuffer,
        // program and output-texture setup runs last, after every filter is ready.
        this.brightnessFilter.init();
        this.basePassThroughFilter.init();
        this.leftStateFilter.init();
        this.hairColorFilter.init();
        this.exposureFilter.init();
        this.colorFilter.init();
        this.faceLandmarkFilter.init();
        this.faceLandmarkFilterSecond.init();
        this.blurFilter.init();
        this.hairFilter.init();
        this.hairDyeFilter.init();
        this.alignDisplayFilter.init();
        this.prepareDummyTextures();
        this.createFramebuffers();
        this.initOverlayTextures();
        this.initBrowTextures();
        this.initFaceLayerTextures();
        this.createOutputTexture();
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

    public static final class HistogramMode {
        public static final int SIDE_LEFT = 1;
        public static final int DOUBLE = 2;
        protected HistogramMode() {}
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

    private CLMakeupLive3DEyebrowWarpFilter[] eyebrow3DWarpFilters;
    private Bitmap[][] blushBitmaps;
    private final Object bitmapLock3;
    private boolean[][] blushDirty;
    private boolean[] blushLayerEnabled;
    private int sharedTextureA;
    private int sharedTextureB;
    private boolean maskInitialized;
    private boolean[] maskActive;
    private boolean[][] layerMaskChanged;
    private ByteBuffer[] outputBuffers;
    private Rect[] faceBounds;
    private Rect[] outputRectsB;
    private int[] idsA;
    private Rect[][] layerBounds;
    private int[][] idsGridA;
    private int[] browTextures;
    private int[][] browLayerTextures;
    private Rect[] faceLayerBounds;
    private CLMakeupLive3DFilter.RenderTarget object3DMainBuffer;
    private CLMakeupLive3DFilter.RenderTarget object3DAuxBuffer;
    private CLMakeupLive3DFilter.RenderTarget object3DExtraBuffer;
    private CLMakeupLive3DFilter.RenderTarget object3DOverlayBuffer;
    private CLMakeupLive3DFilter.RenderTarget object3DBlendBuffer;
    private CLMakeupLive3DFilter.RenderTarget faceArtLayer2Buffer;
    private CLMakeupLive3DFilter.RenderTarget faceContourBuffer;
    private float rangeLow;
    private float rangeHigh;
    private CLMakeupLive3DFilter.RenderTarget eyebrowBuffer;
    private CLMakeupLive3DFilter.RenderTarget blush3DBuffer;
    private CLMakeupLive3DFilter.RenderTarget eyebrowWarpBuffer;
    private CLMakeupLive3DFilter.RenderTarget eyebrowWarpMaskBuffer;
    private CLMakeupLive3DFilter.RenderTarget cubeEyewearBuffer;
    private CLMakeupLive3DFilter.RenderTarget bronzerBuffer;
    private CLMakeupLive3DFilter.RenderTarget blush3DProtectMaskBuffer;
    private boolean buffersAllocated;
    private CLMakeupLive3DFilter.RenderTarget faceContourProtectMaskBuffer;
    private CLMakeupLive3DFilter.RenderTarget lipstickBuffer;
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
                    GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, flipFlag);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    int[] textures = new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, idsA[layer] = textures[0]);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    ((Buffer) outputBuffers[layer]).rewind();
                    // The buffer must hold exactly frameWidth * frameHeight bytes, one alpha byte
                    // per pixel.
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, frameWidth, frameHeight, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, outputBuffers[layer]);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, flipFlag.get(0));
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
                            GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, flipFlag);
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                            int[] textures = new int[1];
                            GLES20.glGenTextures(1, textures, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, idsGridA[slot][layer] = textures[0]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            ((Buffer) layerBuffers[slot][layer]).rewind();
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, frameWidth, frameHeight, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, layerBuffers[slot][layer]);
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, flipFlag.get(0));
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
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTextures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Uploads the staged RGBA buffers for the shared pair and for each enabled layer pair under
     * bufferLock. Each staged buffer is then released with clearBuffers.
     */
    private void uploadBufferTextures() {
        synchronized (bufferLock) {
            if (bufferDirty) {
                ((Buffer) pendingLeftBuffer).rewind();
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pixelTextureA);
                // Both buffers must hold bufferWidth * bufferHeight * 4 bytes.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bufferWidth, bufferHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) pendingLeftBuffer);
                ((Buffer) pendingRightBuffer).rewind();
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pixelTextureB);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bufferWidth, bufferHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) pendingRightBuffer);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                clearBuffers(-1);
                bufferDirty = false;
            }
            for (int i = 0; i < 3; i++) {
                // Layers that are disabled keep their staged data and dirty flag until they are
                // enabled again.
                if (bufferEnabled[i] && bufferUploadDirty[i]) {
                    ((Buffer) layerBufferA[i]).rewind();
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTextureA[i]);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bufferWidth, bufferHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) layerBufferA[i]);
                    ((Buffer) layerBufferB[i]).rewind();
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTextureB[i]);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bufferWidth, bufferHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) layerBufferB[i]);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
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
            int faceTexture = maskBitmapTextures[index];
            if (faceTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{faceTexture}, 0);
                maskBitmapTextures[index] = -1;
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
            maskBitmapTextures[layer] = OpenGlUtils.loadTexture(bg, -1, false);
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
        this.object3DMainBuffer.release();
        this.object3DAuxBuffer.release();
        this.object3DExtraBuffer.release();
        this.object3DOverlayBuffer.release();
        this.object3DBlendBuffer.release();
        this.faceArtLayer2Buffer.release();
        this.eyebrowBuffer.release();
        this.eyebrowWarpBuffer.release();
        this.blush3DBuffer.release();
        this.eyebrowWarpMaskBuffer.release();
        this.cubeEyewearBuffer.release();
        this.blush3DProtectMaskBuffer.release();
        this.faceContourProtectMaskBuffer.release();
        this.lipstickBuffer.release();
        this.faceContourBuffer.release();
        this.bronzerBuffer.release();
        this.renderState.release();
        this.faceArtTrackingData.release();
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
        int texture = idsGridA[buffer][slot];
        if (texture != -1) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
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
        synchronized (faceLock2) {
            if (firstLayer) {
                slot = 0;
            } else {
                slot = 1;
            }
            resetLayer(slot);
            // Wraps the array without copying, so the caller must not reuse frameData until it has
            // been uploaded.
            alphaMaskBuffers[slot] = ByteBuffer.wrap(frameData);
            findAlphaBounds(pendingAlphaMaskBounds[slot], frameData, 0);
            for (int layer = 0; layer < 3; layer++) {
                if (firstLayer) {
                    leftEyeFilters[layer].setEyeMaskBlendMode(maskMode);
                } else {
                    rightEyeFilters[layer].setEyeMaskBlendMode(maskMode);
                }
            }
            for (int layer = 0; layer < 3; layer++) {
                // Marks all three per-slot masks stale for this layer, so they are rebuilt from
                // the new mask.
                faceReady2[layer][slot] = false;
            }
            alphaMaskDirty[slot] = true;
        }
        return true;
    }
    private CLMakeupLive3DFilter.FaceMeshState[][] faceModelGrid;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo pendingInfo;
    private boolean[] bitmapDirty2;
    private final Object frameLock = new Object();
    private boolean[][] layerDirty;
    private Rect[] frameRects;
    private Rect[] sourceRects;
    private int[] effectTextureIds;
    private byte[][] faceDataBytes;
    private boolean faceReady;
    private boolean usesMask;
    private boolean usesEdge;
    private boolean usesGlow;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo appliedInfo;
    private byte[] maskPixels;
    private byte[][] lookupPixels;
    private float[] eyeShadowStops;
    private float[] eyeLinerStops;
    private float[] skinTone;
    private float[] skinToneLuma;
    private float intensityA;
    private float[] shadowColor;
    private float[] shadowLuma;
    private float[] lipColor;
    private float[] lipLuma;
    private boolean firstBandEnabled;
    private float rangeA;
    private float rangeB;
    private boolean secondBandEnabled;
    private float rangeC;
    private float rangeD;
    private boolean blendEnabled;
    private List<GPUImageFilter> filterChain;

    /**
     * Only slots marked dirty are rebuilt. The old texture is deleted first. A null or recycled
     * bitmap leaves the slot at −1 and still clears the flag. GL calls need the current context on
     * this thread.
     */
    private void releaseBitmapTextures() {
        synchronized (this.bitmapLock2) {
            for (int i2 = 0; i2 < 2; i2++) {
                if (this.bitmapDirty[i2]) {
                    if (this.bitmapTextureIds[i2] != -1) {
                        GLES20.glDeleteTextures(1, new int[]{this.bitmapTextureIds[i2]}, 0);
                        this.bitmapTextureIds[i2] = -1;
                    }
                    if (this.maskBitmaps[i2] != null && !this.maskBitmaps[i2].isRecycled()) {
                        this.bitmapTextureIds[i2] = OpenGlUtils.loadTexture(this.maskBitmaps[i2], -1, false);
                    }
                    this.bitmapDirty[i2] = false;
                }
            }
        }
    }

    // Cr chroma component of an RGB color
    private static float computeLuma(float red, float green, float blue) {
        return red * 0.5f - green * 0.419f - blue * 0.081f + 127.5f;
    }

    /**
     * Slot −1 covers the layer's base entry, and 0..2 cover its three sub-layers.
     */
    private void resetLayerAll(int i) {
        recycleBitmaps(i, -1);
        for (int i2 = 0; i2 < 3; i2++) {
            recycleBitmaps(i, i2);
        }
    }

    /**
     * −1 marks a value as unset for the filters. The stops default to an even 0, 50, 100 ramp, and
     * blending defaults to on.
     */
    private void resetParams() {
        this.skinTone = null;
        this.skinToneLuma = null;
        this.intensityA = -1.0f;
        this.shadowColor = null;
        this.shadowLuma = null;
        this.smoothStrength = -1.0f;
        this.lipColor = null;
        this.lipLuma = null;
        this.dynamicRangeLevel = -1.0f;
        this.firstBandEnabled = false;
        this.rangeA = -1.0f;
        this.rangeB = -1.0f;
        this.eyeShadowStops[0] = 0.0f;
        this.eyeShadowStops[1] = 50.0f;
        this.eyeShadowStops[2] = 100.0f;
        this.secondBandEnabled = false;
        this.rangeC = -1.0f;
        this.rangeD = -1.0f;
        this.eyeLinerStops[0] = 0.0f;
        this.eyeLinerStops[1] = 50.0f;
        this.eyeLinerStops[2] = 100.0f;
        this.blendEnabled = true;
    }

    private void resetLayer(int i) {
        clearPixelBuffer(i, -1);
        for (int i2 = 0; i2 < 3; i2++) {
            clearPixelBuffer(i, i2);
        }
    }

    /**
     * Colors are clamped to 0..255 and intensities and ranges to 0..100. A pending value of −1
     * keeps the reset default. Band flags and blend are always copied.
     */
    private void applyInfo() {
        if (this.pendingInfo == null) {
            return;
        }
        if (this.pendingInfo.primaryColor != null) {
            if (this.skinTone == null) {
                this.skinTone = new float[]{0.0f, 0.0f, 0.0f};
            }

            for (int i = 0; i < 3; i++) {
                this.skinTone[i] = Math.min(Math.max(this.pendingInfo.primaryColor[i], 0.0f), 255.0f);
            }

            // The three derived channels are computed only from the clamped color, never from the
            // raw input.
            this.skinToneLuma = computeColorChannels(this.skinTone[0], this.skinTone[1], this.skinTone[2]);
        }

        if (this.pendingInfo.secondaryColor != null) {
            if (this.shadowColor == null) {
                this.shadowColor = new float[]{0.0f, 0.0f, 0.0f};
            }

            for (int i = 0; i < 3; i++) {
                this.shadowColor[i] = Math.min(Math.max(this.pendingInfo.secondaryColor[i], 0.0f), 255.0f);
            }

            this.shadowLuma = computeColorChannels(this.shadowColor[0], this.shadowColor[1], this.shadowColor[2]);
        }

        if (this.pendingInfo.tertiaryColor != null) {
            if (this.lipColor == null) {
                this.lipColor = new float[]{0.0f, 0.0f, 0.0f};
            }

            for (int i = 0; i < 3; i++) {
                this.lipColor[i] = Math.min(Math.max(this.pendingInfo.tertiaryColor[i], 0.0f), 255.0f);
            }

            this.lipLuma = computeColorChannels(this.lipColor[0], this.lipColor[1], this.lipColor[2]);
        }

        if (this.pendingInfo.primaryIntensity != -1.0f) {
            this.intensityA = Math.min(Math.max(this.pendingInfo.primaryIntensity, 0.0f), 100.0f);
        }

        if (this.pendingInfo.secondaryIntensity != -1.0f) {
            this.smoothStrength = Math.min(Math.max(this.pendingInfo.secondaryIntensity, 0.0f), 100.0f);
        }

        if (this.pendingInfo.tertiaryIntensity != -1.0f) {
            this.dynamicRangeLevel = Math.min(Math.max(this.pendingInfo.tertiaryIntensity, 0.0f), 100.0f);
        }

        this.firstBandEnabled = this.pendingInfo.firstBandEnabled;
        this.secondBandEnabled = this.pendingInfo.secondBandEnabled;
        if (this.pendingInfo.firstBandPosition != -1.0f) {
            this.rangeA = Math.min(Math.max(this.pendingInfo.firstBandPosition, 0.0f), 100.0f);
        }

        if (this.pendingInfo.firstBandWidth != -1.0f) {
            this.rangeB = Math.min(Math.max(this.pendingInfo.firstBandWidth, 0.0f), 100.0f);
        }

        if (this.pendingInfo.secondBandPosition != -1.0f) {
            this.rangeC = Math.min(Math.max(this.pendingInfo.secondBandPosition, 0.0f), 100.0f);
        }

        if (this.pendingInfo.secondBandWidth != -1.0f) {
            this.rangeD = Math.min(Math.max(this.pendingInfo.secondBandWidth, 0.0f), 100.0f);
        }

        this.blendEnabled = this.pendingInfo.blendEnabled;
    }

    private void updateLayerAll(int i) {
        clearPixelBuffer(i, -1);
        for (int i2 = 0; i2 < 3; i2++) {
            clearPixelBuffer(i, i2);
        }
    }

    /**
     * Copies src into dst at the given size, reading from the origin, through a temporary
     * framebuffer. The previous framebuffer binding is saved and restored, so the caller's render
     * target is unchanged. dst is left unbound.
     */
    private static void copyTextureToTexture(int src, int dst, int vid, int width, int height) {
        IntBuffer prevRboBinding = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, prevRboBinding);
        int[] fboArray = new int[1];
        GLES20.glGenFramebuffers(1, fboArray, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboArray[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, src, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dst);
        // glCopyTexImage2D redefines dst level 0 as RGBA of exactly width × height.
        GLES20.glCopyTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 0, 0, width, height, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevRboBinding.get(0));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDeleteFramebuffers(1, fboArray, 0);
    }

    // Derives the stops of one or two gradient bands, each kept at least 8 wide inside 0..100
    private void computeSmoothRanges() {
        int i = 0;
        if (this.pendingInfo.firstBandEnabled) {
            i = 1;
        }

        // A second band counts only when the first is also enabled.
        this.secondBandEnabled = i != 0 && this.pendingInfo.secondBandEnabled;
        if (this.secondBandEnabled) {
            i++;
        }

        if (i == 0) {
            return;
        }
        if (i == 1) {
            if (this.pendingInfo.firstBandPosition == -1.0f) {
                this.rangeA = 55.0f;
            }
            if (this.pendingInfo.firstBandWidth == -1.0f) {
                this.rangeB = 70.0f;
            }
            // A width of at least 8 leaves 4 on each side of the middle stop.
            this.rangeB = Math.max(this.rangeB, 8.0f);
            float minVal = this.rangeA - this.rangeB * 0.5f;
            float maxVal = this.rangeA + this.rangeB * 0.5f;
            if (minVal < 0.0f) {
                minVal = 0.0f;
                maxVal = Math.max(maxVal, 8.0f);
            }
            if (maxVal > 100.0f) {
                maxVal = 100.0f;
                // At the upper edge the band keeps at least 8 by pulling its start down to 92 at
                // most.
                minVal = Math.min(minVal, 92.0f);
            }
            float posN = Math.min(Math.max(this.rangeA, minVal + 4.0f), maxVal - 4.0f);
            this.eyeShadowStops[0] = minVal;
            this.eyeShadowStops[1] = posN;
            this.eyeShadowStops[2] = maxVal;
            return;
        }
        if (i == 2) {
            // Both positions missing gives 25 and 75. Only the first missing gives C/3, so 75
            // gives 25. Only the second missing gives (A+200)/3, so 25 gives 75.
            if (this.pendingInfo.firstBandPosition == -1.0f && this.pendingInfo.secondBandPosition == -1.0f) {
                this.rangeA = 25.0f;
                this.rangeC = 75.0f;
            } else if (this.pendingInfo.firstBandPosition == -1.0f) {
                this.rangeA = this.rangeC / 3.0f;
            } else if (this.pendingInfo.secondBandPosition == -1.0f) {
                this.rangeC = (this.rangeA + 200.0f) / 3.0f;
            }
            // Default widths split the range at the midpoint of the two positions. For 25 and 75
            // each width is 50, so the bands are 0..50 and 50..100.
            float posC = (this.rangeA + this.rangeC) * 0.5f;
            if (this.pendingInfo.firstBandWidth == -1.0f) {
                this.rangeB = posC;
            }
            if (this.pendingInfo.secondBandWidth == -1.0f) {
                this.rangeD = 100.0f - posC;
            }
            this.rangeB = Math.max(this.rangeB, 8.0f);
            this.rangeD = Math.max(this.rangeD, 8.0f);
            float minA = this.rangeA - this.rangeB * 0.5f;
            float maxA = this.rangeA + this.rangeB * 0.5f;
            float minC = this.rangeC - this.rangeD * 0.5f;
            float maxC = this.rangeC + this.rangeD * 0.5f;
            // Overlapping bands meet at the midpoint of the overlap. For bands 20..60 and 40..80
            // both ends become 50.
            if (maxA > minC) {
                maxA = (minC + maxA) * 0.5f;
                minC = maxA;
            }
            // posA and posC2 are the outer ends, pushed outward so each band spans at least 8.
            float posA = Math.min(minA, maxA - 8.0f);
            float posC2 = Math.max(maxC, minC + 8.0f);
            // Clamping to 0 can shrink the first band, so its inner end and the second band are
            // pushed back up to keep the 8 spacing.
            if (posA < 0.0f) {
                maxA = Math.max(maxA, 8.0f);
                minC = Math.max(minC, 8.0f);
                posC2 = Math.max(posC2, minC + 8.0f);
                posA = 0.0f;
            }
            if (posC2 > 100.0f) {
                minC = Math.min(minC, 92.0f);
                maxA = Math.min(maxA, 92.0f);
                posA = Math.min(posA, maxA - 8.0f);
                posC2 = 100.0f;
            }
            // The middle stops stay at least 4 inside their band ends.
            float refA = Math.min(Math.max(this.rangeA, posA + 4.0f), maxA - 4.0f);
            float refC = Math.min(Math.max(this.rangeC, minC + 4.0f), posC2 - 4.0f);
            this.eyeShadowStops[0] = posA;
            this.eyeShadowStops[1] = refA;
            this.eyeShadowStops[2] = maxA;
            this.eyeLinerStops[0] = minC;
            this.eyeLinerStops[1] = refC;
            this.eyeLinerStops[2] = posC2;
        }
    }

    /**
     * Every frame, face and layer rect is collapsed to an empty rect at one point built from x of
     * landmark 1 and y of landmark 0. points therefore needs at least two entries.
     */
    private void setAnchorPoints(int width, int height, PointF[] points) {
        this.frameWidth = width;
        this.frameHeight = height;
        PointF point = new PointF(points[1].x, points[0].y);
        for (int i3 = 0; i3 < 2; i3++) {
            this.frameRects[i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
            this.faceBounds[i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
            this.faceRect[i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));

            for (int j = 0; j < 3; j++) {
                this.layerBounds[j][i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
                this.faceRectsGrid[j][i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
                this.faceLayerRects[j][i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
            }
        }

        this.frameReady = true;
        // All three entries of each eye and brow filter array receive the same landmarks and frame
        // size.
        for (int i4 = 0; i4 < 3; i4++) {
            this.leftEyeFilters[i4].setLandmarks(points, width, height);
            this.rightEyeFilters[i4].setLandmarks(points, width, height);
            this.browFilters[i4].setLandmarks(points, width, height);
            this.browStates[i4].setLandmarks(points, width, height);
        }
    }

    /**
     * Nothing is allocated before the output size is known. Example: output 1080×1920 at factor 2
     * first tries 2160×3840, then 1080×1920, halving both sides after each failed allocate.
     */
    private void downsampleUntil(CLMakeupLive3DFilter.RenderTarget renderTarget, int factor, boolean withDepth) {
        int fboWidth = getOutputWidth();
        int fboHeight = getOutputHeight();
        if (fboWidth <= 0 || fboHeight <= 0) {
            return;
        }
        int texWidth = fboWidth * factor;
        fboHeight *= factor;
        while (!renderTarget.allocate(texWidth, fboHeight, withDepth)) {
            // The failed target is released before the smaller size is tried.
            renderTarget.release();
            texWidth >>= 1;
            fboHeight >>= 1;
        }
    }

    private void refreshAndRender() {
        synchronized (this.faceLock) {
            CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo pending = this.pendingInfo;
            // Color arrays are compared by reference, so a new color is only seen as a change when
            // it arrives in a new array instance. The non-short-circuit | evaluates every field on
            // each call.
            boolean fullUpdate = pending == null ? false
                    : this.appliedInfo.primaryColor != pending.primaryColor
                    | this.appliedInfo.secondaryColor != pending.secondaryColor
                    | this.appliedInfo.tertiaryColor != pending.tertiaryColor
                    | this.appliedInfo.primaryIntensity != pending.primaryIntensity
                    | this.appliedInfo.secondaryIntensity != pending.secondaryIntensity
                    | this.appliedInfo.tertiaryIntensity != pending.tertiaryIntensity
                    | this.appliedInfo.firstBandEnabled != pending.firstBandEnabled
                    | this.appliedInfo.secondBandEnabled != pending.secondBandEnabled
                    | this.appliedInfo.firstBandPosition != pending.firstBandPosition
                    | this.appliedInfo.firstBandWidth != pending.firstBandWidth
                    | this.appliedInfo.secondBandPosition != pending.secondBandPosition
                    | this.appliedInfo.secondBandWidth != pending.secondBandWidth
                    | this.appliedInfo.blendEnabled != pending.blendEnabled;

            // Newly delivered face data takes priority. This branch re-uploads textures, refreshes
            // meshes and levels, and also recomputes colors, so a pending color change needs no
            // separate pass.
            if (this.faceReady) {
                for (int i = 0; i < 6; i++) {
                    if (this.faceDataBytes[i] != null && this.faceTextureIds[i] != -1) {
                        // Unpack alignment is set to 1 for the upload and restored afterwards, so
                        // other texture uploads on this context keep their own setting.
                        IntBuffer prevAlignment = IntBuffer.allocate(1);
                        GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, prevAlignment);
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.faceTextureIds[i]);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                        // The upload is RGBA with unsigned bytes, so each faceDataBytes[i] must
                        // hold width × height × 4 bytes for its slot.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.pendingWidths[i],
                                this.pendingHeights[i], 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                                ByteBuffer.wrap(this.faceDataBytes[i]));
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, prevAlignment.get(0));
                        // Slot 1 becomes the mask source for analyzeMask. Slots 0, 2 and 3
                        // map to lookup entries 0, 1 and 2. Slots 4 and 5 are uploaded only.
                        if (i == 1) {
                            if (this.maskPixels != null) {
                                this.maskPixels = null;
                            }

                            this.maskPixels = this.faceDataBytes[i];
                        } else if (i < 4) {
                            int[] lookupMap = new int[]{0, 0, 1, 2};
                            int idx = lookupMap[i];
                            if (this.lookupPixels[idx] != null) {
                                this.lookupPixels[idx] = null;
                            }

                            this.lookupPixels[idx] = this.faceDataBytes[i];
                        }

                        // Clearing the slot makes each delivered buffer upload once. It stays
                        // reachable through maskPixels or lookupPixels when it was kept there.
                        this.faceDataBytes[i] = null;
                    }
                }

                // Order matters. resetParams restores the -1 and stop defaults. applyInfo then
                // copies clamped values. computeSmoothRanges reads those values and looks at
                // pendingInfo's -1 fields to fill in defaults.
                if (this.faceModelGrid != null && this.baseMesh != null) {
                    resetParams();
                    applyInfo();
                    computeSmoothRanges();
                    CLMakeupLiveCubeEyewearFilter.LevelAdjustment leftLookup = new CLMakeupLiveCubeEyewearFilter.LevelAdjustment();
                    CLMakeupLiveCubeEyewearFilter.LevelAdjustment rightLookup = new CLMakeupLiveCubeEyewearFilter.LevelAdjustment();
                    // Without mask pixels, both level adjustments stay in their freshly
                    // constructed state.
                    if (this.maskPixels != null) {
                        analyzeMask(leftLookup, rightLookup);
                    }

                    CLMakeupLiveCubeEyewearFilter.LevelAdjustment smoothingLookup = new CLMakeupLiveCubeEyewearFilter.LevelAdjustment();
                    CLMakeupLiveCubeEyewearFilter.LevelAdjustment intensityLookup = new CLMakeupLiveCubeEyewearFilter.LevelAdjustment();
                    if (this.lookupPixels[0] != null && this.lookupPixels[1] != null && this.lookupPixels[2] != null
                            && (this.lookupPixels[0] != null || this.lookupPixels[1] != null || this.lookupPixels[2] != null)) {
                        int[] merged = new int[256];
                        for (int i = 0; i < 256; i++) {
                            merged[i] = 0;
                        }

                        // All three lookup buffers add into one 256-bin histogram, each read at
                        // its own byte offset.
                        accumulateAlphaHistogram(this.lookupPixels[0], merged, 0);
                        accumulateAlphaHistogram(this.lookupPixels[1], merged, 2);
                        accumulateAlphaHistogram(this.lookupPixels[2], merged, 3);

                        // The copy leaves bin 255 at zero, so the intensity levels ignore fully
                        // saturated samples that the smoothing levels still count.
                        int[] shifted = new int[256];
                        for (int i = 0; i < 255; i++) {
                            shifted[i] = merged[i];
                        }

                        shifted[255] = 0;
                        // 0.2 and 0.8 are the lower and upper fractions passed to the level
                        // search, the same for both histograms.
                        computeHistogramLevels(merged, 0.2f, 0.8f, HistogramMode.DOUBLE, smoothingLookup);
                        computeHistogramLevels(shifted, 0.2f, 0.8f, HistogramMode.DOUBLE, intensityLookup);
                    }

                    // Each eyewear filter k takes mesh row faceModelGrid[k], so faceModelGrid
                    // needs at least as many rows as there are filters.
                    for (int k = 0; k < this.cubeEyewearFilters.length; k++) {
                        this.cubeEyewearFilters[k].setEyewearInfo(this.pendingInfo, this.pendingWidths, this.pendingHeights);
                        this.cubeEyewearFilters[k].setMeshes(this.faceModelGrid[k], this.baseMesh);
                        this.cubeEyewearFilters[k].setColorParams(this.skinToneLuma, this.shadowLuma, this.lipLuma, this.intensityA,
                                this.smoothStrength, this.dynamicRangeLevel, this.firstBandEnabled, this.rangeA, this.rangeB,
                                this.secondBandEnabled, this.rangeC, this.rangeD, this.blendEnabled, this.eyeShadowStops, this.eyeLinerStops,
                                leftLookup, rightLookup);
                        this.cubeEyewearFilters[k].setLevelAdjustments(smoothingLookup, intensityLookup);
                        this.cubeEyewearFilters[k].setRenderFlags(this.usesMask, this.usesGlow, this.usesEdge);
                    }
                }

                // Face data is consumed once per delivery. Later calls fall through to the
                // color-only path until faceReady is set again.
                this.faceReady = false;
            } else if (fullUpdate) {
                resetParams();
                applyInfo();
                computeSmoothRanges();
                CLMakeupLiveCubeEyewearFilter.LevelAdjustment leftLookup = new CLMakeupLiveCubeEyewearFilter.LevelAdjustment();
                CLMakeupLiveCubeEyewearFilter.LevelAdjustment rightLookup = new CLMakeupLiveCubeEyewearFilter.LevelAdjustment();
                if (this.maskPixels != null) {
                    analyzeMask(leftLookup, rightLookup);
                }

                for (int k = 0; k < this.cubeEyewearFilters.length; k++) {
                    this.cubeEyewearFilters[k].setColorParams(this.skinToneLuma, this.shadowLuma, this.lipLuma, this.intensityA,
                            this.smoothStrength, this.dynamicRangeLevel, this.firstBandEnabled, this.rangeA, this.rangeB,
                            this.secondBandEnabled, this.rangeC, this.rangeD, this.blendEnabled, this.eyeShadowStops, this.eyeLinerStops,
                            leftLookup, rightLookup);
                }
            }

            // Recording what was applied lets the next call detect changes against it. This runs
            // even when nothing changed, which is harmless.
            if (this.pendingInfo != null) {
                this.appliedInfo.primaryColor = this.pendingInfo.primaryColor;
                this.appliedInfo.secondaryColor = this.pendingInfo.secondaryColor;
                this.appliedInfo.tertiaryColor = this.pendingInfo.tertiaryColor;
                this.appliedInfo.primaryIntensity = this.pendingInfo.primaryIntensity;
                this.appliedInfo.secondaryIntensity = this.pendingInfo.secondaryIntensity;
                this.appliedInfo.tertiaryIntensity = this.pendingInfo.tertiaryIntensity;
                this.appliedInfo.firstBandEnabled = this.pendingInfo.firstBandEnabled;
                this.appliedInfo.secondBandEnabled = this.pendingInfo.secondBandEnabled;
                this.appliedInfo.firstBandPosition = this.pendingInfo.firstBandPosition;
                this.appliedInfo.firstBandWidth = this.pendingInfo.firstBandWidth;
                this.appliedInfo.secondBandPosition = this.pendingInfo.secondBandPosition;
                this.appliedInfo.secondBandWidth = this.pendingInfo.secondBandWidth;
                this.appliedInfo.blendEnabled = this.pendingInfo.blendEnabled;
            }
        }
    }

    private CLMakeupLive3DFilter.FaceMeshState[] faceMeshA;
    private CLMakeupLive3DFilter.FaceMeshState[] eyewearModels;
    private final Object eyeRenderLock = new Object();
    private final Object blushMaskLock = new Object();
    private int sceneIndex;
    private int[] pendingWidths;
    private int[] pendingHeights;
    private final Object bundleLock;
    private List<CLMakeupLive3DFilter.FaceMeshState[]> modelArrays;
    private List<Map<String, TextureSlot>> mapList;
    private List<Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData>> hdrTextureMaps;
    private ArrayList<Integer> slotTextureIds;
    private ArrayList<Integer> hdrTextureIds;
    private ArrayList<Integer> vertexBufferIds;
    private boolean hasUpdates;
    private Map<String, TextureSlot> textureEntries;
    private Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextureMap;
    private ArrayList<Integer> pendingTextureIds;
    private boolean eyewearSettingSet;
    private boolean eyewearGlassSet;
    private int frameState;
    private boolean computeFaceLayerData;

    /**
     * Reads maskPixels as tightly packed RGBA rows sized pendingWidths[1] by pendingHeights[1],
     * and fills both level outputs in place. Does nothing while no mask has been supplied, so the
     * outputs then keep their previous values.
     */
    private void analyzeMask(CLMakeupLiveCubeEyewearFilter.LevelAdjustment alphaLevels, CLMakeupLiveCubeEyewearFilter.LevelAdjustment lumaLevels) {
        byte[] pixels = maskPixels;
        if (pixels == null) {
            return;
        }
        int[] unpremultiplied = new int[pixels.length];
        int width = pendingWidths[1];
        int height = pendingHeights[1];
        // Undo the alpha premultiplication of the RGBA mask
        for (int y = 0; y < height; y++) {
            // Shift binds looser than multiply, so this is (y * width) * 4. For example, width 100
            // and y 2 give byte offset 800.
            int rowOffset = y * width << 2;
            for (int x = 0; x < width; x++) {
                int offset = (x << 2) + rowOffset;
                byte[] source = maskPixels;
                int alphaOffset = offset + 3;
                int alpha = source[alphaOffset] & 0xff;
                int red = source[offset] & 0xff;
                int greenOffset = offset + 1;
                int green = source[greenOffset] & 0xff;
                int blueOffset = offset + 2;
                int blue = source[blueOffset] & 0xff;
                // Each channel is scaled back up by 255 / alpha. For example, red 64 at alpha 128
                // gives 64 * 255 / 128 = 127. A zero alpha would divide by zero, so that pixel
                // becomes transparent black instead.
                if (alpha != 0) {
                    unpremultiplied[offset] = red * 255 / alpha;
                    unpremultiplied[greenOffset] = green * 255 / alpha;
                    unpremultiplied[blueOffset] = blue * 255 / alpha;
                    unpremultiplied[alphaOffset] = alpha;
                } else {
                    unpremultiplied[offset] = 0;
                    unpremultiplied[greenOffset] = 0;
                    unpremultiplied[blueOffset] = 0;
                    unpremultiplied[alphaOffset] = alpha;
                }
            }
        }
        // Java already zeroes new int arrays, so these clearing loops change nothing; they only
        // restate the starting state.
        int[] lumaHistogram = new int[256];
        int[] alphaHistogram = new int[256];
        for (int i = 0; i < 256; i++) {
            lumaHistogram[i] = 0;
            alphaHistogram[i] = 0;
        }
        int[] rowAlphaSums = new int[height];
        for (int y = 0; y < height; y++) {
            rowAlphaSums[y] = 0;
        }
        // Build alpha-weighted luma histogram, alpha histogram and per-row alpha sums
        for (int y = 0; y < height; y++) {
            int rowOffset = y * width << 2;
            for (int x = 0; x < width; x++) {
                int offset = (x << 2) + rowOffset;
                int alpha = unpremultiplied[offset + 3];
                // Fully transparent pixels add nothing. Every other pixel adds its alpha as a
                // weight to its luma bucket, so faint pixels count less.
                if (alpha > 0) {
                    float red = unpremultiplied[offset];
                    float green = unpremultiplied[offset + 1];
                    offset += 2;
                    lumaHistogram[Math.round(rgbToLuma(red, green, unpremultiplied[offset]))] += alpha;
                    // Pixels with alpha 1 to 3 still feed the luma histogram but are kept out of
                    // the alpha histogram and the row sums. This keeps near-invisible noise from
                    // widening the vertical range.
                    if (alpha >= 4) {
                        alphaHistogram[alpha] = (int) (alphaHistogram[alpha] + 1.0);
                        rowAlphaSums[y] += alpha;
                    }
                }
            }
        }
        // The row range comes from the per-row alpha sums, with a 0.001 tail fraction. Its two
        // ends become the vertical bounds of the alpha levels.
        float[] rowRange = computeHistogramRange(rowAlphaSums, 0.001F);
        // Both histograms use the same 0.2 and 0.8 fractions but different modes: one-sided for
        // luma, two-sided for alpha.
        computeHistogramLevels(lumaHistogram, 0.2F, 0.8F, HistogramMode.SIDE_LEFT, lumaLevels);
        computeHistogramLevels(alphaHistogram, 0.2F, 0.8F, HistogramMode.DOUBLE, alphaLevels);
        alphaLevels.verticalMin = rowRange[0];
        alphaLevels.verticalMax = rowRange[1];
    }

    /**
     * Replaces every GL texture held for the model bundles with fresh uploads, then hands the
     * models to every 3D filter. Returns false without touching GL when nothing has changed or
     * every model entry is null. Must run on the thread that owns the GL context.
     */
    private boolean uploadModelTextures() {
        synchronized (this.bundleLock) {
            boolean hasData = false;
            Iterator<CLMakeupLive3DFilter.FaceMeshState[]> modelIterator = this.modelArrays.iterator();
            while (modelIterator.hasNext()) {
                if (modelIterator.next() != null) {
                    hasData = true;
                    break;
                }
            }

            // Old texture ids are deleted only when a new upload will follow. Stale ids therefore
            // stay alive until at least one non-null model arrives.
            if (!this.hasUpdates || !hasData) {
                return false;
            }

            int[] ids;
            int i;
            if (!this.slotTextureIds.isEmpty()) {
                ids = new int[this.slotTextureIds.size()];

                for (i = 0; i < ids.length; ++i) {
                    ids[i] = this.slotTextureIds.get(i);
                }

                GLES20.glDeleteTextures(ids.length, ids, 0);
                this.slotTextureIds.clear();
            }

            if (!this.hdrTextureIds.isEmpty()) {
                ids = new int[this.hdrTextureIds.size()];

                for (i = 0; i < ids.length; ++i) {
                    ids[i] = this.hdrTextureIds.get(i);
                }

                GLES20.glDeleteTextures(ids.length, ids, 0);
                this.hdrTextureIds.clear();
            }

            if (!this.vertexBufferIds.isEmpty()) {
                ids = new int[this.vertexBufferIds.size()];

                for (i = 0; i < ids.length; ++i) {
                    ids[i] = this.vertexBufferIds.get(i);
                }

                GLES20.glDeleteTextures(ids.length, ids, 0);
                this.vertexBufferIds.clear();
            }

            // modelArrays, mapList and hdrTextureMaps are walked in step by index. The two map
            // lists must hold at least as many entries as modelArrays, or get(i) throws.
            i = 0;

            for (CLMakeupLive3DFilter.FaceMeshState[] currentModel : this.modelArrays) {
                Map<String, TextureSlot> textureSlotsMap = this.mapList.get(i);
                Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrMap = this.hdrTextureMaps.get(i);
                ++i;
                // A null model or empty slot map still advances i, so later models keep pairing
                // with their own maps.
                if (!textureSlotsMap.isEmpty() && currentModel != null) {
                    // One id is generated per map key, and slot walks the key set in the same
                    // order it is read below. The id-to-key pairing holds only while the map is
                    // not changed during this loop.
                    ids = new int[textureSlotsMap.size()];
                    GLES20.glGenTextures(ids.length, ids, 0);
                    int slot = 0;

                    for (String key : textureSlotsMap.keySet()) {
                        int textureId = ids[slot];
                        TextureSlot textureSlot = textureSlotsMap.get(key);
                        // An HDR entry under the same key overrides the slot's bitmap. The raw
                        // buffer is then uploaded instead, and the slot itself is left untouched.
                        CLMakeupLive3DFilter.Live3DHDRTextureData hdrData = hdrMap.get(key);

                        if (hdrData != null) {
                            // The buffer holds 4 bytes per texel for GL_RGBA / GL_UNSIGNED_BYTE.
                            // For example, 64x32 gives 8192 bytes. put throws if hdrBuffer is
                            // longer than that.
                            ByteBuffer dstBuf = ByteBuffer.allocate(hdrData.width * hdrData.height * 4);
                            dstBuf.put(hdrData.hdrBuffer);
                            dstBuf.position(0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[slot]);
                            // The four parameters set linear min and mag filters and clamp-to-edge
                            // wrapping on both axes.
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, hdrData.width, hdrData.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, dstBuf);
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[slot]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textureSlot.bitmap, 0);
                        }

                        // Mipmaps only for power-of-two textures
                        boolean hasMipmap = false;
                        // A size is a power of two when clearing its lowest set bit leaves zero.
                        // For example, 256 & 255 is 0, but 300 & 299 is not. Zero is excluded
                        // because 0 & -1 is also 0.
                        if (hdrData != null) {
                            int w = hdrData.width;
                            int h = hdrData.height;
                            boolean isWidthPow2 = w != 0 && (w & w - 1) == 0;
                            boolean isHeightPow2 = h != 0 && (h & h - 1) == 0;
                            if (isWidthPow2 && isHeightPow2) {
                                hasMipmap = true;
                            }

                            if (hasMipmap) {
                                // GL_LINEAR_MIPMAP_LINEAR is set only together with
                                // glGenerateMipmap, since a mipmapped min filter without levels
                                // leaves the texture incomplete.
                                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                            }
                        } else if (textureSlot.kind != TextureType.environment) {
                            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        } else {
                            // The bitmap is read before being released below. Moving the release
                            // above this point would throw here.
                            int w = textureSlot.bitmap.getWidth();
                            int h = textureSlot.bitmap.getHeight();
                            boolean isWidthPow2 = w != 0 && (w & w - 1) == 0;
                            boolean isHeightPow2 = h != 0 && (h & h - 1) == 0;
                            if (isWidthPow2 && isHeightPow2) {
                                hasMipmap = true;
                            }

                            if (hasMipmap) {
                                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                            }
                        }

                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        if (hdrData != null) {
                            // The CPU-side pixel data is dropped once it is on the GPU. A second
                            // upload of the same entry would therefore fail on a null buffer or
                            // bitmap, so each slot can be uploaded once.
                            hdrData.texture_id = textureId;
                            hdrData.hdrBuffer = null;

                            for (int j = 0; j < hdrData.object_indices.size(); ++j) {
                                // HDR data always feeds the environment texture of its objects.
                                // The indices must be valid positions in currentModel.
                                currentModel[hdrData.object_indices.get(j)].environmentTextureId = textureId;
                            }
                        } else {
                            textureSlot.textureId = textureId;
                            textureSlot.bitmap = null;
                            // Each slot kind writes its id into the matching texture field of
                            // every listed object. A kind outside the TextureType values keeps its
                            // texture but attaches it to nothing.
                            if (textureSlot.kind == TextureType.ambient) {
                                for (int j = 0; j < textureSlot.objectIndices.size(); ++j) {
                                    currentModel[textureSlot.objectIndices.get(j)].ambientTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.diffuse) {
                                for (int j = 0; j < textureSlot.objectIndices.size(); ++j) {
                                    currentModel[textureSlot.objectIndices.get(j)].diffuseTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.specular) {
                                for (int j = 0; j < textureSlot.objectIndices.size(); ++j) {
                                    currentModel[textureSlot.objectIndices.get(j)].specularTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.environment) {
                                for (int j = 0; j < textureSlot.objectIndices.size(); ++j) {
                                    currentModel[textureSlot.objectIndices.get(j)].environmentTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.normalMap) {
                                for (int j = 0; j < textureSlot.objectIndices.size(); ++j) {
                                    currentModel[textureSlot.objectIndices.get(j)].normalMapTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.orm) {
                                for (int j = 0; j < textureSlot.objectIndices.size(); ++j) {
                                    currentModel[textureSlot.objectIndices.get(j)].ormTextureId = textureId;
                                }
                            }
                        }

                        ++slot;
                    }
                }
            }

            // All filters receive the same list instance, not a copy.
            for (i = 0; i < this.object3DFilters.length; ++i) {
                this.object3DFilters[i].setModels(this.modelArrays);
            }

            // Cleared only after a successful upload, so a call skipped early retries on the next
            // frame.
            this.hasUpdates = false;
            return true;
        }
    }

    /**
     * Sizes of zero or below are ignored, as is a repeat of the current size. A real change drops
     * all textures and resizes the three eye-contact filters, so eyeContactFilters must hold at
     * least three entries.
     */
    private void setSourceSize(int width, int height) {
        synchronized (this.bitmapLock) {
            boolean sizeChanged = width > 0 && height > 0 && (this.sourceWidth != width || this.sourceHeight != height);
            if (sizeChanged) {
                this.sourceWidth = width;
                this.sourceHeight = height;
                this.clearAllTextures();
                this.bitmapsReady = false;

                for (int i = 0; i < 3; ++i) {
                    this.eyeContactFilters[i].setImageSize(width, height);
                }

                // After a resize, multisample setup is marked ready and the source is marked for a
                // fresh upload, so the next frame uploads the source again.
                this.multisampleReady = true;
                this.sourceUploaded = false;
            }

        }
    }

    /**
     * Uploads pending single-model textures to faceMeshA and pushes eyewear changes to the 3D
     * filters. Returns true only when a new model set was installed this call. Needs the GL
     * context current.
     */
    private boolean syncTextures() {
        boolean export = false;
        int[] textureIds;
        int i;
        Iterator<String> keyIterator;
        String key;
        TextureSlot textureSlot;
        int textureId;
        CLMakeupLive3DFilter.Live3DHDRTextureData hdrData;
        boolean isWidthPow2;
        boolean isHeightPow2;
        boolean hasMipmap;
        int w;
        int h;
        synchronized (this.textureLock) {
            // Pending uploads wait until a model is present. filtersReady stays set, so the work
            // is retried on a later call.
            if (this.filtersReady && this.faceMeshA != null) {
                // Ids queued from earlier models are freed before new ones are generated.
                if (!pendingTextureIds.isEmpty()) {
                    textureIds = new int[pendingTextureIds.size()];
                    for (i = 0; i < textureIds.length; ++i) {
                        textureIds[i] = pendingTextureIds.get(i);
                    }
                    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                    pendingTextureIds.clear();
                }

                if (!textureEntries.isEmpty()) {
                    textureIds = new int[textureEntries.size()];
                    GLES20.glGenTextures(textureIds.length, textureIds, 0);

                    i = 0;
                    // i advances together with the key iterator, so textureIds[i] belongs to the
                    // current key. The map must not change while this loop runs.
                    for (keyIterator = textureEntries.keySet().iterator(); keyIterator.hasNext(); ++i) {
                        key = keyIterator.next();
                        textureId = textureIds[i];
                        textureSlot = textureEntries.get(key);
                        hdrData = this.hdrTextureMap.get(key);

                        if (hdrData != null) {
                            ByteBuffer dstBuf = ByteBuffer.allocate(hdrData.width * hdrData.height * 4);
                            dstBuf.put(hdrData.hdrBuffer);
                            dstBuf.position(0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, hdrData.width, hdrData.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, dstBuf);
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textureSlot.bitmap, 0);
                        }

                        // Mipmaps only for power-of-two textures
                        hasMipmap = false;
                        if (hdrData != null) {
                            w = hdrData.width;
                            h = hdrData.height;
                            isWidthPow2 = w != 0 && (w & w - 1) == 0;
                            isHeightPow2 = h != 0 && (h & h - 1) == 0;
                            if (isWidthPow2 && isHeightPow2) {
                                hasMipmap = true;
                            }

                            if (hasMipmap) {
                                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                            }
                        } else if (textureSlot.kind != TextureType.environment) {
                            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        } else {
                            w = textureSlot.bitmap.getWidth();
                            h = textureSlot.bitmap.getHeight();
                            isWidthPow2 = w != 0 && (w & w - 1) == 0;
                            isHeightPow2 = h != 0 && (h & h - 1) == 0;
                            if (isWidthPow2 && isHeightPow2) {
                                hasMipmap = true;
                            }

                            if (hasMipmap) {
                                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                            }
                        }

                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        if (hdrData != null) {
                            hdrData.texture_id = textureId;
                            hdrData.hdrBuffer = null;

                            // w is reused here as a loop counter once the size checks are done
                            // with it.
                            for (w = 0; w < hdrData.object_indices.size(); ++w) {
                                this.faceMeshA[hdrData.object_indices.get(w)].environmentTextureId = textureId;
                            }
                        } else {
                            textureSlot.textureId = textureId;
                            textureSlot.bitmap = null;
                            if (textureSlot.kind == TextureType.ambient) {
                                for (w = 0; w < textureSlot.objectIndices.size(); ++w) {
                                    this.faceMeshA[textureSlot.objectIndices.get(w)].ambientTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.diffuse) {
                                for (w = 0; w < textureSlot.objectIndices.size(); ++w) {
                                    this.faceMeshA[textureSlot.objectIndices.get(w)].diffuseTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.specular) {
                                for (w = 0; w < textureSlot.objectIndices.size(); ++w) {
                                    this.faceMeshA[textureSlot.objectIndices.get(w)].specularTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.environment) {
                                for (w = 0; w < textureSlot.objectIndices.size(); ++w) {
                                    this.faceMeshA[textureSlot.objectIndices.get(w)].environmentTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.normalMap) {
                                for (w = 0; w < textureSlot.objectIndices.size(); ++w) {
                                    this.faceMeshA[textureSlot.objectIndices.get(w)].normalMapTextureId = textureId;
                                }
                            } else if (textureSlot.kind == TextureType.orm) {
                                for (w = 0; w < textureSlot.objectIndices.size(); ++w) {
                                    this.faceMeshA[textureSlot.objectIndices.get(w)].ormTextureId = textureId;
                                }
                            }
                        }
                    }
                }

                for (i = 0; i < this.object3DFilters.length; ++i) {
                    this.object3DFilters[i].setEyewearModels(this.faceMeshA, this.eyewearModels);
                }

                // Records which frame the new models belong to. Clearing filtersReady keeps the
                // upload from running again until it is set anew.
                this.sceneIndex = this.frameIndex;
                this.filtersReady = false;
                export = true;
            }

            // Eyewear setting and glass info are applied only when a model exists. Otherwise their
            // flags stay set and are applied once a model arrives.
            if (this.eyewearSettingSet && this.faceMeshA != null) {
                for (i = 0; i < this.object3DFilters.length; ++i) {
                    this.object3DFilters[i].setEyewearSetting(this.eyewearSetting);
                }

                this.eyewearSettingSet = false;
            }

            if (this.eyewearGlassSet && this.faceMeshA != null) {
                for (i = 0; i < this.object3DFilters.length; ++i) {
                    this.object3DFilters[i].setEyewearGlassInfo(this.eyewearGlassInfo);
                }

                this.eyewearGlassSet = false;
            }
        }

        return export;
    }
    private Bitmap maskBitmap;
    private ColorAdjustFilter colorAdjustFilter;
    private ColorPipelineFilter colorPipeline;
    private int[] frameBufferIds;
    private boolean[][] layerFlagsA;
    private boolean[][] layerFlagsB;
    private Rect[] regionRects;
    private Rect[] regionRectsB;
    private Rect[] browRects;
    private Rect[][] browLayerRects;
    private boolean[][] browLayerFlags;
    private boolean faceReadyB;
    private boolean pixelReady;
    private boolean eyebrow3DEnabled;
    private boolean object3DValid;
    private boolean readyA;
    private boolean faceArtEnabled;
    private int faceArtLayer2Id;
    private boolean[] flagsD;
    private boolean[] flagsE;
    private byte[][] byteDataC;
    private boolean readyE;
    private ByteBuffer bufferA;
    private ByteBuffer bufferB;
    private ByteBuffer bufferC;
    private CLMakeupLive3DFilter.FaceMeshState[] faceModelsR;
    private CLMakeupLive3DFilter.FaceMeshState[] faceModelsD;
    private CLMakeupLive3DFilter.FaceMeshState[] faceModelsI;
    private CLMakeupLive3DFilter.FaceMeshState[] meshModels;
    private boolean active;

    @Override
    public void onDestroy(){
        // Shared loop counter reused by the cleanup loops below; each loop resets it before use.
        int i =0;

        // Per-face filter arrays are assumed to hold exactly three entries; a shorter array throws
        // here before any texture is freed.
        for (int j=0;j< 3; j++){
            eyeContactFilters[j].destroy();
            leftEyeFilters[j].destroy();
            rightEyeFilters[j].destroy();
            browFilters[j].destroy();
            browStates[j].destroy();
            lipstickFilters[j].destroy();
            lipLinerFilters[j].destroy();
            teethWhitenFilters[j].destroy();
            blushFilters[j].destroy();
            blush3DFilters[j].destroy();
            blush3DProtectFilters[j].destroy();
            concealerFilters[j].destroy();
            foundationFilters[j].destroy();
            faceReshapeFilters[j].destroy();
            faceDistortionFilters[j].destroy();
            eyebrow3DFilters[j].destroy();
            eyebrowWarpFilters[j].destroy();
            stickerFilters[j].destroy();
        }
        // These arrays are walked by their own length, so their size may differ from the
        // three-slot arrays above.
        for(int j=0;j<object3DFilters.length;j++)
            object3DFilters[j].destroy();
        for(int j=0;j<cubeEyewearFilters.length;j++)
            cubeEyewearFilters[j].destroy();
        for(int j=0;j<faceArtFilters.length;j++)
            faceArtFilters[j].destroy();
        for(int j=0;j<extraFilters.length;j++) {
            extraFilters[j].destroy();
        }
        for(int j=0;j<bronzerFilters.length;j++) {
            bronzerFilters[j].destroy();
        }
        for(int j=0;j<faceContourFilters.length;j++) {
            faceContourFilters[j].destroy();
        }
        for(int j=0;j<extraFilterSet.length;j++) {
            extraFilterSet[j].destroy();
        }
        // Single-instance filters; each must be non-null or destroy stops with an exception and
        // later textures leak.
        exposureFilter.destroy();
        leftStateFilter.destroy();
        hairColorFilter.destroy();
        colorFilter.destroy();
        colorAdjustFilter.destroy();
        faceLandmarkFilter.destroy();
        faceLandmarkFilterSecond.destroy();
        colorPipeline.destroy();
        mapTextureSet.destroy();
        hairDyeFilter.destroy();
        alignDisplayFilter.destroy();
        basePassThroughFilter.destroy();

        // Two bitmap textures; ids are set to -1 afterwards so a repeated destroy does not delete
        // a name GL may have reused.
        for(i=0;i<2;i++) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTextureIds[i]}, 0);
            bitmapTextureIds[i] = -1;
        }

        // Index -1 selects the shared slot, then 0 to 2 the per-face slots; the same pattern is
        // used for the bitmap and texture helpers below.
        deleteLeftRightTextures(-1);
        for(i=0;i<3;i++)
            deleteLeftRightTextures(i);
        recycleBitmaps2(-1);
        for(i=0;i<3;i++)
            recycleBitmaps2(i);
        // Outer index covers the two frame sides; textures are deleted only when not already -1,
        // so a second pass is a no-op.
        for(i=0;i<2;i++) {
            for (int j = 0; j < 2; j++) {
                if (frameTextureIdsA[i][j] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{frameTextureIdsA[i][j]}, 0);
                    frameTextureIdsA[i][j] = -1;
                }
                if (frameTextureIdsB[i][j] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{frameTextureIdsB[i][j]}, 0);
                    frameTextureIdsB[i][j] = -1;
                }
                // Lipline textures are indexed as [slot][side][layer], with three slots per side.
                for (int x = 0; x < 3; x++) {
                    if (liplineTextureIdsA[x][i][j] != -1) {
                        GLES20.glDeleteTextures(1, new int[]{liplineTextureIdsA[x][i][j]}, 0);
                        liplineTextureIdsA[x][i][j] = -1;
                    }
                    if (liplineTextureIdsB[x][i][j] != -1) {
                        GLES20.glDeleteTextures(1, new int[]{liplineTextureIdsB[x][i][j]}, 0);
                        liplineTextureIdsB[x][i][j] = -1;
                    }
                }
            }

            // Face layer textures for this side: shared entry -1 first, then per-face entries 0 to
            // 2.
            deleteFaceLayerTextures(i, -1);
            for (int j = 0; j < 3; j++) {
                deleteFaceLayerTextures(i, j);
            }

            for (int j = 0; j < 3; j++) {
                if (idsGridA[j][i] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{idsGridA[j][i]}, 0);
                    idsGridA[j][i] = -1;
                }
            }

            if (idsA[i] != -1) {
                GLES20.glDeleteTextures(1, new int[]{idsA[i]}, 0);
                idsA[i] = -1;
            }

            for(int j=0;j<3;j++){
                if (browLayerTextures[j][i] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{browLayerTextures[j][i]}, 0);
                    browLayerTextures[j][i] = -1;
                }
            }
            if (browTextures[i] != -1) {
                GLES20.glDeleteTextures(1, new int[]{browTextures[i]}, 0);
                browTextures[i] = -1;
            }


            // Layer state for the side is reset and rebuilt only after all of its textures are
            // gone, so no flag points at a deleted id.
            resetLayerAll(i);
            resetLayer(i);
            updateLayerAll(i);
        }


        synchronized (textureLock){
            // Array is sized for every pending id plus one per entry; entries whose id is -1 are
            // skipped, so only the first count slots are passed to GL.
            int count = pendingTextureIds.size();
            int[] textures = new int[count+textureEntries.size()];
            for(i=0;i<count;i++){
                textures[i] = pendingTextureIds.get(i);
            }
            for(String key : textureEntries.keySet()){
                int id;
                // .hdr entries keep their texture id in the HDR map
                if(key.endsWith(".hdr")){
                    // Assumes every ".hdr" key also exists in the HDR map; a missing key throws
                    // NullPointerException under the lock.
                    id = hdrTextureMap.get(key).texture_id;
                }else {
                    id = textureEntries.get(key).textureId;
                }
                if(id != -1){
                    textures[count] = id;
                    count++;
                }
            }
            // glDeleteTextures with zero names is skipped; both lists and the HDR map are cleared
            // even when nothing was deleted.
            if(count>0)
                GLES20.glDeleteTextures(count,textures,0);
            pendingTextureIds.clear();
            textureEntries.clear();
            hdrTextureMap.clear();
            // 3D model references and readiness flags are dropped with the textures so a later
            // frame cannot draw with stale ids.
            faceMeshA = null;
            eyewearModels = null;
            filtersReady = false;
            object3DValid = false;
            eyewearSettingSet = false;
            eyewearGlassSet = false;
        }

        synchronized (bundleLock){
            // Upper bound: slot ids plus one per map entry; null slots or -1 ids are skipped, so
            // count may end up lower than the array length.
            int count = slotTextureIds.size();
            for(Map x : mapList){
                count+=x.size();
            }
            int[] textures = new int[count];
            for(i=0;i<slotTextureIds.size();i++){
                textures[i] = slotTextureIds.get(i);
            }
            // Restart the write position just after the slot ids copied above.
            count = slotTextureIds.size();
            for(Map<String,TextureSlot> map:mapList){
                if(!map.isEmpty()){
                    for(String key: map.keySet()){
                        TextureSlot slot = map.get(key);
                        int id = -1;
                        if(slot!=null){
                            id = slot.textureId;
                        }
                        if(id!=-1){
                            textures[count] = id;
                            count++;
                        }
                    }
                }
            }
            if(count>0)
                GLES20.glDeleteTextures(count,textures,0);
            slotTextureIds.clear();
            mapList.clear();
            hasUpdates = false;
        }

        synchronized (faceLock){
            // Six face textures are deleted unconditionally; GL ignores names of 0 and names that
            // do not exist, so -1 placeholders are harmless here.
            GLES20.glDeleteTextures(6,faceTextureIds,0);
            faceTextureIds = new int[]{-1,-1,-1,-1,-1,-1};
            if(faceModelGrid!=null) {
                // Rows are cleared up to the eyewear filter count, which assumes faceModelGrid has
                // at least that many rows.
                for(i=0;i<cubeEyewearFilters.length;i++)
                    faceModelGrid[i] = null;
            }
            faceModelGrid = null;
            baseMesh = null;
            // Face byte data and both ready flags are reset together so the next upload starts
            // from an empty state.
            for(i=0;i<3;i++)
                faceDataBytes[i] = null;
            faceReady = faceReadyB = false;
        }

        synchronized (lockG){
            // Mesh index textures, three per face slot, are replaced with -1 markers after
            // deletion.
            GLES20.glDeleteTextures(3,meshIndices,0);
            meshIndices = new int[]{-1,-1,-1};
            meshModels = null;
            for(i=0;i<3;i++) {
                byteDataC[i] = null;
                flagsD[i] = false;
                flagsE[i] = false;
            }
        }

        synchronized (bitmapLockA){
            // This field is used as a texture name and reset to -1 once deleted.
            GLES20.glDeleteTextures(1,new int[]{activeFeature},0);
            activeFeature = -1;
            faceModelsD = null;
            maskBitmap = null;
            readyA = false;
            faceArtEnabled = false;
        }

        synchronized (faceArtLayer2Lock){
            GLES20.glDeleteTextures(1,new int[]{faceArtLayer2Id},0);
            faceArtLayer2Id = -1;
            faceArtParams = null;
            faceArtBitmap = null;
            faceArtDirty = false;
            faceArtUpdated = false;
        }

        synchronized (bronzerLock){
            GLES20.glDeleteTextures(1,new int[]{bronzerTextureId},0);
            bronzerTextureId = -1;
            bronzerRenderers = null;
            bronzerBitmap = null;
            bronzerUpdated = false;
        }

        synchronized (contourLock){
            // These three fields each hold a texture name despite their names, and each is deleted
            // and marked -1.
            GLES20.glDeleteTextures(1,new int[]{contourTextureId0},0);
            contourTextureId0 = -1;
            GLES20.glDeleteTextures(1,new int[]{contourTextureId1},0);
            contourTextureId1 = -1;
            GLES20.glDeleteTextures(1,new int[]{contourIndexTextureId},0);
            contourIndexTextureId = -1;
            contourLayers = null;
            contourIndexBitmap = contourBitmap1 = contourBitmap0 = null;
            contourUpdated = false;
        }

        synchronized (lockH){
            GLES20.glDeleteTextures(1,new int[]{textureI},0);
            textureI = -1;
            faceModelsI = null;
            bufferA = null;
            readyE = false;
        }

        synchronized (dualTextureLock){
            GLES20.glDeleteTextures(1,new int[]{dualTextureId},0);
            dualTextureId = -1;
            GLES20.glDeleteTextures(1,new int[]{dualTextureId2},0);
            dualTextureId2 = -1;
            faceRenderSizes = null;
            bufferB = bufferC = null;
            dualTextureDirty = false;
        }

        synchronized (textureUploadLock){
            GLES20.glDeleteTextures(1,new int[]{uploadTextureId},0);
            uploadTextureId = -1;
            pendingTexturePixels = null;
            textureUploadPending = false;
        }

        synchronized (pixelLock){
            GLES20.glDeleteTextures(1,new int[]{pixelTextureId},0);
            pixelTextureId = -1;
            pendingPixels = null;
            pixelDirty = false;
        }

        // Bitmap textures are deleted under bitmapLock so an upload on another thread cannot
        // recreate them mid-cleanup.
        synchronized (bitmapLock){
            clearAllTextures();
            deleteTextures(-1);
            for(i=0;i<3;i++)
                deleteTextures(i);
        }

        synchronized (bufferLock){
            clearByteBuffers();
            // These fields are texture names; -1 means none, so each delete is guarded.
            if(pixelTextureA!=-1){
                GLES20.glDeleteTextures(1,new int[]{pixelTextureA},0);
                pixelTextureA = -1;
            }
            if(pixelTextureB!=-1){
                GLES20.glDeleteTextures(1,new int[]{pixelTextureB},0);
                pixelTextureB = -1;
            }
            for(i=0;i<3;i++){
                if(layerTextureA[i]!=-1){
                    GLES20.glDeleteTextures(1,new int[]{layerTextureA[i]},0);
                    layerTextureA[i] = -1;
                }
                if(layerTextureB[i]!=-1){
                    GLES20.glDeleteTextures(1,new int[]{layerTextureB[i]},0);
                    layerTextureB[i] = -1;
                }
            }
        }

        // Eyebrow state is cleared last among the locked groups; the flags are reset so the 3D
        // eyebrow pass is skipped until new data arrives.
        synchronized (eyebrowLock){
            GLES20.glDeleteTextures(1,new int[]{pixelTexture},0);
            pixelTexture = -1;
            faceModelsR = null;
            eyebrowTemplateBuffer = null;
            pixelReady = false;
            eyebrow3DEnabled = false;
        }
        // Framebuffers and remaining filters are released before the base class tears down its own
        // GL program.
        releaseFrameBuffers();

        releaseFilters();

        super.onDestroy();
    }

    /**
     * Copies an RGBA frame into the mask bitmap for one side and tells the sticker filters its
     * size; indices above 1 are clamped to 1.
     */
    public final void setBufferFrame(ByteBuffer buffer, int width, int height, int frameIndex) {
        synchronized (bitmapLock2) {
            // Only two mask slots exist; e.g. frameIndex 2 writes to slot 1. Negative indices are
            // not clamped.
            frameIndex = Math.min(frameIndex, 1);
            bitmapDirty[frameIndex] = true;
            // The bitmap is reallocated only when missing or when the size changes, so same-sized
            // frames reuse it.
            if (maskBitmaps[frameIndex] == null || width != maskBitmaps[frameIndex].getWidth() || height != maskBitmaps[frameIndex].getHeight()) {
                maskBitmaps[frameIndex] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // Rewind so the copy starts at byte 0 whatever position the caller left; the buffer
            // must hold at least width*height*4 bytes, e.g. 640x480 needs 1,228,800.
            buffer.rewind();
            maskBitmaps[frameIndex].copyPixelsFromBuffer(buffer);

            // All three sticker slots get the frame size, whatever face they serve.
            for (int i = 0; i < 3; i++) {
                stickerFilters[i].setFrameSize(maskBitmaps[frameIndex].getWidth(), maskBitmaps[frameIndex].getHeight(), frameIndex);
            }
        }
    }
    private LightingFilter.Frame leftFrame;
    private LightingFilter.Frame rightFrame;
    private int[] framebuffers;
    private int[] colorTextures;
    private boolean useAlternateBuffer;

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureCubeBuffer) {
        sortFacesBySize();
        final boolean comparing = comparisonEnabled;

        // Copies the incoming frame before any pass runs. mapTextureSet and the comparison later
        // read inputTextures[0], and with useAlternateBuffer the odd passes render over textureId
        // itself, so the original input would otherwise be lost.
        if (hasMapTexture || comparing) {
            copyTextureToTexture(textureId, inputTextures[0], GLES20.GL_RGBA, outputWidth, outputHeight);
        }

        boolean[][] isFeatureApplied = new boolean[3][MakeupLiveFeatures.values().length];
        // Snapshots all shared state under featureLock so the rest of the frame sees one
        // consistent set of flags, even if another thread changes them. The mask and
        // enabled arrays are cloned; isFeatureApplied is copied element by element into a
        // fresh 3 x feature-count array.
        synchronized (featureLock) {
            // We store a shallow copy of enable flags here to avoid thread synchronization problem.
            faceInfo.visible = faceHelper.visible;
            faceInfo.mask = faceHelper.mask.clone();
            faceInfo.enabled = faceHelper.enabled.clone();
            faceInfo.level = faceHelper.level;
            // Resets the shared level to LEVEL_ONE after reading it, so a capture request is
            // consumed by exactly one frame.
            faceHelper.level = Level.LEVEL_ONE;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < MakeupLiveFeatures.values().length; j++) {
                    isFeatureApplied[i][j] = featureEnabledApplied[i][j];
                }
            }
            // Features listed in changedFeatures are forced off for this frame only, in the local
            // copy; the shared faceHelper flags are left unchanged.
            for (MakeupLiveFeatures changedFeature : changedFeatures) {
                faceInfo.enabled[changedFeature.ordinal()] = false;
            }
        }

        // LEVEL_TWO and LEVEL_FOUR request a "before" capture through faceLandmarkFilter;
        // LEVEL_THREE and LEVEL_FOUR request an "after" capture through faceLandmarkFilterSecond.
        // LEVEL_FOUR requests both.
        boolean beforeRequested = faceInfo.level == Level.LEVEL_TWO || faceInfo.level == Level.LEVEL_FOUR;
        boolean afterRequested  = faceInfo.level == Level.LEVEL_THREE || faceInfo.level == Level.LEVEL_FOUR;
        int captureBefore = (beforeRequested ? 1 : 0);
        boolean captureAfter = true == afterRequested;

        // Object3D and earring preparation runs before renderLock is taken; only the visible flag
        // and the enable flags from the snapshot gate it.
        if (faceInfo.visible && true == faceInfo.enabled[OBJECT3D_ORDINAL]) {
            syncTextures();
        }

        if (faceInfo.visible && true == faceInfo.enabled[earringFeature]) {
            uploadModelTextures();
        }

        // Per-frame filter parameters are pushed under renderLock so they are not changed
        // mid-update by other holders of that lock.
        synchronized (renderLock) {
            this.refreshAndRender();
            if (faceInfo.visible) {
                applyFeatures(captureAfter);
            } else {
                // With no face, the smoothing filters still get hair-dye data and an intensity.
                // When captureAfter is set, hairColorFilter uses the raw smoothData[0] intensity.
                // Otherwise leftStateFilter gets values derived by getSmoothParams from
                // foundationData. In both cases the secondary intensity is 0 unless
                // secondarySmoothEnabled is set.
                if (true == faceInfo.enabled[smoothIndex]) {
                    if (captureAfter) {
                        hairColorFilter.setHairDyeData(hairDyeData[0]);
                    }
                    leftStateFilter.setHairDyeData(hairDyeData[0]);
                }
                if (true == faceInfo.enabled[HAIR_DYE_ORDINAL])
                    hairDyeFilter.updateHairDyeData((hairDyeData[0]));
                if (true == faceInfo.enabled[stickerFeature]) {
                    // With no face, every sticker slot receives one freshly created
                    // LiveDynamicRangeMetadata, not per-face tracking data.
                    LiveDynamicRangeMetadata noFaceDrm = new LiveDynamicRangeMetadata();
                    for (int i = 0; i < 3; i++) {
                        stickerFilters[i].updateStickerData(stickerDatas[i], noFaceDrm);
                    }
                 }
                if (captureAfter ) {
                    hairColorFilter.setSmoothIntensity(smoothData[0].m_intensity);
                    hairColorFilter.setSkinIntensity(secondarySmoothEnabled ? smoothData[0].m_intensity : 0);
                } else {
                    int[] params = getSmoothParams(foundationData, (int) (smoothData[0].m_intensity));
                    leftStateFilter.setSmoothIntensity(params[0]);
                    leftStateFilter.setSkinIntensity(secondarySmoothEnabled ? params[1] : 0);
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

        if (faceInfo.visible) {
            // Eye sub-feature flags are pushed to all three left/right slot pairs whenever any eye
            // feature is on, whether or not that slot has a face.
            for (int i = 0; i < 3; i++) {
                if (true == faceInfo.enabled[eyelinerOrdinal] ||
                        true == faceInfo.enabled[eyeshadowIndex] ||
                        true == faceInfo.enabled[eyelashIndex]) {
                    leftEyeFilters[i].setEyelinerEnabled(faceInfo.enabled[eyelinerOrdinal]);
                    rightEyeFilters[i].setEyelinerEnabled(faceInfo.enabled[eyelinerOrdinal]);

                    leftEyeFilters[i].setEyeshadowEnabled(faceInfo.enabled[eyeshadowIndex]);
                    rightEyeFilters[i].setEyeshadowEnabled(faceInfo.enabled[eyeshadowIndex]);

                    leftEyeFilters[i].setEyelashEnabled(faceInfo.enabled[eyelashIndex]);
                    rightEyeFilters[i].setEyelashEnabled((faceInfo.enabled[eyelashIndex]));
                }
            }

            // hasMetadata is true when any layer in featureMetadataList, mainLayers, postLayers,
            // extraLayers or effectLayers is enabled. It keeps the full chain path alive even when
            // no makeup feature is enabled.
            boolean hasMetadata = false;
            if (featureMetadataList != null) {
                for (CosmeticBaseFilter layer : featureMetadataList) {
                    if (layer.isEnabled()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (mainLayers != null) {
                for (CosmeticBaseFilter layer : mainLayers) {
                    if (layer.isEnabled()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (!hasMetadata && postLayers != null) {
                for (CosmeticBaseFilter layer : postLayers) {
                    if (layer.isEnabled()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (!hasMetadata && extraLayers != null) {
                for (CosmeticBaseFilter layer : extraLayers) {
                    if (layer.isEnabled()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }
            if (!hasMetadata && effectLayers != null) {
                for (CosmeticBaseFilter layer : effectLayers) {
                    if (layer.isEnabled()) {
                        hasMetadata = true;
                        break;
                    }
                }
            }

            boolean hasEyebrow3D;
            boolean hasBronzer;
            boolean hasFaceContour;
            boolean hasFaceArtLayer2;
            boolean hasFaceContourProtect;
            boolean hasBlush3D;
            boolean hasBlush3DProtect;
            boolean hasFaceArt;
            boolean hasCubeEyewear;
            boolean hasEyebrowWarp;
            boolean hasObject3D;

            // Shortcut path: nothing is enabled and no layer is active. The frame is drawn
            // directly into the caller's framebuffer with no intermediate passes.
            if (!faceInfo.enabled[eyeContactFeature] &&
                    !faceInfo.enabled[eyelinerOrdinal] &&
                    !faceInfo.enabled[eyeshadowIndex] &&
                    !faceInfo.enabled[lipstickIndex] &&
                    !faceInfo.enabled[smoothIndex] &&
                    !faceInfo.enabled[lipLinerOrdinal] &&
                    !faceInfo.enabled[blushIndex] &&
                    !faceInfo.enabled[eyelashIndex] &&
                    !faceInfo.enabled[concealerFeature] &&
                    !faceInfo.enabled[foundationFeature] &&
                    !faceInfo.enabled[EYEBROW_WARP_ORDINAL] &&
                    !faceInfo.enabled[EYEBROW_ORDINAL] &&
                    !faceInfo.enabled[teethWhitenIndex] &&
                    !faceInfo.enabled[faceReshapeFeature] &&
                    !faceInfo.enabled[faceDistortionFeature] &&
                    !faceInfo.enabled[OBJECT3D_ORDINAL] &&
                    !faceInfo.enabled[earringFeature] &&
                    !faceInfo.enabled[faceArtFeature] &&
                    !faceInfo.enabled[faceArtLayer2Feature] &&
                    !faceInfo.enabled[stickerFeature] &&
                    !faceInfo.enabled[colorOrdinal] &&
                    !faceInfo.enabled[exposureOrdinal] &&
                    !faceInfo.enabled[HAIR_DYE_ORDINAL] &&
                    !faceInfo.enabled[CUBE_EYEWEAR_ORDINAL] &&
                    !faceInfo.enabled[eyelinerProtectMaskIndex] &&
                    !faceInfo.enabled[eyeshadowProtectMaskIndex] &&
                    !faceInfo.enabled[blush3DProtectMaskIndex] &&
                    !faceInfo.enabled[faceContourProtectMaskIndex] &&
                    !faceInfo.enabled[bronzerIndex] &&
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
                hasFaceArtLayer2 = false;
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
                    for (CosmeticBaseFilter layer : postLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (featureMetadataList != null) {
                    for (CosmeticBaseFilter layer : featureMetadataList) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (captureAfter) {
                    if (true == faceInfo.enabled[smoothIndex]) {
                        filterChain.add(hairColorFilter);
                    }
                } else if (isSmoothEnabled(foundationData, faceInfo.enabled[smoothIndex])) {
                    filterChain.add(leftStateFilter);
                }

                if (true == faceInfo.enabled[concealerFeature]) {
                    for (int i = 0; i < 3; i++) {
                        // faceOrder[i] decides which face's filter is added at each step.
                        // Loops that use it index the filter arrays by face. Loops that use
                        // remapFaceIndex(i) instead index the filter array by i and test the
                        // remapped face.
                        int faceIdx = faceOrder[i];
                        // A face's filter is added only if the face index is below faceCount, the
                        // face is valid, its per-face data is valid, and the feature is applied to
                        // that face.
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && concealerData[faceIdx].is_valid && isFeatureApplied[faceIdx][concealerFeature]) {
                            GPUImageFilter filter = concealerFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                if (true == faceInfo.enabled[foundationFeature]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && foundationData[faceIdx].is_enabled && isFeatureApplied[faceIdx][foundationFeature]) {
                            GPUImageFilter filter = foundationFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                hasBlush3D = false;
                if (true == faceInfo.enabled[blush3DFeature]) {
                    for (int i = 0; i < blush3DFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        // 3D blush also needs a mesh state for that slot. Like most colour
                        // features below, it is skipped for a face where is_mask_detected is set.
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && faceMeshStates[i] != null && isFeatureApplied[faceIdx][blush3DFeature] && !frameInfos[faceIdx].is_mask_detected) {
                            filterChain.add(blush3DFilters[i]);
                            hasBlush3D = true;
                        }
                    }

                    // The shared buffer is allocated only when at least one face uses the feature,
                    // and reallocated only when isValidRegion says it is not usable. All slots
                    // receive the same buffer, including slots that were not added to the chain.
                    if (hasBlush3D) {
                        if (!isValidRegion(blush3DBuffer)) {
                            downsampleUntil(blush3DBuffer, 1, true);
                        }
                        for (int i = 0; i < blush3DFilters.length; i++) {
                            blush3DFilters[i].setBuffer(blush3DBuffer);
                        }
                    }
                }

                hasBlush3DProtect = false;
                if (true == faceInfo.enabled[blush3DProtectMaskIndex]) {
                    for (int i = 0; i < blush3DProtectFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && maskMeshStates[i] != null && isFeatureApplied[faceIdx][blush3DProtectMaskIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            filterChain.add(blush3DProtectFilters[i]);
                            hasBlush3DProtect = true;
                        }
                    }

                    if (hasBlush3DProtect) {
                        if (!isValidRegion(blush3DProtectMaskBuffer)) {
                            downsampleUntil(blush3DProtectMaskBuffer, 1, true);
                        }
                        for (int i = 0; i < blush3DProtectFilters.length; i++) {
                            blush3DProtectFilters[i].setBuffer(blush3DProtectMaskBuffer);
                        }
                    }
                }

                hasBronzer = false;
                if (true == faceInfo.enabled[bronzerIndex]) {
                    applyPendingUpdates();

                    for (int i = 0; i < bronzerFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][bronzerIndex] && !frameInfos[faceIdx].is_mask_detected) {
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
                if (true == faceInfo.enabled[faceContourIndex]) {
                    for (int i = 0; i < faceContourFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][faceContourIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = faceContourFilters[i];
                            filterChain.add(filter);
                            hasFaceContour = true;
                        }
                    }

                    if (hasFaceContour) {
                        if (!isValidRegion(faceContourBuffer)) {
                            downsampleUntil(faceContourBuffer, defaultFilterType, true);
                        }
                        for (int i = 0; i < faceContourFilters.length; i++) {
                            faceContourFilters[i].setBuffer(faceContourBuffer);
                        }
                    }
                }

                hasFaceContourProtect = false;
                if (true == faceInfo.enabled[faceContourProtectMaskIndex]) {
                    for (int i = 0; i < extraFilterSet.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][faceContourProtectMaskIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = extraFilterSet[i];
                            filterChain.add(filter);
                            hasFaceContourProtect = true;
                        }
                    }

                    if (hasFaceContourProtect) {
                        if (!isValidRegion(faceContourProtectMaskBuffer)) {
                            downsampleUntil(faceContourProtectMaskBuffer, defaultFilterType, true);
                        }
                        for (int i = 0; i < extraFilterSet.length; i++) {
                            extraFilterSet[i].setBuffer(faceContourProtectMaskBuffer);
                        }
                    }
                }

                if (true == faceInfo.enabled[blushIndex]) {
                    uploadFaceBitmaps();
                    boolean[] blushTextureReady = new boolean[3];
                    for (int i = 0; i < 3; i++) {
                        // Each blush slot uses its own texture pair when frameReady3 marks it
                        // ready and both ids are not -1. Otherwise it falls back to the shared
                        // sharedTextureA/sharedTextureB pair. A slot with neither pair stays not
                        // ready and is left out of the chain.
                        if (frameReady3[i] && -1 != layerTexturesA[i] && -1 != layerTexturesB[i]) {
                            blushFilters[i].setTextures(layerTexturesA[i], layerTexturesB[i]);
                            blushTextureReady[i] = true;
                        } else if (!frameReady3[i] && -1 != sharedTextureA && -1 != sharedTextureB) {
                            blushFilters[i].setTextures(sharedTextureA, sharedTextureB);
                            blushTextureReady[i] = true;
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        // blushTextureReady is indexed by face index, which matches the slot
                        // indexing of the loop above because blushFilters is also indexed by face
                        // here.
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && blushTextureReady[faceIdx]
                                && isFeatureApplied[faceIdx][blushIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            filterChain.add(blushFilters[faceIdx]);
                        }
                    }
                }

                // Eye contacts are added only once multisampleReady is set.
                if (true == faceInfo.enabled[eyeContactFeature] && multisampleReady) {
                    uploadBitmapTextures();
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        // The per-face cached textures are used when that face's layer is enabled
                        // and its overlay is uploaded. Otherwise the shared eyeContactTextures are
                        // used once sourceUploaded is set. Textures are assigned even for faces
                        // that are not then added to the chain.
                        if (false != layerEnabled[faceIdx] && overlayUploaded[faceIdx]) {
                            eyeContactFilters[faceIdx].setTextures(faceTextureCache[faceIdx]);
                            if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][eyeContactFeature]) {
                                filterChain.add(eyeContactFilters[faceIdx]);
                            }
                        } else if (!layerEnabled[faceIdx] && sourceUploaded) {
                            eyeContactFilters[faceIdx].setTextures(eyeContactTextures);
                            if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][eyeContactFeature]) {
                                filterChain.add(eyeContactFilters[faceIdx]);
                            }
                        }
                    }
                }

                hasFaceArt = false;
                if (true == faceInfo.enabled[faceArtFeature]) {
                    for (int i = 0; i < faceArtFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][faceArtFeature] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = faceArtFilters[i];
                            filterChain.add(filter);
                            hasFaceArt = true;
                        }
                    }

                    if (hasFaceArt) {
                        if (!isValidRegion(faceArtTrackingData)) {
                            downsampleUntil(faceArtTrackingData, sampleMode, true);
                        }
                        for (int i = 0; i < faceArtFilters.length; i++) {
                            faceArtFilters[i].setBuffer(faceArtTrackingData);
                        }
                    }
                }

                if (true == faceInfo.enabled[eyelinerOrdinal] ||
                        true == faceInfo.enabled[eyeshadowIndex] ||
                        true == faceInfo.enabled[eyelashIndex]) {
                    // Eye layers, regions and blur textures are refreshed only when frameReady is
                    // set; without it, no eye filter joins the chain this frame.
                    if (frameReady) {
                        uploadPendingTextures();
                        uploadAlphaMasks();
                        uploadMaskTextures();

                        for (int i = 0; i < 3; i++) {
                            // For each slot and each eye (index 0 is left, 1 is right), the
                            // per-slot textures and rects are used when that slot's ready flag is
                            // set, and otherwise the shared defaults. The three flags are
                            // independent, so one eye can mix per-slot and shared sources.
                            int[] slotAEyeA = layerActive[i][0] ? idsGridA[i] : idsA;
                            int[] slotAEyeB = faceReady2[i][0] ? browLayerTextures[i] : browTextures;
                            int[] slotAMouthA = liplineReady[i][0] ? faceLayerTextures[i] : maskBitmapTextures;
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
                            int[] eye1MouthTextureA = liplineReady[i][1] ? faceLayerTextures[i] : maskBitmapTextures;
                            Rect[] slotCRegionA = layerActive[i][1] ? layerBounds[i] : faceBounds;
                            Rect[] slotCRegionB = faceReady2[i][1] ? faceRectsGrid[i] : faceRect;
                            Rect[] slotCRegionC = liplineReady[i][1] ? faceLayerRects[i] : frameRects;
                            int[][] eye1MouthTextureBlurA = liplineReady[i][1] ? liplineTextureIdsA[i] : frameTextureIdsA;
                            int[][] slotDEyeBlurA = liplineReady[i][1] ? liplineTextureIdsB[i] : frameTextureIdsB;
                            rightEyeFilters[i].setLayerTextures(eye1MouthTextureA[1], slotBEyeB[1], slotBEyeA[1], eye1MouthTextureBlurA[1], slotDEyeBlurA[1]);
                            rightEyeFilters[i].setLayerRects(slotCRegionC[1], slotCRegionB[1], slotCRegionA[1]);
                        }
                        for (int i = 0; i < 3; i++) {
                            int faceIdx = faceOrder[i];
                            // The left and right eye filters of a face are always added as a pair,
                            // when any of eyeliner, eyelash or eyeshadow applies to that face.
                            if (faceIdx < faceCount && faceInfo.mask[faceIdx] && (isFeatureApplied[faceIdx][eyelinerOrdinal] || isFeatureApplied[faceIdx][eyelashIndex] || isFeatureApplied[faceIdx][eyeshadowIndex])) {
                                filterChain.add(leftEyeFilters[faceIdx]);
                                filterChain.add(rightEyeFilters[faceIdx]);
                            }
                        }
                    }
                }

                if (true == faceInfo.enabled[eyelinerProtectMaskIndex] ||
                        true == faceInfo.enabled[eyeshadowProtectMaskIndex]) {
                    if (frameReady) {
                        applyPendingPixels();
                        uploadPendingTexture();

                        // The protect-mask textures and regions are the same for every slot and
                        // both eyes.
                        for (int i = 0; i < 3; i++) {
                            browFilters[i].setMaskTextures(pixelTextureId, uploadTextureId);
                            browStates[i].setMaskTextures(pixelTextureId, uploadTextureId);

                            browFilters[i].setMaskRegions(pixelRect, textureRect);
                            browStates[i].setMaskRegions(pixelRect, textureRect);
                        }

                        for (int i = 0; i < 3; i++) {
                            int faceIdx = faceOrder[i];
                            if (faceIdx < faceCount && faceInfo.mask[faceIdx] && (isFeatureApplied[faceIdx][eyelinerProtectMaskIndex] || isFeatureApplied[faceIdx][eyeshadowProtectMaskIndex])) {
                                filterChain.add(browFilters[faceIdx]);
                                filterChain.add(browStates[faceIdx]);
                            }
                        }
                    }
                }

                if (true == faceInfo.enabled[lipLinerOrdinal]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][lipLinerOrdinal] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = lipLinerFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                if (true == faceInfo.enabled[lipstickIndex]) {
                    boolean hasLipstick = false;
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][lipstickIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = lipstickFilters[faceIdx];
                            filterChain.add(filter);
                            hasLipstick = true;
                        }
                    }

                    // All lipstick slots share one buffer, sized by lipstickParam.
                    if (hasLipstick) {
                        if (!isValidRegion(lipstickBuffer)) {
                            downsampleUntil(lipstickBuffer, lipstickParam, true);
                        }
                        for (int i = 0; i < lipstickFilters.length; i++) {
                            lipstickFilters[i].setBuffer(lipstickBuffer);
                        }
                    }
                }

                if (true == faceInfo.enabled[teethWhitenIndex]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][teethWhitenIndex] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = teethWhitenFilters[faceIdx];
                            filterChain.add(filter);
                        }
                    }
                }

                hasFaceArtLayer2 = false;
                if (true == faceInfo.enabled[faceArtLayer2Feature]) {
                    for (int i = 0; i < extraFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][faceArtLayer2Feature] && !frameInfos[faceIdx].is_mask_detected) {
                            GPUImageFilter filter = extraFilters[i];
                            filterChain.add(filter);
                            hasFaceArtLayer2 = true;
                        }
                    }

                    if (hasFaceArtLayer2) {
                        if (!isValidRegion(faceArtLayer2Buffer)) {
                            downsampleUntil(faceArtLayer2Buffer, sampleMode, true);
                        }
                        for (int i = 0; i < extraFilters.length; i++) {
                            extraFilters[i].setBuffer(faceArtLayer2Buffer);
                        }
                    }
                }

                if (true == faceInfo.enabled[HAIR_DYE_ORDINAL]) {
                    filterChain.add(hairDyeFilter);
                }

                if (true == faceInfo.enabled[faceReshapeFeature]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][faceReshapeFeature]) {
                            filterChain.add(faceReshapeFilters[faceIdx]);
                        }
                    }
                }

                if (true == faceInfo.enabled[faceDistortionFeature]) {
                    uploadBufferTextures();
                    boolean[] distortReady = new boolean[3];
                    for (int i = 0; i < 3; i++) {
                        if (bufferEnabled[i] && -1 != layerTextureA[i] && -1 != layerTextureB[i]) {
                            faceDistortionFilters[i].setTextures(layerTextureA[i], layerTextureB[i]);
                            distortReady[i] = true;
                        } else if (!bufferEnabled[i] && -1 != pixelTextureA && -1 != pixelTextureB) {
                            faceDistortionFilters[i].setTextures(pixelTextureA, pixelTextureB);
                            distortReady[i] = true;
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && distortReady[faceIdx]
                                && isFeatureApplied[faceIdx][faceDistortionFeature]) {
                            filterChain.add(faceDistortionFilters[faceIdx]);
                        }
                    }
                }

                hasEyebrowWarp = false;
                if (true == faceInfo.enabled[EYEBROW_WARP_ORDINAL]) {
                    // Eyebrow warp walks faces 0 to min(3, faceCount) - 1 directly, without
                    // faceOrder. Its filter index is always the face index.
                    for (int i = 0; i < Math.min(3, faceCount); i++) {
                        if (faceInfo.mask[i] && isFeatureApplied[i][EYEBROW_WARP_ORDINAL]) {
                            filterChain.add(eyebrowWarpFilters[i]);
                            hasEyebrowWarp = true;
                        }
                    }

                    // The warp uses two buffers: the colour buffer at scale 1 and the mask buffer
                    // at eyebrowWarpScale. The same scale is passed to the filters so they can map
                    // between the two sizes.
                    if (hasEyebrowWarp) {
                        if (!isValidRegion(eyebrowWarpBuffer)) {
                            downsampleUntil(eyebrowWarpBuffer, 1, false);
                        }
                        if (!isValidRegion(eyebrowWarpMaskBuffer)) {
                            downsampleUntil(eyebrowWarpMaskBuffer, eyebrowWarpScale, true);
                        }
                        for (int i = 0; i < 3; i++) {
                            eyebrowWarpFilters[i].setBuffers(eyebrowWarpBuffer, eyebrowWarpMaskBuffer, eyebrowWarpScale);
                        }
                    }
                }

                hasEyebrow3D = false;
                if (true == faceInfo.enabled[EYEBROW_ORDINAL]) {
                    for (int i = 0; i < 3; i++) {
                        int faceIdx = faceOrder[i];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][EYEBROW_ORDINAL]) {
                            filterChain.add(eyebrow3DFilters[faceIdx]);
                            hasEyebrow3D = true;
                        }
                    }

                    if (hasEyebrow3D) {
                        if (!isValidRegion(eyebrowBuffer)) {
                            downsampleUntil(eyebrowBuffer, lastIndex, true);
                        }
                        for (int i = 0; i < 3; i++) {
                            eyebrow3DFilters[i].setBuffer(eyebrowBuffer);
                        }
                    }
                }

                hasObject3D = false;
                // Earrings are drawn by the Object3D filters, so either flag enables them. The
                // per-face test accepts either feature applied to that face.
                if (true == faceInfo.enabled[OBJECT3D_ORDINAL] ||
                        true == faceInfo.enabled[earringFeature]) {
                    for (int i = 0; i < object3DFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && (isFeatureApplied[faceIdx][OBJECT3D_ORDINAL] || isFeatureApplied[faceIdx][earringFeature])) {
                            filterChain.add(object3DFilters[i]);
                            hasObject3D = true;
                        }
                    }

                    if (hasObject3D) {
                        // The six Object3D buffers are checked and allocated under textureLock, as
                        // a group.
                        synchronized (textureLock) {
                            if (!isValidRegion(object3DMainBuffer)) {
                                downsampleUntil(object3DMainBuffer, defaultFormat, true);
                            }
                            if (!isValidRegion(object3DAuxBuffer)) {
                                downsampleUntil(object3DAuxBuffer, 1, true);
                            }
                            if (!isValidRegion(renderState)) {
                                downsampleUntil(renderState, 1, true);
                            }
                            if (!isValidRegion(object3DExtraBuffer)) {
                                downsampleUntil(object3DExtraBuffer, 1, true);
                            }
                            if (!isValidRegion(object3DOverlayBuffer)) {
                                downsampleUntil(object3DOverlayBuffer, 1, true);
                            }
                            if (!isValidRegion(object3DBlendBuffer)) {
                                downsampleUntil(object3DBlendBuffer, 1, true);
                            }
                        }
                        for (int i = 0; i < object3DFilters.length; i++) {
                            object3DFilters[i].setBuffers(object3DMainBuffer, object3DAuxBuffer, renderState, object3DExtraBuffer, object3DOverlayBuffer, object3DBlendBuffer);
                        }
                    }
                }

                hasCubeEyewear = false;
                if (true == faceInfo.enabled[CUBE_EYEWEAR_ORDINAL]) {
                    prepareCubeEyewear();
                    for (int i = 0; i < cubeEyewearFilters.length; i++) {
                        int faceIdx = remapFaceIndex(i);
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][CUBE_EYEWEAR_ORDINAL]) {
                            filterChain.add(cubeEyewearFilters[i]);
                            hasCubeEyewear = true;
                        }
                    }

                    if (hasCubeEyewear) {
                        if (!isValidRegion(cubeEyewearBuffer)) {
                            downsampleUntil(cubeEyewearBuffer, cubeFormat, true);
                        }
                        for (int i = 0; i < cubeEyewearFilters.length; i++) {
                            cubeEyewearFilters[i].setBuffer(cubeEyewearBuffer);
                        }
                    }
                }

                if (true == faceInfo.enabled[exposureOrdinal]) {
                    filterChain.add(colorAdjustFilter);
                }

                if (true == faceInfo.enabled[stickerFeature]) {
                    releaseBitmapTextures();
                    uploadBlushBitmaps();
                    for (int i = 0; i < 3; i++) {
                        stickerFilters[i].setStickerTextures(blushTextures[i], bitmapTextureIds);
                    }
                    // ref is the highest face index that gets a sticker. Only that face's sticker
                    // uses the mirrored setting; all others are drawn unmirrored. If no face
                    // qualifies, ref stays 0.
                    int ref = 0;
                    for (int slot = 0; slot < 3; slot++) {
                        int faceIdx = faceOrder[slot];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][stickerFeature]) {
                            ref = Math.max(ref, faceIdx);
                        }
                    }
                    for (int slot = 0; slot < 3; slot++) {
                        int faceIdx = faceOrder[slot];
                        if (faceIdx < faceCount && faceInfo.mask[faceIdx] && isFeatureApplied[faceIdx][stickerFeature]) {
                            stickerFilters[faceIdx].setMirrored(faceIdx == ref ? mirrored : false);
                            filterChain.add(stickerFilters[faceIdx]);
                        }
                    }
                }

                if (true == faceInfo.enabled[colorOrdinal]) {
                    filterChain.add(colorFilter);
                }

                if (hasMapTexture) {
                    filterChain.add(mapTextureSet);
                    mapTextureSet.setTexture(inputTextures[0]);
                }

                if (null != mainLayers) {
                    for (CosmeticBaseFilter layer : mainLayers) {
                        if (layer.isEnabled()) {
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
                    for (CosmeticBaseFilter layer : effectLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }

                if (null != extraLayers) {
                    for (CosmeticBaseFilter layer : extraLayers) {
                        if (layer.isEnabled()) {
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
                        currentViewportW = outputWidth;
                        currentViewportH = outputHeight;
                        int remainder = i % 2;
                        if (remainder == 0) {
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
                        GLES20.glViewport(0, 0, outputWidth, outputHeight);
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
                        GLES30.glBlitFramebuffer(0, 0, outputWidth, outputHeight, currentViewportX, currentViewportY, currentViewportW, currentViewportH, GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_NEAREST);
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

            if (!hasFaceArtLayer2) {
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
                for (CosmeticBaseFilter layer : postLayers) {
                    if (layer.isEnabled()) {
                        filterChain.add(layer);
                    }
                }
            }
            if (featureMetadataList != null) {
                for (CosmeticBaseFilter layer : featureMetadataList) {
                    if (layer.isEnabled()) {
                        filterChain.add(layer);
                    }
                }
            }
            if (captureAfter) {
                if (true == faceInfo.enabled[smoothIndex]) {
                    filterChain.add(hairColorFilter);
                }
            } else if (isSmoothEnabled(foundationData, faceInfo.enabled[smoothIndex])) {
                filterChain.add(leftStateFilter);
            }
            // Hair dye, sticker, colour and exposure are all off: the chain is rebuilt from
            // scratch with the same leading steps plus the layer lists.
            if (!faceInfo.enabled[HAIR_DYE_ORDINAL] &&
                    !faceInfo.enabled[stickerFeature] &&
                    !faceInfo.enabled[colorOrdinal] &&
                    !faceInfo.enabled[exposureOrdinal]) {
                filterChain.clear();

                if (captureBefore == 1) {
                    filterChain.add(faceLandmarkFilter);
                }
                if (null != postLayers) {
                    for (CosmeticBaseFilter layer : postLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (featureMetadataList != null) {
                    for (CosmeticBaseFilter layer : featureMetadataList) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (captureAfter) {
                    if (true == faceInfo.enabled[smoothIndex]) {
                        filterChain.add(hairColorFilter);
                    }
                } else if (isSmoothEnabled(foundationData, faceInfo.enabled[smoothIndex])) {
                    filterChain.add(leftStateFilter);
                }
                if (null != mainLayers) {
                    for (CosmeticBaseFilter layer : mainLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (hasMapTexture) {
                    filterChain.add(mapTextureSet);
                    mapTextureSet.setTexture(inputTextures[0]);
                }
                if (null != effectLayers) {
                    for (CosmeticBaseFilter layer : effectLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (null != extraLayers) {
                    for (CosmeticBaseFilter layer : extraLayers) {
                        if (layer.isEnabled()) {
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

                int passCount = filterChain.size();
                for (int i = 0; i < passCount; i++) {
                    int srcTex;
                    if (i == 0) {
                        srcTex = textureId;
                    } else if ((i % 2) == 1) {
                        srcTex = colorTextures[0];
                    } else {
                        srcTex = useAlternateBuffer ? textureId : colorTextures[1];
                    }

                    if (i == passCount - 1) {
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
                if (true == faceInfo.enabled[HAIR_DYE_ORDINAL]) {
                    filterChain.add(hairDyeFilter);
                }
                if (true == faceInfo.enabled[exposureOrdinal]) {
                    filterChain.add(colorAdjustFilter);
                }
                if (true == faceInfo.enabled[stickerFeature]) {
                    uploadBlushBitmaps();
                    stickerFilters[0].setStickerTextures(blushTextures[0], bitmapTextureIds);
                    stickerFilters[0].setMirrored(mirrored);
                    filterChain.add(stickerFilters[0]);
                }
                if (true == faceInfo.enabled[colorOrdinal]) {
                    filterChain.add(colorFilter);
                }
                if (hasMapTexture) {
                    filterChain.add(mapTextureSet);
                    mapTextureSet.setTexture(inputTextures[0]);
                }
                if (null != mainLayers) {
                    for (CosmeticBaseFilter layer : mainLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (null != effectLayers) {
                    for (CosmeticBaseFilter layer : effectLayers) {
                        if (layer.isEnabled()) {
                            filterChain.add(layer);
                        }
                    }
                }
                if (null != extraLayers) {
                    for (CosmeticBaseFilter layer : extraLayers) {
                        if (layer.isEnabled()) {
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

                int passCount = filterChain.size();
                for (int i = 0; i < passCount; i++) {
                    int srcTex;
                    if (i == 0) {
                        srcTex = textureId;
                    } else if ((i % 2) == 1) {
                        srcTex = colorTextures[0];
                    } else {
                        srcTex = useAlternateBuffer ? textureId : colorTextures[1];
                    }

                    if (i == passCount - 1) {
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

        // Comparison: the frame as it came in is drawn again over the view left of the position.
        if (comparing) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lastFrameBuffer.get(0));
            GLES20.glViewport(viewport.get(0), viewport.get(1), viewport.get(2), viewport.get(3));
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(viewport.get(0), viewport.get(1), (int) (viewport.get(2) * comparisonPosition), viewport.get(3));
            basePassThroughFilter.onDraw(inputTextures[0], cubeBuffer, textureCubeBuffer);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }

        // Publishes the "before" frame under leftLock and wakes every waiter. When there is no
        // face, the frame's data is set to null so waiters can tell that no face was present.
        // leftReady is set before notifyAll so a waiter that checks the flag does not miss the
        // signal.
        if (captureBefore == 1) {
            synchronized (leftLock) {
                leftFrame = faceLandmarkFilter.getFrame();
                if (!faceInfo.visible) {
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
                if (!faceInfo.visible) {
                    rightFrame.data = null;
                }
                rightReady = true;
                rightLock.notifyAll();
            }
        }
    }
    private ArrayList<Integer> featureTextureIds;
    List<CosmeticBaseFilter> mainLayers;
    private final Object bitmapLock4 = new Object();

    /**
     * Copies an ARGB_8888 pixel buffer into the blush bitmap for faceIndex and slot, then tells
     * that face's sticker filter. The buffer must hold at least width * height * 4 bytes, for example 256
     * x 128 needs 131072.
     */
    public final void uploadPixels(ByteBuffer pixels, int width, int height, int slot, int faceIndex) {
        synchronized (bitmapLock3) {
            int min;
            // Slot indices above 3 all fold into slot 3, so a caller passing 5 overwrites slot 3.
            min = Math.min(slot, 3);
            // The slot is marked dirty before the copy; both happen under bitmapLock3, so a reader
            // taking that lock never sees the flag without the new pixels.
            blushDirty[faceIndex][min] = true;
            Bitmap bitmap = blushBitmaps[faceIndex][min];
            // A new bitmap is made only when none exists or the size changed; otherwise the
            // existing one is reused to avoid an allocation per frame.
            if (bitmap == null || width != bitmap.getWidth() || height != blushBitmaps[faceIndex][min].getHeight()) {
                blushBitmaps[faceIndex][min] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // Rewinding lets the same buffer be passed again after an earlier read moved its
            // position; copyPixelsFromBuffer reads from the current position.
            pixels.rewind();
            blushBitmaps[faceIndex][min].copyPixelsFromBuffer(pixels);
            stickerFilters[faceIndex].onBitmapUpdated(blushBitmaps[faceIndex][min].getWidth(), blushBitmaps[faceIndex][min].getHeight(), min);
        }
    }

    /**
     * Layer changes go through the filter's queue so they are applied on the thread that runs
     * queued work rather than on the caller's thread.
     */
    public final void setOutputFilters(List<CosmeticBaseFilter> list) {
        runOnDraw(() -> effectLayers = replaceLayers(effectLayers, list));
    }

    /**
     * Plugins drawn before the make-up, right after the head filters.
     */
    public final void setBeforeMakeupPlugins(List<CosmeticBaseFilter> list) {
        runOnDraw(() -> featureMetadataList = replaceLayers(featureMetadataList, list));
    }

    public final void clearBeforeMakeupPlugins() {
        setBeforeMakeupPlugins(Collections.emptyList());
    }

    /**
     * Plugins drawn on the made-up frame, before the output filters.
     */
    public final void setAfterMakeupPlugins(List<CosmeticBaseFilter> list) {
        runOnDraw(() -> mainLayers = replaceLayers(mainLayers, list));
    }

    public final void clearAfterMakeupPlugins() {
        setAfterMakeupPlugins(Collections.emptyList());
    }

    /**
     * On the GL thread: the layers that leave are destroyed, the new ones initialized at the output size.
     */
    private List<CosmeticBaseFilter> replaceLayers(List<CosmeticBaseFilter> old, List<CosmeticBaseFilter> list) {
        if (old != null) {
            for (CosmeticBaseFilter layer : old) {
                if (!list.contains(layer)) {
                    layer.destroy();
                }
            }
        }
        for (CosmeticBaseFilter layer : list) {
            if (!layer.isInitialized()) {
                layer.init();
                layer.onOutputSizeChanged(outputWidth, outputHeight);
            }
        }
        return new ArrayList<>(list);
    }

    /**
     * Replaces all model bundles. Ids held by the old data are only collected here for release
     * later, and the new bundles are turned into per-object data and texture slots keyed by image
     * name.
     */
    public final void updateModels(List<LiveModelBundle> list) {
        synchronized (bundleLock) {
            TextureSlot textureSlot;
            int textureId;
            // Collect the ids held by the previous models before they are dropped
            for (Map<String, TextureSlot> mapVari : mapList) {
                for (String key : mapVari.keySet()) {
                    textureSlot = mapVari.get(key);
                    // A slot can be null when the name belongs to an HDR environment texture, and
                    // -1 means no texture has been created yet, so neither adds an id.
                    textureId = (textureSlot != null) ? textureSlot.textureId : -1;
                    if (textureId != -1) {
                        featureTextureIds.add(textureId);
                    }
                }
            }

            for (Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> mapVari : hdrTextureMaps) {
                for (String key : mapVari.keySet()) {
                    CLMakeupLive3DFilter.Live3DHDRTextureData hdrData = mapVari.get(key);
                    textureId = (hdrData != null) ? hdrData.texture_id : -1;
                    if (textureId != -1) {
                        hdrTextureIds.add(textureId);
                    }
                }
            }

            // A null entry stands for a bundle that had no models or no bitmaps, so it has no
            // buffers to release.
            for (CLMakeupLive3DFilter.FaceMeshState[] mVari : modelArrays) {
                if (mVari == null) {
                    continue;
                }
                for (CLMakeupLive3DFilter.FaceMeshState faceMeshState : mVari) {
                    vertexBufferIds.add(faceMeshState.primaryBufferIds[0]);
                    vertexBufferIds.add(faceMeshState.secondaryBufferIds[0]);
                }
            }
            this.modelArrays.clear();
            this.mapList.clear();
            this.hdrTextureMaps.clear();
            // Cleared first so that a list where no bundle yields a valid model leaves hasUpdates
            // false.
            this.hasUpdates = false;
            for (LiveModelBundle bundleVari : list) {

                List<LiveObject3DModel> liveModels = bundleVari.models;
                Map<String, Bitmap> bitmaps = bundleVari.textures;
                Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextureVats = bundleVari.hdrTextures;
                boolean isUpdate = false;
                // A null entry keeps modelArrays aligned by position with the input bundles. A
                // bundle whose models are all invalid adds nothing, so that alignment holds only
                // in the null case.
                if (liveModels == null || bitmaps == null) {
                    modelArrays.add(null);
                } else {
                    int modelsLength = liveModels.size();
                    if (modelsLength != 0) {
                        // Positions of the usable models. Later indices i4 count only these, so
                        // for models [valid, null, valid] object 1 is input model 2.
                        List<Integer> integerList = new ArrayList<>();

                        LiveObject3DModel liveModelVari;
                        for (int i2 = 0; i2 < modelsLength; i2++) {
                            liveModelVari = liveModels.get(i2);
                            if (liveModelVari != null && liveModelVari.IsValid()) {
                                integerList.add(i2);
                            }
                        }
                        modelsLength = integerList.size();
                        if (modelsLength != 0) {
                            Map<String, TextureSlot> result = new HashMap<>();
                            Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrMap = new HashMap<>();
                            CLMakeupLive3DFilter.FaceMeshState[] mVarVari = new CLMakeupLive3DFilter.FaceMeshState[modelsLength];
                            String str;
                            for (int i4 = 0; i4 < modelsLength; i4++) {
                                LiveObject3DModel objectModel = liveModels.get(integerList.get(i4));
                                if (objectModel.IsUseAmbientTexture()) {
                                    str = objectModel.ambient_data.texture_image;
                                    // One slot per image name, shared by every object using it;
                                    // objectIndices records which objects bind it. The kind comes
                                    // from the first use, so a name later used as another type
                                    // keeps its first kind.
                                    if (!result.containsKey(str)) {
                                        result.put(str, new TextureSlot(bitmaps.get(str), TextureType.ambient));
                                    }
                                    result.get(str).objectIndices.add(i4);
                                }
                                if (objectModel.IsUseDiffuseTexture()) {
                                    str = objectModel.diffuse_data.texture_image;
                                    if (!result.containsKey(str)) {
                                        result.put(str, new TextureSlot(bitmaps.get(str), TextureType.diffuse));
                                    }
                                    result.get(str).objectIndices.add(i4);
                                }
                                if (objectModel.IsUseSpecularTexture()) {
                                    str = objectModel.specular_data.texture_image;
                                    if (!result.containsKey(str)) {
                                        result.put(str, new TextureSlot(bitmaps.get(str), TextureType.specular));
                                    }
                                    result.get(str).objectIndices.add(i4);
                                }
                                if (objectModel.IsUseEnvironmentTexture()) {
                                    str = objectModel.environment_data.texture_image;
                                    // HDR environment images are kept in the separate HDR map, and
                                    // a null entry under the same name in the slot map still
                                    // reserves that name.
                                    if (str.endsWith(".hdr")) {
                                        if (!hdrMap.containsKey(str)) {
                                            result.put(str, null);
                                            hdrMap.put(str, hdrTextureVats.get(str));
                                        }
                                        // The HDR entry comes from the bundle's hdrTextures map,
                                        // which must have an entry for every .hdr name used, or
                                        // this line gets null.
                                        hdrMap.get(str).object_indices.add(i4);
                                    } else {
                                        if (!result.containsKey(str)) {
                                            result.put(str, new TextureSlot(bitmaps.get(str), TextureType.environment));
                                        }
                                        result.get(str).objectIndices.add(i4);
                                    }
                                }
                                if (objectModel.IsUseNormalMapTexture()) {
                                    str = objectModel.normal_map_data.texture_image;
                                    if (!result.containsKey(str)) {
                                        result.put(str, new TextureSlot(bitmaps.get(str), TextureType.normalMap));
                                    }
                                    result.get(str).objectIndices.add(i4);
                                }
                                if (objectModel.IsUseOrmTexture()) {
                                    str = objectModel.orm_data.texture_image;
                                    if (!result.containsKey(str)) {
                                        result.put(str, new TextureSlot(bitmaps.get(str), TextureType.orm));
                                    }
                                    result.get(str).objectIndices.add(i4);
                                }
                                // Tangents are built before the object data is read, because
                                // tangent_array is one of the arrays passed in.
                                objectModel.SetTangentArray();
                                CLMakeupLive3DFilter.FaceMeshState color = new CLMakeupLive3DFilter.FaceMeshState(
                                        objectModel.vertex_array, objectModel.normal_array, objectModel.texcoord_array, objectModel.tangent_array,
                                        objectModel.ambient_data.color, objectModel.diffuse_data.color, objectModel.specular_data.color,
                                        objectModel.dissolve, objectModel.transmission_filter, objectModel.environment_mode,
                                        objectModel.environment_intensity, objectModel.environment_tile_x, objectModel.environment_tile_y,
                                        objectModel.earring_matrix_index, objectModel.isPBR, objectModel.exposure,
                                        objectModel.hori_orien, objectModel.vert_orien, objectModel.is_enable_mirror_hdr,
                                        objectModel.isGem, objectModel.gem_center_x, objectModel.gem_center_y,
                                        objectModel.gem_center_z, objectModel.gem_pos_scale_x, objectModel.gem_pos_scale_y,
                                        objectModel.gem_pos_scale_z, objectModel.gem_pos_shift_x, objectModel.gem_pos_shift_y,
                                        objectModel.gem_pos_shift_z, objectModel.gem_absorption, objectModel.gem_bounces,
                                        objectModel.gem_color_x, objectModel.gem_color_y, objectModel.gem_color_z,
                                        objectModel.gem_dispersion, objectModel.gem_ior, objectModel.fresnel_intensity,
                                        objectModel.isSmallGem, objectModel.bloom_scale, objectModel.bloom_intensity,
                                        objectModel.brdf_lut_width, objectModel.brdf_lut_height, objectModel.m_brdf_texture_buffer,
                                        objectModel.small_gem_norm_width, objectModel.small_gem_norm_height, objectModel.m_small_gem_norm_texture_buffer,
                                        objectModel.small_gem_pos_width, objectModel.small_gem_pos_height, objectModel.m_small_gem_pos_texture_buffer
                                );
                                mVarVari[i4] = color;
                            }
                            modelArrays.add(mVarVari);
                            mapList.add(result);
                            hdrTextureMaps.add(hdrMap);
                            // The bundle's texture map is emptied once its bitmaps have moved into
                            // the slots, so the caller's map is changed by this call.
                            bitmaps.clear();
                            isUpdate = true;
                        }
                    }
                }
                if (isUpdate) {
                    this.hasUpdates = true;
                }
            }
        }
    }
    private boolean mirrored;
    List<CosmeticBaseFilter> postLayers;
    List<CosmeticBaseFilter> extraLayers;
    List<CosmeticBaseFilter> effectLayers;
    private final Object leftLock;
    private boolean leftReady;
    private boolean rightReady;
    private Bitmap maskBitmap2;
    private int[] bufferIds;
    private CLMakeupLive3DFilter.FaceMeshState[] objectRenderData;
    private CLMakeupLive3DFilter.FaceMeshState[] secondaryObjectRenderData;
    private boolean isFrontCamera;

    public final void setLive3DObjects(List<LiveObject3DModel> models, Map<String, Bitmap> textureBitmaps,
            List<LiveObject3DModel> secondaryModels, CLMakeupLive3DFilter.Object3DEyewearGlassInfo glassInfo,
            CLMakeupLive3DFilter.Object3DEyewearSetting setting, int index,
            Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextures) {
        if (models == null)
            return;
        int modelCount = models.size();
        if (modelCount == 0)
            return;
        // secondaryModels is dereferenced without a null check, so callers must pass an empty list
        // rather than null when there are no secondary objects.
        int secondaryCount = secondaryModels.size();

        ArrayList<Integer> validIndices = new ArrayList<>();
        for (int i = 0; i < modelCount; ++i) {
            LiveObject3DModel model = models.get(i);
            if (model != null && model.IsValid())
                validIndices.add(i);
        }
        ArrayList<Integer> validSecondaryIndices = new ArrayList<>();
        for (int i = 0; i < secondaryCount; ++i) {
            LiveObject3DModel model = secondaryModels.get(i);
            if (model != null && model.IsValid())
                validSecondaryIndices.add(i);
        }
        // Render data is indexed by position among valid models, not by position in the input
        // list; with models [valid, null, valid] the two objects get indices 0 and 1.
        int validCount = validIndices.size();
        int validSecondaryCount = validSecondaryIndices.size();
        // An all-invalid primary list leaves the previous objects, textures and eyewear settings
        // untouched.
        if (validCount == 0)
            return;

        // The whole rebuild runs under textureLock, so a reader holding the same lock never sees
        // render data and texture maps that belong to different model sets.
        synchronized (textureLock) {
            objectRenderData = new CLMakeupLive3DFilter.FaceMeshState[validCount];
            // Reset so that a call with no valid secondary models drops the old secondary render
            // data instead of leaving it in place.
            secondaryObjectRenderData = null;
            if (validSecondaryCount > 0)
                secondaryObjectRenderData = new CLMakeupLive3DFilter.FaceMeshState[validSecondaryCount];
            sceneIndex = index;

            // Collect the texture ids created for the previous objects.
            for (String key : textureEntries.keySet()) {
                int textureId;
                // HDR environment images are stored in textureEntries with a null slot, so their
                // id must come from hdrTextureMap; reading slot.textureId here would throw.
                if (key.endsWith(".hdr")) {
                    textureId = hdrTextureMap.get(key).texture_id;
                } else {
                    textureId = textureEntries.get(key).textureId;
                }
                if (textureId == -1)
                    continue;
                pendingTextureIds.add(textureId);
            }
            textureEntries.clear();
            hdrTextureMap.clear();

            for (int i = 0; i < validCount; ++i) {
                LiveObject3DModel model = models.get(validIndices.get(i));
                if (model.IsUseAmbientTexture()) {
                    String image = model.ambient_data.texture_image;
                    if (!textureEntries.containsKey(image))
                        textureEntries.put(image, new TextureSlot(textureBitmaps.get(image), TextureType.ambient));
                    textureEntries.get(image).objectIndices.add(i);
                }
                // Only the object that first registers a diffuse texture receives its bitmap.
                Bitmap diffuseBitmap = null;
                if (model.IsUseDiffuseTexture()) {
                    String image = model.diffuse_data.texture_image;
                    if (!textureEntries.containsKey(image)) {
                        TextureSlot slot = new TextureSlot(textureBitmaps.get(image), TextureType.diffuse);
                        diffuseBitmap = slot.bitmap;
                        textureEntries.put(image, slot);
                    }
                    textureEntries.get(image).objectIndices.add(i);
                }
                if (model.IsUseSpecularTexture()) {
                    String image = model.specular_data.texture_image;
                    if (!textureEntries.containsKey(image))
                        textureEntries.put(image, new TextureSlot(textureBitmaps.get(image), TextureType.specular));
                    textureEntries.get(image).objectIndices.add(i);
                }
                if (model.IsUseEnvironmentTexture()) {
                    String image = model.environment_data.texture_image;
                    // HDR environment maps are described by hdrTextures rather than textureBitmaps
                    // and keep their own object index list.
                    if (image.endsWith(".hdr")) {
                        if (!hdrTextureMap.containsKey(image)) {
                            CLMakeupLive3DFilter.Live3DHDRTextureData data = hdrTextures.get(image);
                            // The null placeholder keeps the HDR key in textureEntries so the
                            // cleanup loop above still finds it on the next call.
                            textureEntries.put(image, null);
                            hdrTextureMap.put(image, data);
                        }
                        // If hdrTextures has no entry for this image, data is null and this line
                        // throws.
                        hdrTextureMap.get(image).object_indices.add(i);
                    } else {
                        if (!textureEntries.containsKey(image))
                            textureEntries.put(image, new TextureSlot(textureBitmaps.get(image), TextureType.environment));
                        textureEntries.get(image).objectIndices.add(i);
                    }
                }
                if (model.IsUseNormalMapTexture()) {
                    String image = model.normal_map_data.texture_image;
                    if (!textureEntries.containsKey(image))
                        textureEntries.put(image, new TextureSlot(textureBitmaps.get(image), TextureType.normalMap));
                    textureEntries.get(image).objectIndices.add(i);
                }
                if (model.IsUseOrmTexture()) {
                    String image = model.orm_data.texture_image;
                    if (!textureEntries.containsKey(image))
                        textureEntries.put(image, new TextureSlot(textureBitmaps.get(image), TextureType.orm));
                    textureEntries.get(image).objectIndices.add(i);
                }
                // Tangents must be filled before vertex data is captured, since tangent_array is
                // passed to the render data below.
                model.SetTangentArray();
                objectRenderData[i] = new CLMakeupLive3DFilter.FaceMeshState(model.vertex_array, model.normal_array,
                        model.texcoord_array, model.tangent_array, model.ambient_data.color,
                        model.diffuse_data.color, model.specular_data.color, model.dissolve,
                        model.transmission_filter, model.environment_mode, model.environment_intensity,
                        model.environment_tile_x, model.environment_tile_y, model.is_lens, diffuseBitmap, model.isPBR,
                        model.exposure, model.hori_orien, model.vert_orien, model.is_enable_mirror_hdr,
                        model.isGem, model.gem_center_x, model.gem_center_y, model.gem_center_z,
                        model.gem_pos_scale_x, model.gem_pos_scale_y, model.gem_pos_scale_z,
                        model.gem_pos_shift_x, model.gem_pos_shift_y, model.gem_pos_shift_z,
                        model.gem_absorption, model.gem_bounces, model.gem_color_x, model.gem_color_y,
                        model.gem_color_z, model.gem_dispersion, model.gem_ior, model.fresnel_intensity,
                        model.isSmallGem, model.bloom_scale, model.bloom_intensity, model.brdf_lut_width,
                        model.brdf_lut_height, model.m_brdf_texture_buffer, model.small_gem_norm_width,
                        model.small_gem_norm_height, model.m_small_gem_norm_texture_buffer,
                        model.small_gem_pos_width, model.small_gem_pos_height,
                        model.m_small_gem_pos_texture_buffer);
            }
            for (int i = 0; i < validSecondaryCount; ++i) {
                LiveObject3DModel model = secondaryModels.get(validSecondaryIndices.get(i));
                // Secondary objects use the shorter constructor without tangents, PBR or gem
                // parameters.
                secondaryObjectRenderData[i] = new CLMakeupLive3DFilter.FaceMeshState(model.vertex_array,
                        model.normal_array, model.texcoord_array, model.ambient_data.color, model.diffuse_data.color,
                        model.specular_data.color, model.dissolve, model.transmission_filter,
                        model.environment_mode, model.environment_intensity, model.environment_tile_x,
                        model.environment_tile_y);
            }
            filtersReady = true;
            object3DValid = true;
            // Null glass info or setting keeps the previously set value and flag instead of
            // clearing it.
            if (glassInfo != null) {
                eyewearGlassInfo = glassInfo;
                eyewearGlassSet = true;
            }
            if (setting != null) {
                eyewearSetting = setting;
                eyewearSettingSet = true;
            }
            // The caller's bitmap map is emptied; bitmaps stay reachable only through the texture
            // slots and render data.
            textureBitmaps.clear();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // No-op when the requested viewport size matches the current backing dimensions.
        if (viewWidth == width && viewHeight == height)
            return;

        viewWidth = width;
        viewHeight = height;
        super.onOutputSizeChanged(width, height);

        // Framebuffers are released and recreated before the output texture so every target
        // matches the new size.
        releaseFrameBuffers();
        createFramebuffers();

        // Old input textures are deleted and the field nulled before createOutputTexture allocates
        // replacements at the new size.
        if (inputTextures != null) {
            GLES20.glDeleteTextures(inputTextures.length, inputTextures, 0);
            inputTextures = null;
        }
        createOutputTexture();

        // The per-face filter arrays are assumed to hold at least three entries; the other arrays
        // are sized by their own length.
        for (int i = 0; i < 3; ++i) {
            eyeContactFilters[i].onOutputSizeChanged(width, height);
            leftEyeFilters[i].onOutputSizeChanged(width, height);
            rightEyeFilters[i].onOutputSizeChanged(width, height);
            browFilters[i].onOutputSizeChanged(width, height);
            browStates[i].onOutputSizeChanged(width, height);
            lipstickFilters[i].onOutputSizeChanged(width, height);
            lipLinerFilters[i].onOutputSizeChanged(width, height);
            teethWhitenFilters[i].onOutputSizeChanged(width, height);
            blushFilters[i].onOutputSizeChanged(width, height);
            concealerFilters[i].onOutputSizeChanged(width, height);
            foundationFilters[i].onOutputSizeChanged(width, height);
            faceReshapeFilters[i].onOutputSizeChanged(width, height);
            faceDistortionFilters[i].onOutputSizeChanged(width, height);
            eyebrow3DFilters[i].onOutputSizeChanged(width, height);
            eyebrowWarpFilters[i].onOutputSizeChanged(width, height);
            stickerFilters[i].onOutputSizeChanged(width, height);
            blush3DProtectFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < object3DFilters.length; ++i) {
            object3DFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < cubeEyewearFilters.length; ++i) {
            cubeEyewearFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < blush3DFilters.length; ++i){
            blush3DFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < faceArtFilters.length; ++i){
            faceArtFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < extraFilters.length; ++i){
            extraFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < faceContourFilters.length; ++i) {
            faceContourFilters[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < extraFilterSet.length; i++){
            extraFilterSet[i].onOutputSizeChanged(width, height);
        }
        for (int i = 0; i < bronzerFilters.length; i++){
            bronzerFilters[i].onOutputSizeChanged(width, height);
        }
        exposureFilter.onOutputSizeChanged(width, height);
        leftStateFilter.onOutputSizeChanged(width, height);

        hairColorFilter.onOutputSizeChanged(width, height);
        colorFilter.onOutputSizeChanged(width, height);
        colorAdjustFilter.onOutputSizeChanged(width, height);
        faceLandmarkFilter.onOutputSizeChanged(width, height);
        faceLandmarkFilterSecond.onOutputSizeChanged(width, height);
        colorPipeline.onOutputSizeChanged(width, height);
        mapTextureSet.onOutputSizeChanged(width, height);
        alignDisplayFilter.onOutputSizeChanged(width, height);
        // Layer lists may be null until one has been queued, so each is checked before use.
        if (featureMetadataList != null) {
            for (CosmeticBaseFilter layer : featureMetadataList) {
                layer.onOutputSizeChanged(width, height);
            }
        }
        if (mainLayers != null) {
            for (CosmeticBaseFilter layer : mainLayers) {
                layer.onOutputSizeChanged(width, height);
            }
        }
        if (postLayers != null) {
            for (CosmeticBaseFilter layer : postLayers) {
                layer.onOutputSizeChanged(width, height);
            }
        }
        if (effectLayers != null) {
            for (CosmeticBaseFilter layer : effectLayers) {
                layer.onOutputSizeChanged(width, height);
            }
        }
        if (extraLayers != null) {
            for (CosmeticBaseFilter layer : extraLayers) {
                layer.onOutputSizeChanged(width, height);
            }
        }
        // Filter release runs last, after every child filter has received the new size.
        releaseFilters();
    }

    public final void setMirrored(boolean mirror) {
        mirrored = mirror;
    }

    public final void setMakeupTextures(int[] objIds) {
        for (int i = 0; i < 3; ++i) {
            foundationFilters[i].setTextures(objIds);
        }
    }

    /**
     * skipClear is not used: the layers that leave are always destroyed.
     */
    public final void setHeadFilters(List<CosmeticBaseFilter> list, boolean skipClear) {
        if (list == null)
            return;
        // The list is applied on the draw thread through runOnDraw rather than immediately, so GL
        // work stays on that thread.
        runOnDraw(() -> postLayers = replaceLayers(postLayers, list));
    }

    /**
     * Blocks until both lighting frames are published and returns them as [first, second]; for any
     * target other than LEVEL_FOUR it returns null at once.
     */
    public final LightingFilter.Frame[] waitForFrames(int renderTarget) {
        LightingFilter.Frame[] lightingFrames = new LightingFilter.Frame[2];
        try {
            if (renderTarget == Level.LEVEL_FOUR) {
                // Wait until the first frame has been published.
                synchronized (leftLock) {
                    // A single if, not a loop, guards each wait, so a spurious wakeup returns
                    // whatever frame is currently stored.
                    if (!leftReady)
                        leftLock.wait();
                    // Clearing the flag consumes the frame, so the next call waits for a fresh
                    // one.
                    leftReady = false;
                    lightingFrames[0] = leftFrame;
                }
                // Wait until the second frame has been published.
                synchronized (rightLock) {
                    if (!rightReady)
                        rightLock.wait();
                    rightReady = false;
                    lightingFrames[1] = rightFrame;
                    return lightingFrames;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt status is restored so callers can still see the interruption; null is
            // returned as on the other early exits.
            Thread.currentThread().interrupt();
            return null;
        }
        return null;
    }

    public final void setBeautyIntensity(final float intensity) {
        // The intensity is applied on the draw thread through runOnDraw.
        runOnDraw(new BeautyIntensityTask(this, intensity));
    }
    private boolean eyeMetadataValid;
    private boolean lipMetadataValid;
    private boolean[][] featureEnabledApplied;
    private int sampleMode;
    private int lipstickParam;
    private int defaultFilterType;
    private int eyebrowWarpScale;
    private int lastIndex;
    private int defaultFormat;
    private int cubeFormat;
    private LightingFilter.LightingEyeInfo[] eyeInfos;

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
                PointF leftEyeCenter = eyeInfo.leftEyeCenter;
                PointF detectedLeftEyeCenter = eyeContact[j].m_left_eye_info.eye_center_in_image;
                leftEyeCenter.x = detectedLeftEyeCenter.x;
                leftEyeCenter.y = detectedLeftEyeCenter.y;
                PointF rightEyeCenter = eyeInfo.rightEyeCenter;
                PointF detectedRightEyeCenter = eyeContact[j].m_right_eye_info.eye_center_in_image;
                rightEyeCenter.x = detectedRightEyeCenter.x;
                rightEyeCenter.y = detectedRightEyeCenter.y;
                eyeInfo.irisRadius = eyeContact[j].m_iris_radius_in_image;
            }
            synchronized (featureLock) {
                // The mask is cloned so that later changes to the caller's array do not reach the
                // shared state.
                this.faceHelper.mask = faceDetected2.clone();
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
            this.concealerFilters[i2].setRenderIndex(index);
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
            FaceArtLayerFilter[] extraMakeupFilterArr = this.extraFilters;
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
    public final void setTailFilters(final List<CosmeticBaseFilter> queue) {
        if (queue == null) {
            return;
        }
        runOnDraw(() -> extraLayers = replaceLayers(extraLayers, queue));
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
    private int maxFaceCount;
    private boolean featureSetDirty;
    private GPUImageFilter basePassThroughFilter;
    private volatile boolean comparisonEnabled;
    private volatile float comparisonPosition = 0.5f;
    private boolean bitmapUpdated;
    private boolean needsBitmapUpload;
    private boolean textureUpdated;
    private boolean[] faceTextureDirty;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private boolean hasMapTexture;
    private boolean renderReady;
    private boolean secondarySmoothEnabled;
    private boolean alignDisplayEnabled;
    private boolean lock;
    private int object3DTextureId;
    private boolean object3DLoaded;
    private boolean object3DVisible;
    private boolean texturesChanged;
    private boolean featuresChanged;
    private boolean facesChanged;
    private boolean sizeChanged;
    private boolean modeChanged;
    private boolean eyewearModelReady;
    private boolean segmentationDirty;
    private boolean segmentationEnabled;
    private int earringSlotCount;
    private boolean stickerLoaded;
    private boolean stickerVisible;
    private Bitmap stickerImage;
    private CLStickerLiveFilter.StickerData stickerInfo;
    private int[] stickerTextureId;
    private int[] stickerMaskTextureId;
    private final Object stickerLock;
    private int cubeTextureId;
    private boolean cubeReady;
    private CLMakeupLive3DFilter.FaceMeshState cubeModel;
    private int scaleC;
    private CLMakeupLive3DFilter.FaceMeshState[] cubeFaceMeshes;
    private boolean outputInitialized;

    /** Live options: whether the faces are drawn ordered by size. */
    private static final class LiveSettings {
        boolean sortFaces;
    }

    /** Gives each eyewear filter the mesh of the face it draws on. */
    private void prepareCubeEyewear() {
        for (int i = 0; i < cubeEyewearFilters.length; i++) {
            cubeEyewearFilters[i].setFaceMesh(cubeFaceMeshes[remapFaceIndex(i)]);
        }
    }

    /** Takes a list of layers in on the draw thread (primary or secondary), initialising the new ones. */
    private static final class LoadPrimaryItemsTask implements Runnable {
        private final CLMakeupLiveFilter filter;
        private final List<CosmeticBaseFilter> items;

        LoadPrimaryItemsTask(CLMakeupLiveFilter filter, List<CosmeticBaseFilter> items) {
            this.filter = filter;
            this.items = items;
        }

        @Override
        public void run() {
            filter.primaryItems = filter.replaceLayers(filter.primaryItems, items);
        }
    }

    private static final class LoadSecondaryItemsTask implements Runnable {
        private final CLMakeupLiveFilter filter;
        private final List<CosmeticBaseFilter> items;

        LoadSecondaryItemsTask(CLMakeupLiveFilter filter, List<CosmeticBaseFilter> items) {
            this.filter = filter;
            this.items = items;
        }

        @Override
        public void run() {
            filter.secondaryItems = filter.replaceLayers(filter.secondaryItems, items);
        }
    }

    /** Destroys a list of layers on the draw thread and drops it. */
    private static final class ReleasePrimaryItemsTask implements Runnable {
        private final CLMakeupLiveFilter filter;

        ReleasePrimaryItemsTask(CLMakeupLiveFilter filter) {
            this.filter = filter;
        }

        @Override
        public void run() {
            filter.primaryItems = filter.replaceLayers(filter.primaryItems, new ArrayList<>());
        }
    }

    private static final class ReleaseSecondaryItemsTask implements Runnable {
        private final CLMakeupLiveFilter filter;

        ReleaseSecondaryItemsTask(CLMakeupLiveFilter filter) {
            this.filter = filter;
        }

        @Override
        public void run() {
            filter.secondaryItems = filter.replaceLayers(filter.secondaryItems, new ArrayList<>());
        }
    }

    /** Turns the buffered (multisample) drawing of the main layers on or off on the draw thread. */
    private static final class SetProcessingEnabledTask implements Runnable {
        private final CLMakeupLiveFilter filter;
        private final boolean enabled;

        SetProcessingEnabledTask(CLMakeupLiveFilter filter, boolean enabled) {
            this.filter = filter;
            this.enabled = enabled;
        }

        @Override
        public void run() {
            filter.renderReady = enabled;
        }
    }

    /** Sets the smoothing intensity of both smoothing filters on the draw thread. */
    private static final class BeautyIntensityTask implements Runnable {
        private final CLMakeupLiveFilter filter;
        private final float intensity;

        BeautyIntensityTask(CLMakeupLiveFilter filter, float intensity) {
            this.filter = filter;
            this.intensity = intensity;
        }

        @Override
        public void run() {
            filter.leftStateFilter.setSmoothIntensity(intensity);
            filter.hairColorFilter.setSmoothIntensity(intensity);
        }
    }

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
        browFilters = null;
        browStates = null;
        blushFilters = null;
        blush3DFilters = null;
        blush3DProtectFilters = null;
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
        extraFilters = null;
        eyebrow3DFilters = null;
        eyebrowWarpFilters = null;
        faceContourFilters = null;
        extraFilterSet = null;
        stickerFilters = null;
        cubeEyewearFilters = null;
        leftStateFilter = null;
        hairColorFilter = null;
        exposureFilter = null;
        colorFilter = null;
        basePassThroughFilter = null;
        faceLandmarkFilter = null;
        faceLandmarkFilterSecond = null;
        hairFilter = null;
        alignDisplayFilter = null;
        mapTextureSet = null;
        hairDyeFilter = null;
        filterChain = null;
        mainLayers = null;
        postLayers = null;
        extraLayers = null;
        effectLayers = null;
        renderLock = new Object();
        leftLock = new Object();
        leftReady = false;
        rightLock = new Object();
        rightReady = false;
        bitmapLock = new Object();
        bitmapUpdated = false;
        // Starts true so the first render pass performs an upload before any bitmap has been
        // marked as changed.
        this.needsBitmapUpload = true;
        maskBitmaps = new Bitmap[2];
        blushBitmaps = new Bitmap[3][];
        bitmapLock2 = new Object();
        bitmapLock3 = new Object();
        blushDirty = new boolean[3][];
        this.bitmapDirty = new boolean[2];
        blushTextures = new int[3][];
        bitmapTextureIds = new int[2];
        textureLock = new Object();
        textureUpdated = false;
        faceTextureDirty = new boolean[3];
        leftBitmap = null;
        rightBitmap = null;
        leftBitmaps = new Bitmap[3];
        pendingBitmapsB = new Bitmap[3];
        // -1 marks a texture slot as not yet created. The same sentinel is used for every texture,
        // plane texture and id array below, so checks elsewhere compare against -1 rather than 0.
        sharedTextureA = -1;
        sharedTextureB = -1;
        layerTexturesA = new int[3];
        layerTexturesB = new int[3];
        faceBitmapDirty = new boolean[3];
        faceLock3 = new Object();
        faceLock2 = new Object();
        this.maskLock = new Object();
        maskEnabled = false;
        planeWidths = new int[2];
        planeHeights = new int[2];
        faceDirty = new boolean[2];
        alphaMaskDirty = new boolean[2];
        maskDirty = new boolean[2];
        // Array.newInstance with dimensions {3, 2} builds a rectangular 3x2 array with every inner
        // array allocated and every flag false. No per-row allocation is needed for these tables.
        int[] readbackFlagDims = {3, 2};
        Class booleanType = boolean.class;
        flagsGridB = (boolean[][]) Array.newInstance(booleanType, readbackFlagDims);
        // The varargs form (3, 2) produces the same shape as the int[] dimension form used on the
        // line above.
        faceGridDirty = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        layerBitmapDirty = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        outputBuffers = new ByteBuffer[2];
        outputRectsB = new Rect[2];
        faceBounds = new Rect[2];
        idsA = new int[2];
        int[] readbackBufferDims = {3, 2};
        // Object-typed 3x2 tables start full of nulls. The buffers stay null until they are
        // assigned elsewhere, while the Rect tables are filled in the side/face loop further down.
        layerBuffers = (ByteBuffer[][]) Array.newInstance(ByteBuffer.class, readbackBufferDims);
        int[] readbackRectDims = {3, 2};
        layerRectsB = (Rect[][]) Array.newInstance(Rect.class, readbackRectDims);
        int[] readbackCropDims = {3, 2};
        layerBounds = (Rect[][]) Array.newInstance(Rect.class, readbackCropDims);
        int[] readbackIdDims = {3, 2};
        Class intType = int.class;
        idsGridA = (int[][]) Array.newInstance(intType, readbackIdDims);
        layerActive = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        alphaMaskBuffers = new ByteBuffer[2];
        pendingAlphaMaskBounds = new Rect[2];
        faceRect = new Rect[2];
        browTextures = new int[2];
        int[] maskBufferDims = {3, 2};
        faceBuffers = (ByteBuffer[][]) Array.newInstance(ByteBuffer.class, maskBufferDims);
        int[] maskRectDims = {3, 2};
        faceRectsSource = (Rect[][]) Array.newInstance(Rect.class, maskRectDims);
        int[] maskCropDims = {3, 2};
        faceRectsGrid = (Rect[][]) Array.newInstance(Rect.class, maskCropDims);
        browLayerTextures = (int[][]) Array.newInstance(intType, 3, 2);
        this.faceReady2 = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        frameBitmaps = new Bitmap[2];
        pendingMaskBounds = new Rect[2];
        frameRects = new Rect[2];
        maskBitmapTextures = new int[2];
        int[] captureBitmapDims = {3, 2};
        bitmapGrid = (Bitmap[][]) Array.newInstance(Bitmap.class, captureBitmapDims);
        int[] captureRectDims = {3, 2};
        this.cropRectGrid = (Rect[][]) Array.newInstance(Rect.class, captureRectDims);
        int[] captureCropDims = {3, 2};
        faceLayerRects = (Rect[][]) Array.newInstance(Rect.class, captureCropDims);
        faceLayerTextures = (int[][]) Array.newInstance(intType, 3, 2);
        liplineReady = (boolean[][]) Array.newInstance(booleanType, 3, 2);
        frameTextureIdsA = new int[2][];
        frameTextureIdsB = new int[2][];
        frameDataA = new ByteBuffer[2][];
        frameDataB = new ByteBuffer[2][];
        int[] pboIdDims = {3, 2};
        Class intArrayType = int[].class;
        // With element type int[] and dimensions {3, 2}, this yields int[3][2][] whose innermost
        // arrays are null. The nested loop near the end allocates them as int[2] and sets each
        // entry to -1.
        liplineTextureIdsA = (int[][][]) Array.newInstance(intArrayType, pboIdDims);
        liplineTextureIdsB = (int[][][]) Array.newInstance(intArrayType, 3, 2);
        int[] leftPboBufferDims = {3, 2};
        // As with the plane texture ids, the innermost ByteBuffer[] arrays start null and are allocated as
        // length 2 in the final loop.
        groupLeftBuffers = (ByteBuffer[][][]) Array.newInstance(ByteBuffer[].class, leftPboBufferDims);
        int[] rightPboBufferDims = {3, 2};
        groupRightBuffers = (ByteBuffer[][][]) Array.newInstance(ByteBuffer[].class, rightPboBufferDims);
        bufferLock2 = new Object();
        object3DMainBuffer = new CLMakeupLive3DFilter.RenderTarget();
        object3DAuxBuffer = new CLMakeupLive3DFilter.RenderTarget();
        this.renderState = new CLMakeupLive3DFilter.RenderTarget();
        object3DExtraBuffer = new CLMakeupLive3DFilter.RenderTarget();
        object3DOverlayBuffer = new CLMakeupLive3DFilter.RenderTarget();
        object3DBlendBuffer = new CLMakeupLive3DFilter.RenderTarget();
        outputWidth = 0;
        outputHeight = 0;
        meshLock = new Object();
        blush3DBuffer = new CLMakeupLive3DFilter.RenderTarget();
        // Six eyewear texture slots are kept parallel: texture id, data, width and height share one
        // index, so all four arrays must keep the same length.
        faceTextureIds = new int[]{-1, -1, -1, -1, -1, -1};
        faceDataBytes = new byte[][]{null, null, null, null, null, null};
        pendingWidths = new int[]{0, 0, 0, 0, 0, 0};
        pendingHeights = new int[]{0, 0, 0, 0, 0, 0};
        faceReady = false;
        faceReadyB = false;
        usesMask = false;
        usesEdge = false;
        usesGlow = false;
        appliedInfo = new CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo();
        maskPixels = null;
        lookupPixels = new byte[][]{null, null, null};
        // Both band stop ramps start even (0, 50, 100), as resetParams sets them.
        eyeShadowStops = new float[]{0.0F, 50.0F, 100.0F};
        eyeLinerStops = new float[]{0.0F, 50.0F, 100.0F};
        skinTone = null;
        skinToneLuma = null;
        // Intensities and band values start at -1.0 (unset), as resetParams sets them.
        intensityA = -1.0F;
        shadowColor = null;
        shadowLuma = null;
        smoothStrength = -1.0F;
        lipColor = null;
        lipLuma = null;
        this.dynamicRangeLevel = -1.0F;
        firstBandEnabled = false;
        rangeA = -1.0F;
        rangeB = -1.0F;
        secondBandEnabled = false;
        rangeC = -1.0F;
        rangeD = -1.0F;
        // Blending defaults to on.
        blendEnabled = true;
        faceLock = new Object();
        object3DTextureId = -1;
        object3DLoaded = false;
        object3DVisible = false;
        faceArtLayer2Buffer = new CLMakeupLive3DFilter.RenderTarget();
        eyebrowBuffer = new CLMakeupLive3DFilter.RenderTarget();
        lipstickBuffer = new CLMakeupLive3DFilter.RenderTarget();
        bundleLock = new Object();
        modelArrays = new ArrayList<>();
        mapList = new ArrayList<>();
        hdrTextureMaps = new ArrayList<>();
        slotTextureIds = new ArrayList<>();
        hdrTextureIds = new ArrayList<>();
        vertexBufferIds = new ArrayList<>();
        hasUpdates = false;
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
        textureEntries = new HashMap<>();
        hdrTextureMap = new HashMap<>();
        pendingTextureIds = new ArrayList<>();
        filtersReady = false;
        object3DValid = false;
        eyewearSettingSet = false;
        eyewearGlassSet = false;
        eyewearSetting = new CLMakeupLive3DFilter.Object3DEyewearSetting();
        eyewearGlassInfo = new CLMakeupLive3DFilter.Object3DEyewearGlassInfo();
        lockH = new Object();
        textureI = -1;
        readyE = false;
        eyewearModelReady = false;
        this.cubeEyewearBuffer = new CLMakeupLive3DFilter.RenderTarget();
        bitmapLockA = new Object();
        faceArtTextureId = -1;
        readyA = false;
        faceArtDirty = false;
        faceArtTrackingData = new CLMakeupLive3DFilter.RenderTarget();
        bronzerLock = new Object();
        bronzerTextureId = -1;
        bronzerUpdated = false;
        bronzerBuffer = new CLMakeupLive3DFilter.RenderTarget();
        contourLock = new Object();
        contourTextureId1 = -1;
        contourTextureId0 = -1;
        contourIndexTextureId = -1;
        contourUpdated = false;
        faceContourBuffer = new CLMakeupLive3DFilter.RenderTarget();
        faceContourProtectMaskBuffer = new CLMakeupLive3DFilter.RenderTarget();
        faceBitmapLock = new Object();
        sourceUploaded = false;
        bitmapsReady = false;
        overlayUploaded = new boolean[3];
        sourceWidth = 0;
        sourceHeight = 0;
        multisampleReady = false;
        layerEnabled = new boolean[3];
        groupCounts = new int[3];
        groupBitmapSets = new Bitmap[3][];
        faceTextureCache = new int[3][];
        groupBitmapReady = new boolean[3];
        bufferLock = new Object();
        bufferDirty = false;
        bufferEnabled = new boolean[3];
        segmentationDirty = false;
        // The two shared distortion textures start at -1 (none).
        this.pixelTextureA = -1;
        pixelTextureB = -1;
        bufferUploadDirty = new boolean[3];
        segmentationEnabled = true;
        changedFeatures = new HashSet<>();
        featureSetDirty = false;
        featureLock = new Object();
        // The blush 3D protect-mask arrays are parallel with three entries each, while earringSlotCount below is 2.
        // Loops bounded by the count touch only the first two entries.
        meshIndices = new int[]{-1, -1, -1};
        flagsD = new boolean[]{false, false, false};
        flagsE = new boolean[]{false, false, false};
        byteDataC = new byte[][]{null, null, null};
        blush3DProtectMaskBuffer = new CLMakeupLive3DFilter.RenderTarget();
        // This count is smaller than the length of those arrays. Code that iterates by count
        // and code that iterates by array length will visit different numbers of entries.
        this.earringSlotCount = 2;
        lockG = new Object();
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
        eyebrowWarpBuffer = new CLMakeupLive3DFilter.RenderTarget();
        dualTextureLock = new Object();
        dualTextureId = -1;
        dualTextureId2 = -1;
        dualTextureDirty = false;
        pendingDualPixels = null;
        pendingDualPixels2 = null;
        eyebrowWarpMaskBuffer = new CLMakeupLive3DFilter.RenderTarget();
        pixelLock = new Object();
        textureUploadLock = new Object();
        pixelDirty = false;
        textureUploadPending = false;
        pendingPixels = null;
        pixelTextureId = -1;
        pixelRect = new Rect();
        pendingRect = new Rect();
        pendingTexturePixels = null;
        uploadTextureId = -1;
        textureRect = new Rect();
        pendingTextureRect = new Rect();
        // Every feature starts enabled for every face in both the requested table and the applied
        // table, so the two agree until one of them is changed.
        for (int face = 0; face < 3; face++) {
            for (int feature = 0; feature < MakeupLiveFeatures.values().length; feature++) {
                featureEnabled[face][feature] = true;
                featureEnabledApplied[face][feature] = true;
            }
        }
        layerBufferA = new ByteBuffer[3];
        layerBufferB = new ByteBuffer[3];
        layerTextureA = new int[3];
        layerTextureB = new int[3];
        for (int face = 0; face < 3; face++) {
            layerTextureA[face] = -1;
            layerTextureB[face] = -1;
        }
        for (int face = 0; face < 3; face++) {
            layerTexturesA[face] = -1;
            layerTexturesB[face] = -1;
        }
        // Both states get fresh per-face masks of length 3.
        faceInfo = new FeatureState();
        faceHelper = new FeatureState();
        featureTextureIds = new ArrayList<>();
        faceInfo.mask = new boolean[3];
        faceHelper.mask = new boolean[3];
        // These writes require enabled to have an entry at each listed ordinal. Only the
        // listed features are cleared explicitly here.
        faceInfo.enabled[eyeContactFeature] = false;
        faceInfo.enabled[eyelinerOrdinal] = false;
        faceInfo.enabled[eyeshadowIndex] = false;
        faceInfo.enabled[lipstickIndex] = false;
        faceInfo.enabled[lipLinerOrdinal] = false;
        faceInfo.enabled[HAIR_DYE_ORDINAL] = false;
        faceInfo.enabled[smoothIndex] = false;
        faceInfo.enabled[blushIndex] = false;
        faceInfo.enabled[blush3DFeature] = false;
        faceInfo.enabled[eyelashIndex] = false;
        faceInfo.enabled[concealerFeature] = false;
        faceInfo.enabled[foundationFeature] = false;
        faceInfo.enabled[teethWhitenIndex] = false;
        faceInfo.enabled[faceReshapeFeature] = false;
        faceInfo.enabled[faceDistortionFeature] = false;
        faceInfo.enabled[OBJECT3D_ORDINAL] = false;
        faceInfo.enabled[earringFeature] = false;
        faceInfo.enabled[stickerFeature] = false;
        faceInfo.enabled[colorOrdinal] = false;
        faceInfo.enabled[exposureOrdinal] = false;
        faceInfo.enabled[faceArtFeature] = false;
        faceInfo.enabled[faceArtLayer2Feature] = false;
        faceInfo.enabled[CUBE_EYEWEAR_ORDINAL] = false;
        faceInfo.enabled[bronzerIndex] = false;
        eyeContactFilters = new CLMakeupLiveEyeContactFilter[3];
        leftEyeFilters = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter[3];
        rightEyeFilters = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter[3];
        browFilters = new EyeFilter[3];
        browStates = new EyeFilter[3];
        lipstickFilters = new CLMakeupLiveLipStickFilter[3];
        lipLinerFilters = new CLMakeupLiveLiplinerFilter[3];
        teethWhitenFilters = new CLMakeupLiveTeethWhitenFilter[3];
        blushFilters = new CLMakeupLiveBlushFilter[3];
        blush3DFilters = new CLMakeupLiveBlush3DFilter[3];
        blush3DProtectFilters = new com.torletro.clgpuimage.cosmetic.BrowPaintFilter[3];
        concealerFilters = new CLMakeupLiveConcealerFilter[3];
        foundationFilters = new CLMakeupLiveFoundationFilter[3];
        faceReshapeFilters = new CLMakeupLiveFaceReshapeFilter[3];
        faceDistortionFilters = new CLMakeupLiveFaceDistortionFilter[3];
        eyebrow3DFilters = new CLMakeupLive3DEyebrowFilter[3];
        eyebrowWarpFilters = new CLMakeupLive3DEyebrowWarpFilter[3];
        stickerFilters = new CLStickerLiveFilter[3];
        // These filters get one instance per face in multi-face mode, otherwise a single shared one.
        int faceSlots;
        // The condition reduces to "faceMode is not CATEGORY_TWO": only CATEGORY_TWO gives 3 slots, and
        // every other mode, including unknown values, gives 1.
        if (faceMode == Category.CATEGORY_ONE || faceMode != Category.CATEGORY_TWO) {
            faceSlots = 1;
        } else {
            faceSlots = 3;
        }
        // These arrays have faceSlots entries, not 3. Indexing them with a face index of 1 or 2 is
        // valid only in multi-face mode.
        object3DFilters = new CLMakeupLive3DFilter[faceSlots];
        faceArtFilters = new CLMakeupLiveFaceArtFilter[faceSlots];
        extraFilters = new FaceArtLayerFilter[faceSlots];
        faceContourFilters = new CLMakeupLiveFaceContourFilter[faceSlots];
        extraFilterSet = new EyelashFilter[faceSlots];
        cubeEyewearFilters = new CLMakeupLiveCubeEyewearFilter[faceSlots];
        bronzerFilters = new CLMakeupLiveBronzerFilter[faceSlots];
        // Maps sampleLevel to a count: ≤1 gives 1, exactly 2 gives 2, anything above gives 4. For
        // example, level 0 gives 1, level 2 gives 2 and level 7 gives 4. Negative levels also give
        // 1.
        sampleMode = 4;
        if (sampleLevel <= 1) {
            sampleMode = 1;
        } else if (sampleLevel <= 2) {
            sampleMode = 2;
        }
        // Uses the same mapping as sampleMode, so both counts always start equal.
        lipstickParam = 4;
        if (sampleLevel <= 1) {
            lipstickParam = 1;
        } else if (sampleLevel <= 2) {
            lipstickParam = 2;
        }
        defaultFilterType = 2;
        this.eyebrowWarpScale = 1;
        lastIndex = 1;
        defaultFormat = 1;
        cubeFormat = 1;
        scaleC = 1;
        // Per-face filters are always built for all three faces, whatever faceMode is. Only the
        // shared-slot filters in the next loop follow faceSlots.
        for (int face = 0; face < 3; face++) {
            eyeContactFilters[face] = new CLMakeupLiveEyeContactFilter();
            leftEyeFilters[face] = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter(true);
            rightEyeFilters[face] = new com.torletro.clgpuimage.cosmetic.EyeMakeupFilter(false);
            browFilters[face] = new EyeFilter(true);
            browStates[face] = new EyeFilter(false);
            lipstickFilters[face] = new CLMakeupLiveLipStickFilter();
            lipLinerFilters[face] = new CLMakeupLiveLiplinerFilter();
            teethWhitenFilters[face] = new CLMakeupLiveTeethWhitenFilter();
            blushFilters[face] = new CLMakeupLiveBlushFilter();
            blush3DFilters[face] = new CLMakeupLiveBlush3DFilter();
            blush3DProtectFilters[face] = new com.torletro.clgpuimage.cosmetic.BrowPaintFilter();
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
            extraFilters[slot] = new FaceArtLayerFilter();
            faceContourFilters[slot] = new CLMakeupLiveFaceContourFilter();
            extraFilterSet[slot] = new EyelashFilter();
            cubeEyewearFilters[slot] = new CLMakeupLiveCubeEyewearFilter();
            bronzerFilters[slot] = new CLMakeupLiveBronzerFilter();
        }
        basePassThroughFilter = new GPUImageFilter();
        // The filters a frame's draw runs, gathered anew by each onDraw.
        filterChain = new ArrayList<>();
        MakeupConfig.FaceMode mode;
        // The assignment inside the argument list captures PORTRAIT_NATURAL in mode. The second
        // smooth filter then reuses it, so both smooth filters always start in the same effect
        // mode.
        leftStateFilter = new MakeupFilter(MakeupConfig.MakeupMode.LIVE_SMOOTH, null,
                mode = MakeupConfig.FaceMode.PORTRAIT_NATURAL);
        hairColorFilter = new MakeupFilter(MakeupConfig.MakeupMode.ENABLE_SMOOTH, null, mode);
        exposureFilter = new GPUImageFilter();
        colorFilter = new com.torletro.clgpuimage.cosmetic.ColorFilter();
        colorAdjustFilter = new ColorAdjustFilter();
        colorPipeline = new ColorPipelineFilter();
        blurFilter = new BackgroundBlurBlend2Filter();
        brightnessFilter = new GPUImageFilter();
        liveSettings = new LiveSettings();
        faceLandmarkFilter = new LightingFilter();
        faceLandmarkFilterSecond = new LightingFilter();
        hairFilter = new HairFilter();
        mapTextureSet = new com.torletro.clgpuimage.cosmetic.OverlayFilter();
        hairDyeFilter = new CLMakeupLiveHairDyeFilter();
        // The align filter is built with 3, matching the per-face count.
        alignDisplayFilter = new CLShowAlignFilter(3);
        eyeInfos = new LightingFilter.LightingEyeInfo[3];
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
        faceModelsR = new CLMakeupLive3DFilter.FaceMeshState[3];
        faceArtDatas = new CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[3];
        faceModelsD = new CLMakeupLive3DFilter.FaceMeshState[3];
        faceArtParams = new CLMakeupLive3DFilter.FaceMeshState[3];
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
        faceMeshStates = new CLMakeupLive3DFilter.FaceMeshState[3];
        bronzerRenderers = new CLMakeupLiveBronzerFilter.BronzerLayer[3];
        // Every per-face metadata object is allocated here, so later per-frame code can write into
        // existing objects without null checks for faces 0–2. Arrays declared above but not filled
        // in this loop (for example contourLayers and the 3D object meshes) stay null.
        for (int face = 0; face < 3; face++) {
            eyeInfos[face] = new LightingFilter.LightingEyeInfo();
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
            blushBitmaps[face] = new Bitmap[4];
            blushTextures[face] = new int[4];
            blushDirty[face] = new boolean[4];
            for (int mask = 0; mask < 4; mask++) {
                blushTextures[face][mask] = -1;
            }
        }
        // Only the id array needs explicit filling. The mask bitmaps and dirty flags already
        // default to null and false.
        for (int side = 0; side < 2; side++) {
            bitmapTextureIds[side] = -1;
        }
        // The outer loop covers the two slots of every 2-sized table, the global ones and, through
        // the inner face loop, the per-face ones. After it, every Rect entry exists and every id
        // is -1.
        for (int side = 0; side < 2; side++) {
            frameDataA[side] = new ByteBuffer[2];
            frameDataB[side] = new ByteBuffer[2];
            pendingMaskBounds[side] = new Rect();
            pendingAlphaMaskBounds[side] = new Rect();
            outputRectsB[side] = new Rect();
            frameRects[side] = new Rect();
            faceRect[side] = new Rect();
            faceBounds[side] = new Rect();
            maskBitmapTextures[side] = -1;
            browTextures[side] = -1;
            idsA[side] = -1;
            frameTextureIdsA[side] = new int[2];
            frameTextureIdsB[side] = new int[2];
            // Each slot holds a pair of plane texture ids (two levels). Both start at -1 so no texture is treated as
            // created.
            for (int pbo = 0; pbo < 2; pbo++) {
                frameTextureIdsA[side][pbo] = -1;
                frameTextureIdsB[side][pbo] = -1;
            }
            // This fills the second dimension of the 3x2 per-face tables. Their Rect entries would
            // otherwise stay null because Array.newInstance does not construct elements.
            for (int face = 0; face < 3; face++) {
                layerRectsB[face][side] = new Rect();
                layerBounds[face][side] = new Rect();
                idsGridA[face][side] = -1;
                faceRectsSource[face][side] = new Rect();
                faceRectsGrid[face][side] = new Rect();
                browLayerTextures[face][side] = -1;
                this.cropRectGrid[face][side] = new Rect();
                faceLayerRects[face][side] = new Rect();
                faceLayerTextures[face][side] = -1;
                groupLeftBuffers[face][side] = new ByteBuffer[2];
                groupRightBuffers[face][side] = new ByteBuffer[2];
                liplineTextureIdsA[face][side] = new int[2];
                liplineTextureIdsB[face][side] = new int[2];
                for (int pbo = 0; pbo < 2; pbo++) {
                    liplineTextureIdsA[face][side][pbo] = -1;
                    liplineTextureIdsB[face][side][pbo] = -1;
                }
            }
        }
        // Integer division truncates. For example, width 1281 with downscale 2 gives 640. A
        // downscale of 0 throws ArithmeticException before any size is applied.
        setAnchorPoints(width / downscale, height / downscale, anchorPoints);
        // Display size is set after the anchor points and before the frame size, and all three run
        // only after every array above exists, since they may reach into that state.
        setSourceSize(displayWidth, displayHeight);
        updateFrameSize(frameWidth, frameHeight);
        // Both flags are cleared last, so the sizes set just above do not leave the filter marked
        // as initialized.
        initialized = false;
        outputInitialized = false;
    }
}
