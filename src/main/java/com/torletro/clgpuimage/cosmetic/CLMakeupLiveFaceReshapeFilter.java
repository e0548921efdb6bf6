package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live face reshape filter; LiveFaceReshapeMetadata is the engine's per-face reshape data.
 */
public class CLMakeupLiveFaceReshapeFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class LiveFaceReshapeMetadata {
        public boolean is_valid;

        public void Copy(final LiveFaceReshapeMetadata source) {
            is_valid = source.is_valid;
        }
    }

    private final LiveFaceReshapeMetadata data = new LiveFaceReshapeMetadata();
    private final boolean reshapeOption;

    public CLMakeupLiveFaceReshapeFilter(boolean reshapeOption) {
        this.reshapeOption = reshapeOption;
    }

    public void updateReshapeData(LiveFaceReshapeMetadata data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "reshape_enabled"), data.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "reshape_option"), reshapeOption ? 1.0f : 0.0f);
    }
}
