package com.torletro.clgpuimage.cosmetic;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Live eye contact (coloured lens) filter; LiveEyeContactMetadata is the engine's per-face eye data.
 */
public class CLMakeupLiveEyeContactFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    // The encoded source is not in the tree.
    public static final String ENCODED_FRAGMENT_SHADER = "";

    /**
     * A side of a level of the lens image pyramid: level 0 is the full size, each next level half the one before.
     */
    public static int levelSize(int size, int level) {
        return size >> level;
    }

    public static class LiveEyeInfo {
        public final PointF eye_center_in_image = new PointF();
    }

    public static class LiveEyeContactMetadata {
        public boolean m_is_valid;
        public float m_iris_radius_in_image;
        public final LiveEyeInfo m_left_eye_info = new LiveEyeInfo();
        public final LiveEyeInfo m_right_eye_info = new LiveEyeInfo();

        public void Copy(final LiveEyeContactMetadata source) {
            m_is_valid = source.m_is_valid;
            m_iris_radius_in_image = source.m_iris_radius_in_image;
            m_left_eye_info.eye_center_in_image.set(source.m_left_eye_info.eye_center_in_image);
            m_right_eye_info.eye_center_in_image.set(source.m_right_eye_info.eye_center_in_image);
        }
    }

    private final LiveEyeContactMetadata data = new LiveEyeContactMetadata();
    private final int[] levels = new int[3];
    private final float[] imageSize = new float[2];

    public void updateEyeContactData(LiveEyeContactMetadata data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange) {
        this.data.Copy(data);
        setDynamicRange(dynamicRange);
    }

    /** The lens pyramid levels in use (the first and how many) and the lens image's orientation. */
    public void setLevels(int startIndex, int count, int orientation) {
        levels[0] = startIndex;
        levels[1] = count;
        levels[2] = orientation;
    }

    public void setImageSize(int width, int height) {
        imageSize[0] = width;
        imageSize[1] = height;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform3i(GLES20.glGetUniformLocation(glProgramId, "levels"), levels[0], levels[1], levels[2]);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(glProgramId, "image_size"), 1, imageSize, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "eye_contact_enabled"), data.m_is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "iris_radius"), data.m_iris_radius_in_image);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "eye_centers"), data.m_left_eye_info.eye_center_in_image.x,
                data.m_left_eye_info.eye_center_in_image.y, data.m_right_eye_info.eye_center_in_image.x, data.m_right_eye_info.eye_center_in_image.y);
    }
}
