/*
 * Feeds one face's bronzer layer and the foundation state to the shader. updateBronzerData copies
 * the engine's data into owned instances. setBronzerData hands the layer's mask texture to the
 * base class. onDrawArraysPre sends the layer's sizes and layout once a layer is set.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live bronzer filter; LiveBronzerMetadata is the engine's per-face bronzer data.
 */
public class CLMakeupLiveBronzerFilter extends LiveFaceFilter {

    public static class LiveBronzerMetadata {
        public boolean is_texcoord_changed;

        public void Copy(final LiveBronzerMetadata source) {
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }

    /** One face's bronzer: the easel size, tiling, style and count, and its mask texture with its size. */
    public static final class BronzerLayer {
        int[] textures;
        float[] sizes;
        int[] layout;

        /**
         * Rebuilds all three arrays on each call. Sizes are stored width before height for both
         * the easel and the mask, although the mask height is passed first; layout is padded with
         * a 0 to four ints for the four-int uniform.
         */
        public void update(int easelWidth, int easelHeight, int tile, int style, int count, int maskTexture,
                int maskHeight, int maskWidth) {
            textures = new int[] {maskTexture};
            sizes = new float[] {easelWidth, easelHeight, maskWidth, maskHeight};
            layout = new int[] {tile, style, count, 0};
        }
    }

    private final LiveBronzerMetadata data = new LiveBronzerMetadata();
    private final CLMakeupLiveFoundationFilter.LiveFoundationData foundation = new CLMakeupLiveFoundationFilter.LiveFoundationData();
    private BronzerLayer layer;

    public void updateBronzerData(LiveBronzerMetadata data, CLMakeupLiveFoundationFilter.LiveFoundationData foundation,
            CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        this.foundation.Copy(foundation);
        setDynamicRange(dynamicRange);
    }

    /**
     * Requires update to have run on the layer, because its textures array is null until then.
     */
    public void setBronzerData(BronzerLayer layer) {
        this.layer = layer;
        setTextures(layer.textures);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), foundation.is_enabled ? 1.0f : 0.0f);
        // Until a layer is set, the size and layout uniforms keep whatever values the program
        // already held.
        if (layer != null) {
            // A count of 2 reads four floats as two two-float vectors: the easel size, then the
            // mask size.
            GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "sizes"), 2, layer.sizes, 0);
            GLES20.glUniform4iv(GLES20.glGetUniformLocation(glProgramId, "layout"), 1, layer.layout, 0);
        }
    }
}
