package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.torletro.clgpuimage.CLMakeupLiveDecode;
import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.OpenGlUtils;

public class CLMakeupLiveFilter extends GPUImageFilter {
    private Object blushLock;
    private int blushTextureId;
    private Object lockG;
    private int[] meshIndices;
    private Object lockH;
    private int textureI;
    private final Object lockJ;
    private int pixelTextureId;
    private final Object lockK;
    private int textureL;
    private Object contourLock;
    private int contourTextureId;
    private int contourWidth;
    private int contourMode;
    private final Object faceLock;
    private int[] faceTextureIds;
    private boolean[][] faceLayerReady;
    private Rect[][] faceLayerRects;
    private Object dualTextureLock;
    private int dualTextureId;
    private int dualTextureId2;
    private final Object bitmapLock2;
    private int[] bitmapTextureIds;
    private boolean[] bitmapDirty;
    private Bitmap[] pendingBitmapsB;
    private int activeCount;
    private int rightMaskTexture;
    private int[][] blushTextures;
    private Object faceArtLayer2Lock;
    private int faceArtTextureId;
    private Object eyebrowLock;
    private int pixelTexture;
    private Object bitmapLockA;
    private int activeFeature;
    private int pixelTextureB;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private EyeMakeupFilter[] leftEyeFilters;
    private EyeMakeupFilter[] rightEyeFilters;
    private EyeFilter[] browFilters;
    private EyeFilter[] browStates;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private BrowPaintFilter[] blush3DProtectFilters;
    private CLMakeupLive3DFilter[] live3DFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private CLMakeupLiveFaceArtFilter[] faceArtFilters;
    private ExtraMakeupFilter[] extraFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarpFilters;
    private EyelashFilter[] extraFilterSet;
    private CLMakeupLiveFaceContourFilter[] faceContourFilters;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveLipStickFilter[] lipstickFilters;
    private CLMakeupLiveLiplinerFilter[] lipLinerFilters;
    private CLMakeupLiveTeethWhitenFilter[] teethWhitenFilters;
    private CLMakeupLiveConcealerFilter[] concealerFilters;
    private CLMakeupLiveBronzerFilter[] bronzerFilters;
    private CLMakeupLiveFoundationFilter[] foundationFilters;
    private CLMakeupLiveFaceReshapeFilter[] faceReshapeFilters;
    private CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private BackgroundBlurBlend2Filter blurFilter;
    private GPUImageFilter skinColorFilter;
    private ColorFilter skinToneFilter;
    private GPUImageFilter brightnessFilter;
    HairFilter hairFilter;
    private LightingFilter lightFilter1;
    private LightingFilter lightFilter2;
    private CLShowAlignFilter displayFilter;
    private CLMakeupLiveHairDyeFilter hairDyeLiveFilter;
    private int faceCount2;
    private float dynamicRangeLevel;
    private int[] layerTextureA;
    private int[] layerTextureB;
    private int pixelTextureB2;
    private LiveDynamicRangeMetadata[] dynamicRangeData;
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

}
