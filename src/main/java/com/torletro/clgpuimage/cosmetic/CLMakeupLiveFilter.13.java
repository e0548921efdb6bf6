package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import com.torletro.clgpuimage.GPUImageFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CLMakeupLiveFilter extends GPUImageFilter {

    /** Type of texture bound to a 3D object render pass. */
    static final class TextureType {
        static public final int ambient = 1;
        static public final int diffuse = 2;
        static public final int specular = 3;
        static public final int environment = 4;
        static public final int normalMap = 5;
        static public final int orm = 6;

        protected TextureType() {
        }
    }

    public static final class Level {
        public static final int LEVEL_ONE;
        public static final int LEVEL_TWO;
        public static final int LEVEL_THREE;
        public static final int LEVEL_FOUR;

        static {
            LEVEL_ONE = 1;
            LEVEL_TWO = 2;
            LEVEL_THREE = 3;
            LEVEL_FOUR = 4;
        }

        protected Level() {
        }
    }

    // ---- Texture and FBO state ----

    private int[] inputTextures = null;
    private int[] colorTextures;
    private int[] blitFramebuffers;
    private boolean mirrored;

    private int viewWidth = 0;
    private int viewHeight = 0;

    // ---- Filter instances ----

    private CLMakeupLiveEyeContactFilter[]         eyeContactFilters;
    private EyeMakeupFilter[]        leftEyeFilters;
    private EyeMakeupFilter[]        rightEyeFilters;
    private EyeFilter[]       browFilters;
    private EyeFilter[]       browStates;
    private CLMakeupLiveBlushFilter[]           blushFilters;
    private CLMakeupLiveBlush3DFilter[]         blush3DFilters;
    private BrowPaintFilter[]    blush3DProtectFilters;
    private CLMakeupLiveLipStickFilter[]        lipstickFilters;
    private CLMakeupLiveLiplinerFilter[]        lipLinerFilters;
    private CLMakeupLiveTeethWhitenFilter[]     teethWhitenFilters;
    private CLMakeupLiveConcealerFilter[]       concealerFilters;
    private CLMakeupLiveBronzerFilter[]         bronzerFilters;
    private CLMakeupLiveFoundationFilter[]      foundationFilters;
    private CLMakeupLiveFaceReshapeFilter[]     faceReshapeFilters;
    private CLMakeupLiveFaceDistortionFilter[]  faceDistortionFilters;
    private CLMakeupLive3DFilter[]              live3DFilters;
    private CLMakeupLiveFaceArtFilter[]         faceArtFilters;
    private ExtraMakeupFilter[]                 extraFilters;
    private CLMakeupLive3DEyebrowFilter[]       eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[]   eyebrowWarpFilters;
    private CLMakeupLiveFaceContourFilter[]     faceContourFilters;
    private EyelashFilter[] extraFilterSet;
    private CLStickerLiveFilter[]      stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[]     cubeEyewearFilters;
    private EyeShadowFilter leftStateFilter;
    private EyeShadowFilter hairColorFilter;
    private GPUImageFilter colorFilter;
    private ColorFilter colorFilter2;
    private GPUImageFilter exposureFilter;
    private LightingFilter faceLandmarkFilter;
    private LightingFilter faceLandmarkFilterSecond;
    private HairFilter colorPipeline;
    private CLShowAlignFilter alignDisplayFilter;
    ContourFilter mapTextureSet;

    List<CosmeticBaseFilter> featureMetadataList;
    List<CosmeticBaseFilter> mainLayers;
    List<CosmeticBaseFilter> postLayers;
    List<CosmeticBaseFilter> extraLayers;
    List<CosmeticBaseFilter> effectLayers;

    private final Object renderLock;
    private final Object leftLock;
    private boolean leftReady;
    private LightingFilter.Frame leftFrame;
    private final Object rightLock;
    private boolean rightReady;
    private LightingFilter.Frame rightFrame;
    private boolean[] bitmapDirty;
    private Bitmap maskBitmap2;
    private Bitmap[] pendingBitmapsB;
    private int activeCount;
    private int[] faceIndices;
    private final Object faceLock3;
    private int[] bufferIds;
    private boolean[][] bitmapReady;
    private Rect[] faceBounds;
    private Rect[][] faceLayerRects;

    // ---- 3D object state ----

    final class TextureSlot {
        TextureSlot(Bitmap bitmap, int kind) {
            this.textureId = -1;
            objectIndices = new ArrayList<>();

            this.bitmap = bitmap;
            this.kind = kind;
        }
        ArrayList<Integer> objectIndices;
        Bitmap bitmap;
        int textureId;
        int kind;
    }
    private final Object textureLock;
    private CLMakeupLive3DFilter.ObjectRenderData[] objectRenderData;
    private CLMakeupLive3DFilter.ObjectRenderData[] secondaryObjectRenderData;
    private int sceneIndex;
    private Map<String, TextureSlot> textureEntries;
    private Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextureMap;
    private ArrayList<Integer> pendingTextureIds;

    private boolean filtersReady;
    private boolean object3DValid;

    private boolean eyewearSettingSet;
    private boolean eyewearGlassSet;

    private CLMakeupLive3DFilter.Object3DEyewearSetting eyewearSetting;
    private CLMakeupLive3DFilter.Object3DEyewearGlassInfo eyewearGlassInfo;

    // ---- Face helpers and pipeline flags ----
    private FeatureState faceHelper;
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
            objectRenderData = new CLMakeupLive3DFilter.ObjectRenderData[validCount];
            // Reset so that a call with no valid secondary models drops the old secondary render
            // data instead of leaving it in place.
            secondaryObjectRenderData = null;
            if (validSecondaryCount > 0)
                secondaryObjectRenderData = new CLMakeupLive3DFilter.ObjectRenderData[validSecondaryCount];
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
                objectRenderData[i] = new CLMakeupLive3DFilter.ObjectRenderData(model.vertex_array, model.normal_array,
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
                secondaryObjectRenderData[i] = new CLMakeupLive3DFilter.ObjectRenderData(model.vertex_array,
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
        for (int i = 0; i < live3DFilters.length; ++i) {
            live3DFilters[i].onOutputSizeChanged(width, height);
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
        colorFilter2.onOutputSizeChanged(width, height);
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
     * skipClear is not passed on; the task always receives false.
     */
    public final void queueLayerList(List<CosmeticBaseFilter> list, boolean skipClear) {
        if (list == null)
            return;
        // The list is applied on the draw thread through runOnDraw rather than immediately, so GL
        // work stays on that thread.
        runOnDraw(new LayerListTask(this, list, false));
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
}
