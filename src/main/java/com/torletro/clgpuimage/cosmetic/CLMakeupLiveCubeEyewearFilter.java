package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live eyewear filter drawing a textured cube model; LiveCubeEyewearInfo holds the lens colours (three colours with
 * their intensities, two bands, blending) and the environment map and frame regions, LiveCubeEyewearMetaData is the
 * engine's per-face eyewear data.
 */
public class CLMakeupLiveCubeEyewearFilter extends LiveFaceFilter {

    public static class LiveCubeEyewearInfo {
        public float[] primaryColor;
        public float[] secondaryColor;
        public float[] tertiaryColor;
        public float primaryIntensity;
        public float secondaryIntensity;
        public float tertiaryIntensity;
        public boolean firstBandEnabled;
        public boolean secondBandEnabled;
        public float firstBandPosition;
        public float firstBandWidth;
        public float secondBandPosition;
        public float secondBandWidth;
        public boolean blendEnabled;
        public float envMapStartX;
        public float envMapStartY;
        public float envMapEndX;
        public float envMapEndY;
        public float envFrameStartX;
        public float envFrameStartY;
        public float envFrameEndX;
        public float envFrameEndY;
    }

    public static class LiveCubeEyewearMetaData {
        public boolean is_valid;

        public void Copy(final LiveCubeEyewearMetaData source) {
            is_valid = source.is_valid;
        }
    }

    /**
     * Levels taken from a histogram: the band from low to high around mid, how far it may be shifted, the black
     * point, and for a mask the rows it covers.
     */
    public static class LevelAdjustment {
        public float lowLevel;
        public float midLevel;
        public float highLevel;
        public float minOffset;
        public float maxOffset;
        public float blackLevel;
        public float verticalMin;
        public float verticalMax;
    }

    private final LiveCubeEyewearMetaData data = new LiveCubeEyewearMetaData();

    public void updateEyewearData(LiveCubeEyewearMetaData data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "eyewear_enabled"), data.is_valid ? 1.0f : 0.0f);
    }
}
