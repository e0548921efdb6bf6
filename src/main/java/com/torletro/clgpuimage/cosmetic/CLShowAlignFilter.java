package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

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

    private final ShowAlignData[] faces;
    private int validFaces;
    private int rotation;

    public CLShowAlignFilter(int faceCount) {
        faces = new ShowAlignData[faceCount];
        for (int i = 0; i < faceCount; i++) {
            faces[i] = new ShowAlignData();
        }
    }

    /** Counts the faces with valid alignment for the frame about to be drawn. */
    public void refresh() {
        validFaces = 0;
        for (ShowAlignData face : faces) {
            if (face.m_is_data_valid) {
                validFaces++;
            }
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "face_count"), validFaces);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "rotation"), rotation);
    }
}
