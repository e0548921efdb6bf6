package com.torletro.clgpuimage.cosmetic;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Base of the per-face live filters: the render index, intensity and the face's dynamic range reach the program as
 * the uniforms render_index, intensity, min_rgb and max_rgb when it draws, the face landmarks (0 to 1) as landmarks,
 * the offscreen buffer (setBuffer) as buffer_texture and the filter's own textures (setTextures) as texture_0, ...
 */
abstract class LiveFaceFilter extends GPUImageFilter {

    private int renderIndex;
    private float intensity;
    private float[] minRgb;
    private float[] maxRgb;
    private CLMakeupLive3DFilter.RenderTarget buffer;
    private int[] textures = {};
    private float[] landmarks = {};
    private CLMakeupLive3DFilter.FaceMeshState mesh;

    public void setRenderIndex(int index) {
        renderIndex = index;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setBuffer(CLMakeupLive3DFilter.RenderTarget buffer) {
        this.buffer = buffer;
    }

    public void setTextures(int[] textures) {
        this.textures = textures.clone();
    }

    /** The face landmarks in a frame of width by height. */
    public void setLandmarks(PointF[] points, int width, int height) {
        landmarks = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            landmarks[2 * i] = points[i].x / width;
            landmarks[2 * i + 1] = points[i].y / height;
        }
    }

    void setDynamicRange(float[] minRgb, float[] maxRgb) {
        this.minRgb = minRgb;
        this.maxRgb = maxRgb;
    }

    public void setDynamicRange(CLMakeupLiveFilter.LiveDynamicRangeMetadata range) {
        setDynamicRange(range.min_rgb, range.max_rgb);
    }

    /** The face mesh the filter draws on; its texture is bound as mesh_texture. */
    public void setFaceMesh(CLMakeupLive3DFilter.FaceMeshState mesh) {
        this.mesh = mesh;
    }

    @Override
    protected void bindExtraTextures() {
        if (buffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, buffer.getTexture());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "buffer_texture"), 1);
        }
        if (mesh != null && mesh.textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mesh.textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "mesh_texture"), 7);
        }
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "texture_" + i), 2 + i);
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "render_index"), renderIndex);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "intensity"), intensity);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "landmarks"), landmarks.length / 2, landmarks, 0);
        if (minRgb != null) {
            GLES20.glUniform3fv(GLES20.glGetUniformLocation(glProgramId, "min_rgb"), 1, minRgb, 0);
            GLES20.glUniform3fv(GLES20.glGetUniformLocation(glProgramId, "max_rgb"), 1, maxRgb, 0);
        }
    }
}
