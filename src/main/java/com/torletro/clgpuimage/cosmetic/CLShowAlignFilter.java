package com.torletro.clgpuimage.cosmetic;

import com.torletro.clgpuimage.GPUImageFilter;

/**
 * Filter showing the face alignment the tracker found; ShowAlignData is the alignment of one face.
 */
public class CLShowAlignFilter extends GPUImageFilter {

    public static class ShowAlignData {
        public boolean m_is_data_valid;
        public int rotation;

        public void Copy(ShowAlignData other) {
            m_is_data_valid = other.m_is_data_valid;
            rotation = other.rotation;
        }
    }
}
