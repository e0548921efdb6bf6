package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.Rect;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.util.List;

public class CLMakeupLiveFilter extends GPUImageFilter
{

    private final static int eyelinerOrdinal = MakeupLiveFeatures.EYELINER.ordinal();
    private final static int EYEBROW_WARP_ORDINAL = MakeupLiveFeatures.EYEBROW_WARP.ordinal();
    private final static int EYEBROW_ORDINAL = MakeupLiveFeatures.EYEBROW.ordinal();
    private final static int OBJECT3D_ORDINAL = MakeupLiveFeatures.OBJECT3D.ordinal();
    private final static int HAIR_DYE_ORDINAL = MakeupLiveFeatures.HAIR_DYE.ordinal();
    private final static int CUBE_EYEWEAR_ORDINAL = MakeupLiveFeatures.CUBE_EYEWEAR.ordinal();

    private Bitmap contourBitmap1;
    private Bitmap contourBitmap0;
    private int frameWidth;
    private int frameHeight;
    private Bitmap contourIndexBitmap;
    private LiveFrameResult.Data levelTwoResult;
    private LiveFrameResult.Data levelThreeResult;
    private Bitmap faceArtBitmap;
    private int[] textureHandles;
    private ByteBuffer eyebrowTemplateBuffer;
    private int eyebrowWidth;
    private Bitmap bronzerBitmap;
    private int eyebrowHeight;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private CLMakeupLiveTeethWhitenFilter[] teethWhitenFilters;
    private CLMakeupLiveFoundationFilter[] foundationFilters;
    private CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters;
    private CLMakeupLive3DFilter[] object3DFilters;
    private CLMakeupLiveFaceArtFilter[] faceArtFilters;
    private FaceLayerFilter[] faceLayerFilters;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private EyeShadowFilter leftStateFilter;
    private EyeShadowFilter rightStateFilter;
    private GPUImageFilter primaryFilter;
    private GPUImageFilter secondaryFilter;
    List<LiveItem> primaryItems;
    private final Object featureLock;
    private final Object levelTwoLock;
    private boolean levelTwoReady;
    private final Object levelThreeLock;
    private boolean levelThreeReady;
    private boolean resultPending;
    private Bitmap[] maskBitmaps;
    private Bitmap[][] faceMaskBitmaps;
    private final Object maskLock;
    private boolean[] maskUpdated;
    private final Object bufferLock2;
    private boolean frameReady;
    private int[] yuvWidths;
    private int[] yuvHeights;
    private boolean[][] bitmapDirty;
    private Bitmap[][] bitmapGrid;
    private Rect[][] boundsGrid;
    private Rect[][] cropRectGrid;
    private boolean[][] bitmapReady;
    private int[][] textureGrid;
    private ByteBuffer[][] frameDataA;
    private ByteBuffer[][] frameDataB;
    private ByteBuffer[][][] yPlaneBuffers;
    private ByteBuffer[][][] uvPlaneBuffers;
    private boolean[][] faceFeatureEnabled;
    private CLMakeupLive3DFilter.ModelData modelData;
    private Object faceArtLayer2Lock;
    private int faceArtTextureId;
    private boolean faceArtDirty;
    private boolean faceArtUpdated;
    private Object bronzerLock;
    private int bronzerTextureId;
    private boolean bronzerUpdated;
    private Object contourLock;
    private int contourTextureId1;
    private int contourTextureId0;
    private int contourIndexTextureId;
    private boolean contourUpdated;
    private int renderMode;
    private boolean bypass;
    private FeatureSettings featureSettings;
    private CLMakeupLiveLiplinerFilter.LiplinerData[] liplinerData;
    private CLMakeupLiveFoundationFilter.LiveFoundationData[] foundationData;
    private CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] faceContourMetadata;
    private boolean[] metadataUpdated;
    private CLMakeupLive3DFilter.FaceMeshState[] faceArtParams;
    private CLMakeupLiveBronzerFilter.LiveBronzerMetadata[] bronzerMetadata;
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

    public enum MakeupLiveFeatures {
        EYECONTACTS,
        EYELINER,
        EYELINER_PROTECT_MASK,
        EYESHADOW,
        EYESHADOW_PROTECT_MASK,
        LIPLINER,
        LIPSTICK,
        HAIR_DYE,
        SMOOTH,
        BLUSH,
        BLUSH3D,
        BLUSH3D_PROTECT_MASK,
        EYELASH,
        EYEBROW_WARP,
        EYEBROW,
        FACE_CONTOUR,
        FACE_CONTOUR_PROTECT_MASK,
        CONCEALER,
        BRONZER,
        FOUNDATION,
        FACEART,
        FACEART_LAYER2,
        TEETH_WHITEN,
        FACE_RESHAPE,
        FACE_DISTORTION,
        OBJECT3D,
        CUBE_EYEWEAR,
        STICKER,
        COLOR,
        EXPOSURE,
        EARRING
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
            bitmapDirty[faceIndex][index] = true;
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

    public final void setFoundationIntensity(final float intensity) {
        for (int i = 0; i < 3; ++i)
            foundationFilters[i].setIntensity(intensity);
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

}
