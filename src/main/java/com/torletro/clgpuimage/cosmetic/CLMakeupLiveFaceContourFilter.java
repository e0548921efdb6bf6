/*
 * Carries one face's contour state into the shader. updateContourData copies the engine's contour
 * and foundation data into instances the filter owns. setContourLayer passes a ContourLayer's
 * textures to the base class and keeps the layer for its sizes and layout. onDrawArraysPre uploads
 * foundation_enabled and, once a layer is set, the sizes and layout uniforms. ContourLayer.update
 * must run before setContourLayer, which reads the arrays that update builds.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live face contour filter; LiveFaceContourMetadata is the engine's per-face contour data.
 */
public class CLMakeupLiveFaceContourFilter extends LiveFaceFilter {

    public static class LiveFaceContourMetadata {
        public boolean is_texcoord_changed;

        public void Copy(final LiveFaceContourMetadata source) {
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }

    /**
     * One face's contour textures (mask, vertices, the two contour maps, the vertex index map), their sizes and the
     * mask layout (type, width, height, count).
     */
    public static final class ContourLayer {
        int[] textures;
        float[] sizes;
        int[] layout;

        public void update(int maskWidth, int maskHeight, int maskTexture, int vertexWidth, int vertexHeight,
                int vertexTexture, int contourTexture0, int contourTexture1, int contourHeight, int contourWidth,
                int maskType, int maskBitmapWidth, int maskBitmapHeight, int maskCount, int indexTexture,
                int indexHeight, int indexWidth) {
            // The order is mask, vertex, contour 0, contour 1, index, as setTextures receives it.
            textures = new int[] {maskTexture, vertexTexture, contourTexture0, contourTexture1, indexTexture};
            // Four width-height pairs, although the contour and index parameters come height
            // first; e.g. contourHeight 64 and contourWidth 32 give sizes[4] = 32 and sizes[5] =
            // 64.
            sizes = new float[] {maskWidth, maskHeight, vertexWidth, vertexHeight, contourWidth, contourHeight, indexWidth, indexHeight};
            layout = new int[] {maskType, maskBitmapWidth, maskBitmapHeight, maskCount};
        }
    }

    private final LiveFaceContourMetadata data = new LiveFaceContourMetadata();
    private final CLMakeupLiveFoundationFilter.LiveFoundationData foundation = new CLMakeupLiveFoundationFilter.LiveFoundationData();
    /**
     * Null until setContourLayer; while null, onDrawArraysPre skips the sizes and layout uniforms.
     */
    private ContourLayer layer;

    public void updateContourData(LiveFaceContourMetadata data, CLMakeupLiveFoundationFilter.LiveFoundationData foundation,
            CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        this.foundation.Copy(foundation);
        setDynamicRange(dynamicRange);
    }

    public void setContourLayer(ContourLayer layer) {
        this.layer = layer;
        // A null layer throws NullPointerException here.
        setTextures(layer.textures);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), foundation.is_enabled ? 1.0f : 0.0f);
        if (layer != null) {
            // A count of 4 vec2 reads all eight floats of sizes.
            GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "sizes"), 4, layer.sizes, 0);
            // The four layout ints go as one ivec4.
            GLES20.glUniform4iv(GLES20.glGetUniformLocation(glProgramId, "layout"), 1, layer.layout, 0);
        }
    }
}
