package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Pupil detection result as the native engine fills it.
 */
public final class PupilResult {
    /** Whether the detection succeeded; pd means nothing otherwise. */
    public boolean is_success;
    /** Pupil distance. */
    public float pd;
}
