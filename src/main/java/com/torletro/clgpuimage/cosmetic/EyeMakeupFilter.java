/*
 * Draws one eye's make-up layers. updateEyeMakeupData copies the eye metadata and passes the
 * dynamic range's min and max on. The setters only store switches, blend modes, textures and
 * rects; none of this reaches the program until the next onDrawArraysPre uploads it after the base
 * class's setup. Each layer shows only when the copied metadata is valid and its own switch is on,
 * so invalid data hides all three at once.
 */
package com.torletro.clgpuimage.cosmetic;

import android.graphics.Rect;
import android.opengl.GLES20;

/**
 * Live eye make-up filter of one eye: eyeliner, eyeshadow and eyelashes drawn from their layer textures within their
 * rects.
 */
public class EyeMakeupFilter extends LiveFaceFilter {

    // The encoded sources are not in the tree.
    public static final String ENCODED_VERTEX_SHADER = "";

    public static class FragmentShaderPart1 {
        public static final String ENCODED = "";
    }

    public static class FragmentShaderPart2 {
        public static final String ENCODED = "";
    }

    /**
     * A copy the filter owns, overwritten through Copy, so the caller can reuse its metadata
     * object.
     */
    private final CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata data = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata();
    private boolean eyelinerEnabled;
    private boolean eyeshadowEnabled;
    private boolean eyelashEnabled;
    /**
     * Indexed 0 to 2 in the order setLayerRects takes them and uploaded as layer_rect_0 to
     * layer_rect_2; the instances are overwritten with set, so later changes to the caller's rects
     * do not reach the filter.
     */
    private final Rect[] layerRects = {new Rect(), new Rect(), new Rect()};
    private int frameMaskBlendMode;
    private int eyeMaskBlendMode;
    private final boolean leftEye;

    public EyeMakeupFilter(boolean leftEye) {
        this.leftEye = leftEye;
    }

    public void updateEyeMakeupData(CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange.min_rgb, dynamicRange.max_rgb);
    }

    public void setEyelinerEnabled(boolean enabled) {
        eyelinerEnabled = enabled;
    }

    public void setEyeshadowEnabled(boolean enabled) {
        eyeshadowEnabled = enabled;
    }

    public void setEyelashEnabled(boolean enabled) {
        eyelashEnabled = enabled;
    }

    /** The three layer textures, then the two sets of blur levels of the layers. */
    public void setLayerTextures(int first, int second, int third, int[] blurLevelsA, int[] blurLevelsB) {
        // Three fixed slots, then both blur arrays; e.g. two levels each give seven textures, with
        // blurLevelsA at 3 and 4 and blurLevelsB at 5 and 6. Empty arrays leave only the three
        // layer textures.
        int[] textures = new int[3 + blurLevelsA.length + blurLevelsB.length];
        textures[0] = first;
        textures[1] = second;
        textures[2] = third;
        System.arraycopy(blurLevelsA, 0, textures, 3, blurLevelsA.length);
        System.arraycopy(blurLevelsB, 0, textures, 3 + blurLevelsA.length, blurLevelsB.length);
        setTextures(textures);
    }

    public void setLayerRects(Rect first, Rect second, Rect third) {
        layerRects[0].set(first);
        layerRects[1].set(second);
        layerRects[2].set(third);
    }

    public void setFrameMaskBlendMode(int mode) {
        frameMaskBlendMode = mode;
    }

    public void setEyeMaskBlendMode(int mode) {
        eyeMaskBlendMode = mode;
    }

    /** Drops the program of shared shaders, so the next init() builds one of the filter's own. */
    public void resetShaders() {
        glProgramId = 0;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // One vec3 of x eyeliner, y eyeshadow and z eyelash, each 1.0 only when data.is_valid and
        // that layer's switch are both true.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(glProgramId, "layers_enabled"), data.is_valid && eyelinerEnabled ? 1.0f : 0.0f,
                data.is_valid && eyeshadowEnabled ? 1.0f : 0.0f, data.is_valid && eyelashEnabled ? 1.0f : 0.0f);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "frame_mask_blend_mode"), frameMaskBlendMode);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "eye_mask_blend_mode"), eyeMaskBlendMode);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "left_eye"), leftEye ? 1.0f : 0.0f);
        for (int i = 0; i < layerRects.length; i++) {
            // Each rect goes as left, top, right, bottom; if the program lacks a name, the
            // location is -1 and GL ignores the upload.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "layer_rect_" + i), layerRects[i].left, layerRects[i].top, layerRects[i].right, layerRects[i].bottom);
        }
    }
}
