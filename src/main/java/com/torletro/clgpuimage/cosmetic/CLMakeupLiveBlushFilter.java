package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live blush filter; LiveBlushMakeupdata is the engine's per-face blush data. It draws with the blush's two layer
 * textures and the two mask textures bound after the frame.
 */
public class CLMakeupLiveBlushFilter extends LiveFaceFilter {

    // The encoded sources are not in the tree.
    public static final String ENCODED_VERTEX_SHADER = "";
    public static final String ENCODED_FRAGMENT_SHADER = "";

    public static class LiveBlushMakeupdata {
        public boolean is_valid;

        public void Copy(final LiveBlushMakeupdata source) {
            is_valid = source.is_valid;
        }
    }

    private final LiveBlushMakeupdata data = new LiveBlushMakeupdata();
    private final int[] textures = {-1, -1, -1, -1};

    public void updateBlushData(LiveBlushMakeupdata data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange.min_rgb, dynamicRange.max_rgb);
    }

    public void setTextures(int first, int second) {
        textures[0] = first;
        textures[1] = second;
    }

    public void setMaskTextures(int first, int second) {
        textures[2] = first;
        textures[3] = second;
    }

    @Override
    protected void bindExtraTextures() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "blush_enabled"), data.is_valid ? 1.0f : 0.0f);
        final String[] names = {"blush_texture_0", "blush_texture_1", "mask_texture_0", "mask_texture_1"};
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, names[i]), i + 1);
        }
    }
}
