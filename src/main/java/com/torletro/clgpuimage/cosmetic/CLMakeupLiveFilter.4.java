package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.OpenGlUtils;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

public class CLMakeupLiveFilter extends GPUImageFilter {
    private int frameWidth;
    private int frameHeight;
    private CLMakeupLive3DFilter.MeshInfo[][] faceModelGrid;
    private CLMakeupLive3DFilter.MeshInfo[] baseMesh;
    private CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo pendingInfo;
    private LightingFilter.Params lightingParams;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] browFilters;
    private EyeFilter[] browStates;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private HairFilter hairFilter;
    private LightingFilter faceLandmarkFilter;
    private LightingFilter faceLandmarkFilterSecond;
    private ColorFilter colorFilter;
    private final Object filterLock;
    private Bitmap[] maskBitmaps;
    private final Object bitmapLock2;
    private boolean[] bitmapDirty;
    private int[] bitmapTextureIds;
    private boolean[] bitmapDirty2;
    private final Object frameLock;
    private boolean frameReady;
    private boolean[] faceDirty;
    private Rect[] faceRegionRects;
    private Rect[][] layerBounds;
    private Rect[] faceRects;
    private Rect[] faceBounds;
    private ByteBuffer[][] faceBuffers;
    private Rect[][] layerGridRects;
    private int[][] layerTextureIds;
    private boolean[][] layerDirty;
    private Rect[] frameRects;
    private Rect[] sourceRects;
    private int[] effectTextureIds;
    private Rect[][] layerFaceRects;
    private final Object faceLock;
    private int[] faceTextureIds;
    private byte[][] faceDataBytes;
    private int[] faceDataWidths;
    private int[] faceDataHeights;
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
    private float smoothStrength;
    private float[] lipColor;
    private float[] lipLuma;
    private float dynamicRangeLevel;
    private boolean firstBandEnabled;
    private float rangeA;
    private float rangeB;
    private boolean secondBandEnabled;
    private float rangeC;
    private float rangeD;
    private boolean blendEnabled;
    private int activeFeature;
    private CLMakeupLive3DFilter.RenderTarget renderTarget;
    private boolean dirty;
    private Rect faceRect2;
    private List<GPUImageFilter> filterChain;

    public static final class Mode2 {
        public static final int SIDE_LEFT = 1;
        public static final int DOUBLE = 2;

        protected Mode2() {
        }
    }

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
        clearTextureRef(i, -1);
        for (int i2 = 0; i2 < 3; i2++) {
            clearTextureRef(i, i2);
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
        GLES20.glGetIntegerv(36006, prevRboBinding);
        int[] fboArray = new int[1];
        GLES20.glGenFramebuffers(1, fboArray, 0);
        GLES20.glBindFramebuffer(36160, fboArray[0]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, src, 0);
        GLES20.glBindTexture(3553, dst);
        // glCopyTexImage2D redefines dst level 0 as RGBA of exactly width × height.
        GLES20.glCopyTexImage2D(3553, 0, 6408, 0, 0, width, height, 0);
        GLES20.glBindFramebuffer(36160, prevRboBinding.get(0));
        GLES20.glBindTexture(3553, 0);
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
     * landmark 1 and y of landmark 0. pointFArr therefore needs at least two entries.
     */
    private void setAnchorPoints(int i, int i2, PointF[] pointFArr) {
        this.frameWidth = i;
        this.frameHeight = i2;
        PointF point = new PointF(pointFArr[1].x, pointFArr[0].y);
        for (int i3 = 0; i3 < 2; i3++) {
            this.frameRects[i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
            this.faceRects[i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
            this.faceRegionRects[i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));

            for (int j = 0; j < 3; j++) {
                this.layerBounds[j][i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
                this.layerGridRects[j][i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
                this.layerFaceRects[j][i3].set(Math.round(point.x), Math.round(point.y), Math.round(point.x), Math.round(point.y));
            }
        }

        this.frameReady = true;
        // All three entries of each eye and brow filter array receive the same landmarks and frame
        // size.
        for (int i4 = 0; i4 < 3; i4++) {
            this.leftEyeFilters[i4].setLandmarks(pointFArr, i, i2);
            this.rightEyeFilters[i4].setLandmarks(pointFArr, i, i2);
            this.browFilters[i4].setLandmarks(pointFArr, i, i2);
            this.browStates[i4].setLandmarks(pointFArr, i, i2);
        }
    }

    /**
     * Nothing is allocated before the output size is known. Example: output 1080×1920 at factor 2
     * first tries 2160×3840, then 1080×1920, halving both sides after each failed allocate.
     */
    private void downsampleUntil(CLMakeupLive3DFilter.RenderTarget renderTarget, int i, boolean asCubemap) {
        int fboId = getOutputWidth();
        int fboHeight = getOutputHeight();
        if (fboId <= 0 || fboHeight <= 0) {
            return;
        }
        int texWidth = fboId * i;
        fboHeight *= i;
        while (!renderTarget.allocate(texWidth, fboHeight, asCubemap)) {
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
                        GLES20.glGetIntegerv(3317, prevAlignment);
                        GLES20.glPixelStorei(3317, 1);
                        GLES20.glBindTexture(3553, this.faceTextureIds[i]);
                        GLES20.glTexParameterf(3553, 10240, 9729.0f);
                        GLES20.glTexParameterf(3553, 10241, 9729.0f);
                        GLES20.glTexParameterf(3553, 10242, 33071.0f);
                        GLES20.glTexParameterf(3553, 10243, 33071.0f);
                        // The upload is RGBA with unsigned bytes, so each faceDataBytes[i] must
                        // hold width × height × 4 bytes for its slot.
                        GLES20.glTexImage2D(3553, 0, 6408, this.faceDataWidths[i],
                                this.faceDataHeights[i], 0, 6408, 5121,
                                ByteBuffer.wrap(this.faceDataBytes[i]));
                        GLES20.glBindTexture(3553, 0);
                        GLES20.glPixelStorei(3317, prevAlignment.get(0));
                        // Slot 1 becomes the mask source for applyColorPipeline. Slots 0, 2 and 3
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
                        applyColorPipeline(leftLookup, rightLookup);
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
                        computeHistogramLevels(merged, 0.2f, 0.8f, Mode2.DOUBLE, smoothingLookup);
                        computeHistogramLevels(shifted, 0.2f, 0.8f, Mode2.DOUBLE, intensityLookup);
                    }

                    // Each eyewear filter k takes mesh row faceModelGrid[k], so faceModelGrid
                    // needs at least as many rows as there are filters.
                    for (int k = 0; k < this.cubeEyewearFilters.length; k++) {
                        this.cubeEyewearFilters[k].setEyewearInfo(this.pendingInfo, this.faceDataWidths, this.faceDataHeights);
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
                    applyColorPipeline(leftLookup, rightLookup);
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
}
