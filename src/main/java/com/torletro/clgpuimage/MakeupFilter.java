/*
 * Smooths skin in a camera frame on the GPU. The constructor picks the fragment shader, onInit
 * looks up its uniform locations, and the setters keep intensities and hair data on the Java side
 * until onDrawArraysPre writes them into the program before each draw. The hair mask is the one
 * piece of GL state made outside a draw: setHairDyeData uploads it into a texture this filter
 * owns, and onDestroy deletes that texture.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveHairDyeFilter;

import java.nio.ByteBuffer;

/**
 * Skin make-up filter. It smooths the frame with an edge-keeping blur over the 8 neighbours,
 * limits the smoothing to skin-coloured pixels by the skin intensity, and leaves the hair segment
 * (when hair-dye data is set) unsmoothed. Intensities are given on a 0..100 scale. A null fragment
 * shader draws with the shader of the make-up mode.
 */
public class MakeupFilter extends GPUImageFilter {

    /**
     * Each of the 8 neighbours, two texels away, is weighted by colour closeness: w = 1 -
     * clamp(dist * 4, 0, 1). An equal colour gives 1, a distance of 0.1 gives 0.6, and 0.25 or
     * more gives 0, so edges stay sharp. Skin means Cb in [-0.15, 0] and Cr in [0.02, 0.2]. For
     * example, smooth 0.6 and skinIntensity 0.5 on a non-skin pixel give 0.6 * mix(1, 0, 0.5) =
     * 0.3. A hair mask value of 1 turns the smoothing off there.
     */
    public static final String LIVE_SMOOTH_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D hairMaskTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "uniform float smoothIntensity;\n"
            + "uniform float skinIntensity;\n"
            + "uniform float hasHairMask;\n"
            + "void main() {\n"
            + "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = center.rgb;\n"
            + "    float weightSum = 1.0;\n"
            + "    for (int x = -1; x <= 1; x++) {\n"
            + "        for (int y = -1; y <= 1; y++) {\n"
            + "            if (x == 0 && y == 0) continue;\n"
            + "            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n"
            + "            float w = 1.0 - clamp(distance(c, center.rgb) * 4.0, 0.0, 1.0);\n"
            + "            sum += c * w;\n"
            + "            weightSum += w;\n"
            + "        }\n"
            + "    }\n"
            + "    vec3 smoothed = sum / weightSum;\n"
            + "    float cb = -0.169 * center.r - 0.331 * center.g + 0.5 * center.b;\n"
            + "    float cr = 0.5 * center.r - 0.419 * center.g - 0.081 * center.b;\n"
            + "    float skin = step(-0.15, cb) * step(cb, 0.0) * step(0.02, cr) * step(cr, 0.2);\n"
            + "    float amount = smoothIntensity * mix(1.0, skin, skinIntensity);\n"
            + "    amount *= 1.0 - hasHairMask * texture2D(hairMaskTexture, textureCoordinate).r;\n"
            + "    gl_FragColor = vec4(mix(center.rgb, smoothed, amount), center.a);\n"
            + "}";

    private final MakeupConfig.MakeupMode makeupMode;
    private final MakeupConfig.FaceMode faceMode;
    /**
     * This is the filter's own copy, filled by Copy, so the caller may reuse its object after the
     * call.
     */
    private final CLMakeupLiveHairDyeFilter.HairDyeData hairDyeData = new CLMakeupLiveHairDyeFilter.HairDyeData();
    /**
     * The three intensities are kept on the 0..100 scale and divided by 100 only when they are
     * written into the program.
     */
    private float smoothIntensity;
    private float skinIntensity;
    private float previewIntensity;
    private int renderIndex;
    /**
     * These are filled in onInit. glGetUniformLocation gives -1 when a caller's fragment shader
     * lacks the uniform, and GL ignores a write to -1.
     */
    private int texelSizeLocation;
    private int smoothIntensityLocation;
    private int skinIntensityLocation;
    private int hasHairMaskLocation;
    private int hairMaskTextureLocation;
    /**
     * This stays NO_TEXTURE until the first enabled upload with map data, and it returns to
     * NO_TEXTURE after onDestroy.
     */
    private int hairMaskTexture = OpenGlUtils.NO_TEXTURE;

    public MakeupFilter(MakeupConfig.MakeupMode makeupMode, String fragmentShader, MakeupConfig.FaceMode faceMode) {
        // A null shader falls back to the shader of the make-up mode.
        super(NO_FILTER_VERTEX_SHADER, fragmentShader != null ? fragmentShader : shaderFor(makeupMode));
        this.makeupMode = makeupMode;
        this.faceMode = faceMode;
    }

    /**
     * Every mode, ENABLE_SMOOTH included, reaches the live smoothing shader through the shared
     * case and default.
     */
    private static String shaderFor(MakeupConfig.MakeupMode makeupMode) {
        switch (makeupMode) {
            case LIVE_SMOOTH:
            default:
                return LIVE_SMOOTH_FRAGMENT_SHADER;
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // These lookups need the program id that super.onInit sets up, so they come after it.
        texelSizeLocation = GLES20.glGetUniformLocation(glProgramId, "texelSize");
        smoothIntensityLocation = GLES20.glGetUniformLocation(glProgramId, "smoothIntensity");
        skinIntensityLocation = GLES20.glGetUniformLocation(glProgramId, "skinIntensity");
        hasHairMaskLocation = GLES20.glGetUniformLocation(glProgramId, "hasHairMask");
        hairMaskTextureLocation = GLES20.glGetUniformLocation(glProgramId, "hairMaskTexture");
    }

    @Override
    protected void onDestroy() {
        if (hairMaskTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{hairMaskTexture}, 0);
            hairMaskTexture = OpenGlUtils.NO_TEXTURE;
        }
    }

    public void setSmoothIntensity(float intensity) {
        smoothIntensity = intensity;
    }

    public void setSkinIntensity(float intensity) {
        skinIntensity = intensity;
    }

    /** The smoothing shown in preview (0 outside preview mode). */
    public void setPreviewIntensity(float intensity) {
        previewIntensity = intensity;
    }

    public void setRenderIndex(int index) {
        renderIndex = index;
    }

    /** Uploads the hair segment map as the mask the smoothing keeps off; call on the GL thread. */
    public void setHairDyeData(CLMakeupLiveHairDyeFilter.HairDyeData data) {
        hairDyeData.Copy(data);
        // The data is copied before this check, so the draw still sees a disabled flag. A texture
        // uploaded earlier is kept as it is.
        if (!hairDyeData.m_is_enabled || hairDyeData.m_segment_map_data == null) {
            return;
        }
        // The texture id is made once and reused by every later upload.
        if (hairMaskTexture == OpenGlUtils.NO_TEXTURE) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            hairMaskTexture = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hairMaskTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Each mask pixel is one byte, so rows whose width is not a multiple of 4 would otherwise
        // be read with padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // glTexImage2D reallocates the texture storage, so the map size may change between calls.
        // The byte array must hold width * height bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, hairDyeData.m_segment_map_width,
                hairDyeData.m_segment_map_height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
                ByteBuffer.wrap(hairDyeData.m_segment_map_data));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    protected void onDrawArraysPre() {
        // A texel is 1/size, for example 1/720 on a 720-pixel-wide output. A size of 0 gives 0
        // instead of dividing by zero.
        GLES20.glUniform2f(texelSizeLocation, outputWidth > 0 ? 1.0f / outputWidth : 0.0f, outputHeight > 0 ? 1.0f / outputHeight : 0.0f);
        // For example, an intensity of 60 becomes 0.6 in the shader.
        GLES20.glUniform1f(smoothIntensityLocation, smoothIntensity / 100.0f);
        GLES20.glUniform1f(skinIntensityLocation, skinIntensity / 100.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "previewIntensity"), previewIntensity / 100.0f);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "renderIndex"), renderIndex);
        // The mask is used only when the latest data is enabled and a texture has been uploaded at
        // some point.
        boolean hairMask = hairDyeData.m_is_enabled && hairMaskTexture != OpenGlUtils.NO_TEXTURE;
        GLES20.glUniform1f(hasHairMaskLocation, hairMask ? 1.0f : 0.0f);
        if (hairMask) {
            // The mask goes on unit 1, and the sampler is told unit 1. Unit 0 is made active again
            // so that the texture binds which follow act on unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hairMaskTexture);
            GLES20.glUniform1i(hairMaskTextureLocation, 1);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
