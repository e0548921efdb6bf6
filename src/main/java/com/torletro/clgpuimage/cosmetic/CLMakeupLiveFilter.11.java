package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.Rect;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live makeup filter that keeps per-face blush bitmaps and per-bundle 3D model data; each lock
 * guards its own group of fields, so callers on different threads should not hold one while
 * waiting on another.
 */
public class CLMakeupLiveFilter extends GPUImageFilter {
    private Bitmap[][] blushBitmaps;
    private Rect[][] faceLayerRects;
    private boolean[][] blushDirty;
    private boolean[] bitmapDirty;
    private int[] blitFramebuffers;

    private EyeMakeupFilter faceHelper;
    private CLStickerLiveFilter[] stickerFilters;
    private List<CLMakeupLive3DFilter.Live3DObjectData[]> modelArrays;
    private List<Map<String, TextureSlot>> mapList;
    private List<Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData>> hdrTextureMaps;
    private ArrayList<Integer> featureTextureIds;
    private ArrayList<Integer> hdrTextureIds;
    private ArrayList<Integer> vertexBufferIds;
    List<CosmeticBaseFilter> mainLayers;
    List<CosmeticBaseFilter> featureMetadataList;
    private final Object rightLock;
    private final Object bitmapLock3;
    private final Object bitmapLock4;
    private final Object bundleLock;
    private boolean fboReady;
    private boolean hasUpdates;

    // Kinds of texture a TextureSlot holds
    static final class TextureType {
        public static final int ambient = 1;
        public static final int diffuse = 2;
        public static final int specular = 3;
        public static final int environment = 4;
        public static final int normalMap = 5;
        public static final int orm = 6;

        private TextureType() {
        }
    }

    final class TextureSlot {
        private CLMakeupLiveFilter owner;
        int kind;
        Bitmap bitmap;
        int textureId;
        ArrayList<Integer> objectIndices;

        TextureSlot(Bitmap glb, int i) {
            this.owner = CLMakeupLiveFilter.this;
            this.objectIndices = new ArrayList<>();
            this.textureId = -1;
            this.bitmap = glb;
            this.kind = i;
        }
    }

    public static final class LiveModelBundle {
        public List<LiveObject3DModel> models;
        public Map<String, Bitmap> textures;
        public Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextures;

        public LiveModelBundle() {
        }
    }

    /**
     * Copies an ARGB_8888 pixel buffer into the blush bitmap for face i4 and slot i3, then tells
     * that face's sticker filter. The buffer must hold at least i * i2 * 4 bytes, for example 256
     * x 128 needs 131072.
     */
    public final void uploadPixels(ByteBuffer byteBuffer, int i, int i2, int i3, int i4) {
        synchronized (bitmapLock3) {
            int min;
            // Slot indices above 3 all fold into slot 3, so a caller passing 5 overwrites slot 3.
            min = Math.min(i3, 3);
            // The slot is marked dirty before the copy; both happen under bitmapLock3, so a reader
            // taking that lock never sees the flag without the new pixels.
            blushDirty[i4][min] = true;
            Bitmap bitmap = blushBitmaps[i4][min];
            // A new bitmap is made only when none exists or the size changed; otherwise the
            // existing one is reused to avoid an allocation per frame.
            if (bitmap == null || i != bitmap.getWidth() || i2 != blushBitmaps[i4][min].getHeight()) {
                blushBitmaps[i4][min] = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
            }
            // Rewinding lets the same buffer be passed again after an earlier read moved its
            // position; copyPixelsFromBuffer reads from the current position.
            byteBuffer.rewind();
            blushBitmaps[i4][min].copyPixelsFromBuffer(byteBuffer);
            stickerFilters[i4].onBitmapUpdated(blushBitmaps[i4][min].getWidth(), blushBitmaps[i4][min].getHeight(), min);
        }
    }

    /**
     * Layer changes go through the filter's queue so they are applied on the thread that runs
     * queued work rather than on the caller's thread.
     */
    public final void queueModels(List<CosmeticBaseFilter> list) {
        enqueue(new SetLayersRunnable(this, list));
    }

    /**
     * Replaces all model bundles. Ids held by the old data are only collected here for release
     * later, and the new bundles are turned into per-object data and texture slots keyed by image
     * name.
     */
    public final void updateModels(List<LiveModelBundle> list) {
        synchronized (bundleLock) {
            TextureSlot variable2;
            int textureId;
            // Collect the ids held by the previous models before they are dropped
            for (Map<String, TextureSlot> mapVari : mapList) {
                for (String key : mapVari.keySet()) {
                    variable2 = mapVari.get(key);
                    // A slot can be null when the name belongs to an HDR environment texture, and
                    // -1 means no texture has been created yet, so neither adds an id.
                    textureId = (variable2 != null) ? variable2.textureId : -1;
                    if (textureId != -1) {
                        featureTextureIds.add(textureId);
                    }
                }
            }

            for (Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> mapVari : hdrTextureMaps) {
                for (String key : mapVari.keySet()) {
                    CLMakeupLive3DFilter.Live3DHDRTextureData vari2 = mapVari.get(key);
                    textureId = (vari2 != null) ? vari2.texture_id : -1;
                    if (textureId != -1) {
                        hdrTextureIds.add(textureId);
                    }
                }
            }

            // A null entry stands for a bundle that had no models or no bitmaps, so it has no
            // buffers to release.
            for (CLMakeupLive3DFilter.Live3DObjectData[] mVari : modelArrays) {
                if (mVari == null) {
                    continue;
                }
                for (CLMakeupLive3DFilter.Live3DObjectData mVar2 : mVari) {
                    vertexBufferIds.add(mVar2.primaryBufferIds[0]);
                    vertexBufferIds.add(mVar2.secondaryBufferIds[0]);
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
                            Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> result2 = new HashMap<>();
                            CLMakeupLive3DFilter.Live3DObjectData[] mVarVari = new CLMakeupLive3DFilter.Live3DObjectData[modelsLength];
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
                                        if (!result2.containsKey(str)) {
                                            result.put(str, null);
                                            result2.put(str, hdrTextureVats.get(str));
                                        }
                                        // The HDR entry comes from the bundle's hdrTextures map,
                                        // which must have an entry for every .hdr name used, or
                                        // this line gets null.
                                        result2.get(str).object_indices.add(i4);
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
                                CLMakeupLive3DFilter.Live3DObjectData color = new CLMakeupLive3DFilter.Live3DObjectData(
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
                            hdrTextureMaps.add(result2);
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
}
