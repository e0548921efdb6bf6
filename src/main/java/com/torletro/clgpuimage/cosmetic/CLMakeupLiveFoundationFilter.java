package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live foundation filter; LiveFoundationData is the engine's per-face foundation data.
 */
public class CLMakeupLiveFoundationFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShaderPart1 {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShaderPart2 {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class LiveFoundationData {
        public boolean is_enabled;
        public int smooth_intensity;

        public void Copy(final LiveFoundationData source) {
            is_enabled = source.is_enabled;
            smooth_intensity = source.smooth_intensity;
        }
    }

    /** The face mesh the foundation covers (x, y pairs in the frame). */
    public static class LiveFoundationMeshData {
        public float[] vertices = {};

        public void Copy(final LiveFoundationMeshData source) {
            vertices = source.vertices.clone();
        }
    }

    private final LiveFoundationData data = new LiveFoundationData();
    private final LiveFoundationMeshData mesh = new LiveFoundationMeshData();
    private int rotation;

    public void updateFoundationData(LiveFoundationData data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange,
            LiveFoundationMeshData mesh, CLMakeupLiveFilter.LiveFrameInformation frame) {
        this.data.Copy(data);
        this.mesh.Copy(mesh);
        rotation = frame.rotation;
        setDynamicRange(dynamicRange);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), data.is_enabled ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "smooth_intensity"), data.smooth_intensity / 100.0f);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "rotation"), rotation);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "mesh"), mesh.vertices.length / 2, mesh.vertices, 0);
    }
}
