package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live face distortion filter; LiveFaceDistortionMetadata is the engine's per-face distortion data.
 */
public class CLMakeupLiveFaceDistortionFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class LiveFaceDistortionMetadata {
        public boolean is_valid;

        public void Copy(final LiveFaceDistortionMetadata source) {
            is_valid = source.is_valid;
        }
    }

    /** The bytes of one distortion map (RGBA) of width by height. */
    public static int bufferSize(int width, int height) {
        return width * height * 4;
    }

    private final LiveFaceDistortionMetadata data = new LiveFaceDistortionMetadata();
    private boolean faceEnabled;
    private final boolean reshapeOption;
    private boolean dirty;

    public CLMakeupLiveFaceDistortionFilter(boolean reshapeOption) {
        this.reshapeOption = reshapeOption;
    }

    /** A new distortion map is staged: the old one is not drawn until the new textures are set. */
    public void markDirty() {
        dirty = true;
    }

    public void updateDistortionData(LiveFaceDistortionMetadata data) {
        this.data.Copy(data);
    }

    public void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
    }

    /** The two halves of the distortion map (left and right). */
    public void setTextures(int left, int right) {
        setTextures(new int[] {left, right});
        dirty = false;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "distortion_enabled"), faceEnabled && data.is_valid && !dirty ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "reshape_option"), reshapeOption ? 1.0f : 0.0f);
    }
}
