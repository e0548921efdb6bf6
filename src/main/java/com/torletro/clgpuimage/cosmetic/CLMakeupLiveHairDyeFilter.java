/*
 * Keeps a copy the filter owns of each frame's hair segmentation data, and before each draw sends
 * the on/off flag and the region of interest after the base class's setup. updateHairDyeData
 * copies every field, so the caller can reuse its HairDyeData for the next frame. Of the copied
 * data, only m_is_enabled and the four roi fields reach the uniforms here.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live hair-dye layer. HairDyeData is one frame's hair segmentation: whether it is on, the segment
 * map (one byte a pixel) with its size and rotation, and the hair region of interest within the
 * analysed frame.
 */
public class CLMakeupLiveHairDyeFilter extends LiveFaceFilter {

    public static class HairDyeData {
        public boolean m_is_enabled;
        public byte[] m_segment_map_data;
        public int m_segment_map_width;
        public int m_segment_map_height;
        public int m_rotation;
        public int m_roi_x;
        public int m_roi_y;
        public int m_roi_width;
        public int m_roi_height;
        public int m_analyzing_frame_width;
        public int m_analyzing_frame_height;

        public void Copy(HairDyeData other) {
            m_is_enabled = other.m_is_enabled;
            // The map is cloned rather than shared, so later writes into the caller's buffer leave
            // this copy unchanged; a null map stays null.
            m_segment_map_data = other.m_segment_map_data == null ? null : other.m_segment_map_data.clone();
            m_segment_map_width = other.m_segment_map_width;
            m_segment_map_height = other.m_segment_map_height;
            m_rotation = other.m_rotation;
            m_roi_x = other.m_roi_x;
            m_roi_y = other.m_roi_y;
            m_roi_width = other.m_roi_width;
            m_roi_height = other.m_roi_height;
            m_analyzing_frame_width = other.m_analyzing_frame_width;
            m_analyzing_frame_height = other.m_analyzing_frame_height;
        }
    }

    private final HairDyeData data = new HairDyeData();

    public void updateHairDyeData(HairDyeData data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "hair_dye_enabled"), data.m_is_enabled ? 1.0f : 0.0f);
        // The roi goes as x, y, width, height in one vec4, converted to float; e.g. roi 40, 60,
        // 200, 120 becomes (40.0, 60.0, 200.0, 120.0).
        GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "roi"), data.m_roi_x, data.m_roi_y, data.m_roi_width, data.m_roi_height);
    }
}
