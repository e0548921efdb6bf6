package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Face quality codes as the native engine fills them (0 when unknown).
 */
public final class QualityResult {
    public int m_face_frontal_quality;
    public int m_face_area_quality;
    public int m_lighting_quality;
    public int m_naked_eye_quality;
}
