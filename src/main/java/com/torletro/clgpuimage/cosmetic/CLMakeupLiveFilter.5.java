package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CLMakeupLiveFilter extends GPUImageFilter {
    private static final int eyelinerOrdinal = MakeupLiveFeatures.EYELINER.ordinal();

    private CLMakeupLive3DFilter.FaceMeshState[] faceMeshA;
    private CLMakeupLive3DFilter.FaceMeshState[] eyewearModels;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private CLMakeupLive3DFilter[] live3DFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private FrameRenderer frameRenderer;
    private final Object eyeRenderLock;
    private final Object blushMaskLock;
    private boolean[] bitmapDirty;
    private int[] bitmapTextureIds;
    private final Object faceLock;
    private Rect[] faceLayerRects;
    private Rect[][] faceRects;
    private int[][] faceLayerTextures;
    private final Object textureLock;
    private int sceneIndex;
    private int frameIndex;
    private int[] pendingWidths;
    private int[] pendingHeights;
    private byte[] maskPixels;
    private float dynamicRangeLevel;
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
    private boolean filtersReady;
    private boolean eyewearSettingSet;
    private boolean eyewearGlassSet;
    private CLMakeupLive3DFilter.Object3DEyewearSetting eyewearSetting;
    private CLMakeupLive3DFilter.Object3DEyewearGlassInfo eyewearGlassInfo;
    private CLMakeupLive3DFilter.RenderTarget faceArtTrackingData;
    private Object bitmapLock;
    private boolean multisampleReady;
    private boolean sourceUploaded;
    private int sourceWidth;
    private int sourceHeight;
    private boolean bitmapsReady;
    private int frameState;
    private CLMakeupLive3DFilter.LiveEarringMetadata[] earringDatas;
    private boolean computeFaceLayerData;

    final class TextureSlot {
        private CLMakeupLiveFilter owner = CLMakeupLiveFilter.this;
        Bitmap bitmap;
        int kind;

        ArrayList<Integer> objectIndices = new ArrayList<>();
        int textureId = -1;

        TextureSlot(Bitmap bitmap, int kind) {
            this.bitmap = bitmap;
            this.kind = kind;
        }
    }

    static final class TextureType {
        public static final int ambient = 1;
        public static final int diffuse = 2;
        public static final int specular = 3;
        public static final int environment = 4;
        public static final int normalMap = 5;
        public static final int orm = 6;
    }

    public static final class Mode2 {
        public static final int SIDE_LEFT = 1;
        public static final int DOUBLE = 2;
    }

    /**
     * Reads maskPixels as tightly packed RGBA rows sized pendingWidths[1] by pendingHeights[1],
     * and fills both level outputs in place. Does nothing while no mask has been supplied, so the
     * outputs then keep their previous values.
     */
    private void analyzeMask(CLMakeupLiveCubeEyewearFilter.MaskLevels alphaLevels, CLMakeupLiveCubeEyewearFilter.MaskLevels lumaLevels) {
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
        applyHistogramLevels(lumaHistogram, 0.2F, 0.8F, Mode2.SIDE_LEFT, lumaLevels);
        applyHistogramLevels(alphaHistogram, 0.2F, 0.8F, Mode2.DOUBLE, alphaLevels);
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
                            GLES20.glBindTexture(3553, ids[slot]);
                            // 3553 is GL_TEXTURE_2D. The four parameters set linear min and mag
                            // filters (9729) and clamp-to-edge wrapping (33071) on both axes.
                            GLES20.glTexParameterf(3553, 10240, 9729.0F);
                            GLES20.glTexParameterf(3553, 10241, 9729.0F);
                            GLES20.glTexParameterf(3553, 10242, 33071.0F);
                            GLES20.glTexParameterf(3553, 10243, 33071.0F);
                            GLES20.glTexImage2D(3553, 0, 6408, hdrData.width, hdrData.height, 0, 6408, 5121, dstBuf);
                        } else {
                            GLES20.glBindTexture(3553, ids[slot]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0F);
                            GLES20.glTexParameterf(3553, 10241, 9729.0F);
                            GLES20.glTexParameterf(3553, 10242, 33071.0F);
                            GLES20.glTexParameterf(3553, 10243, 33071.0F);
                            GLUtils.texImage2D(3553, 0, textureSlot.bitmap, 0);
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
                                // 9987 is GL_LINEAR_MIPMAP_LINEAR. It is set only together with
                                // glGenerateMipmap, since a mipmapped min filter without levels
                                // leaves the texture incomplete.
                                GLES20.glTexParameteri(3553, 10241, 9987);
                                GLES20.glGenerateMipmap(3553);
                            }
                        } else if (textureSlot.kind != TextureType.environment) {
                            GLES20.glTexParameteri(3553, 10241, 9729);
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
                                GLES20.glTexParameteri(3553, 10241, 9987);
                                GLES20.glGenerateMipmap(3553);
                            }
                        }

                        GLES20.glBindTexture(3553, 0);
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
            for (i = 0; i < this.live3DFilters.length; ++i) {
                this.live3DFilters[i].setModels(this.modelArrays);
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
                            GLES20.glBindTexture(3553, textureIds[i]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0f);
                            GLES20.glTexParameterf(3553, 10241, 9729.0f);
                            GLES20.glTexParameterf(3553, 10242, 33071.0f);
                            GLES20.glTexParameterf(3553, 10243, 33071.0f);
                            GLES20.glTexImage2D(3553, 0, 6408, hdrData.width, hdrData.height, 0, 6408, 5121, dstBuf);
                        } else {
                            GLES20.glBindTexture(3553, textureIds[i]);
                            GLES20.glTexParameterf(3553, 10240, 9729.0f);
                            GLES20.glTexParameterf(3553, 10241, 9729.0f);
                            GLES20.glTexParameterf(3553, 10242, 33071.0f);
                            GLES20.glTexParameterf(3553, 10243, 33071.0f);
                            GLUtils.texImage2D(3553, 0, textureSlot.bitmap, 0);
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
                                GLES20.glTexParameteri(3553, 10241, 9987);
                                GLES20.glGenerateMipmap(3553);
                            }
                        } else if (textureSlot.kind != TextureType.environment) {
                            GLES20.glTexParameteri(3553, 10241, 9729);
                        } else {
                            w = textureSlot.bitmap.getWidth();
                            h = textureSlot.bitmap.getHeight();
                            isWidthPow2 = w != 0 && (w & w - 1) == 0;
                            isHeightPow2 = h != 0 && (h & h - 1) == 0;
                            if (isWidthPow2 && isHeightPow2) {
                                hasMipmap = true;
                            }

                            if (hasMipmap) {
                                GLES20.glTexParameteri(3553, 10241, 9987);
                                GLES20.glGenerateMipmap(3553);
                            }
                        }

                        GLES20.glBindTexture(3553, 0);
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

                for (i = 0; i < this.live3DFilters.length; ++i) {
                    this.live3DFilters[i].setEyewearModels(this.faceMeshA, this.eyewearModels);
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
                for (i = 0; i < this.live3DFilters.length; ++i) {
                    this.live3DFilters[i].setEyewearSetting(this.eyewearSetting);
                }

                this.eyewearSettingSet = false;
            }

            if (this.eyewearGlassSet && this.faceMeshA != null) {
                for (i = 0; i < this.live3DFilters.length; ++i) {
                    this.live3DFilters[i].setEyewearGlassInfo(this.eyewearGlassInfo);
                }

                this.eyewearGlassSet = false;
            }
        }

        return export;
    }
}
