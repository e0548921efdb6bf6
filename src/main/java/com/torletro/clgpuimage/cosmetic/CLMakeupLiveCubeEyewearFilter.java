/*
 * Collects the eyewear state from several setters (lens info with texture sizes, face and base
 * meshes, colour and band parameters, level adjustments, render flags and per-frame metadata) and
 * uploads it as uniforms before each draw. Most setters store references. setColorParams instead
 * packs its numbers into the owned colorParams and bandFlags arrays, and updateEyewearData copies
 * the metadata. The setters may run in any order: onDrawArraysPre skips the uniforms whose inputs
 * are still null, which leaves those uniforms at the program's earlier values.
 */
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
    private LiveCubeEyewearInfo info;
    private int[] textureWidths;
    private int[] textureHeights;
    private CLMakeupLive3DFilter.FaceMeshState[] faceMeshes;
    private CLMakeupLive3DFilter.FaceMeshState[] baseMeshes;
    /** The skin, shadow and lip luma (three each), then intensity, smoothing, dynamic range and the two bands' ranges. */
    private final float[] colorParams = new float[16];
    /**
     * Index 0 is the first band, 1 the second band, 2 blending.
     */
    private final boolean[] bandFlags = new boolean[3];
    private float[] eyeShadowStops;
    private float[] eyeLinerStops;
    /**
     * Slots 0 and 1 are the left and right levels from setColorParams, slots 2 and 3 the smoothing
     * and intensity levels from setLevelAdjustments; a slot stays null until its setter runs.
     */
    private final LevelAdjustment[] levels = new LevelAdjustment[4];
    /**
     * Mask, glow and edge, in that order.
     */
    private final boolean[] renderFlags = new boolean[3];

    /** The lens colours and regions, and the width and height of each eyewear texture. */
    public void setEyewearInfo(LiveCubeEyewearInfo info, int[] textureWidths, int[] textureHeights) {
        this.info = info;
        this.textureWidths = textureWidths;
        this.textureHeights = textureHeights;
    }

    public void setMeshes(CLMakeupLive3DFilter.FaceMeshState[] faceMeshes, CLMakeupLive3DFilter.FaceMeshState[] baseMeshes) {
        this.faceMeshes = faceMeshes;
        this.baseMeshes = baseMeshes;
    }

    public void setColorParams(float[] skinLuma, float[] shadowLuma, float[] lipLuma, float intensity, float smoothStrength,
            float dynamicRangeLevel, boolean firstBand, float firstBandStart, float firstBandEnd, boolean secondBand,
            float secondBandStart, float secondBandEnd, boolean blend, float[] eyeShadowStops, float[] eyeLinerStops,
            LevelAdjustment leftLevels, LevelAdjustment rightLevels) {
        // A null luma array leaves its three slots as they were, a shorter one fills only its
        // first slots, and a longer one is cut to three; e.g. a lipLuma of length 2 writes indices
        // 6 and 7 and keeps index 8.
        float[][] lumas = {skinLuma, shadowLuma, lipLuma};
        for (int i = 0; i < 3; i++) {
            if (lumas[i] != null) {
                System.arraycopy(lumas[i], 0, colorParams, 3 * i, Math.min(3, lumas[i].length));
            }
        }
        // Fills indices 9 to 15: intensity 9, smoothing 10, dynamic range 11, first band start and
        // end 12 and 13, second band start and end 14 and 15, so every call rewrites all of them.
        float[] rest = {intensity, smoothStrength, dynamicRangeLevel, firstBandStart, firstBandEnd, secondBandStart, secondBandEnd};
        System.arraycopy(rest, 0, colorParams, 9, rest.length);
        bandFlags[0] = firstBand;
        bandFlags[1] = secondBand;
        bandFlags[2] = blend;
        // The stop arrays are kept by reference; their lengths decide how many floats are
        // uploaded.
        this.eyeShadowStops = eyeShadowStops;
        this.eyeLinerStops = eyeLinerStops;
        levels[0] = leftLevels;
        levels[1] = rightLevels;
    }

    /** The smoothing and intensity levels taken from the frame's histograms. */
    public void setLevelAdjustments(LevelAdjustment smoothingLevels, LevelAdjustment intensityLevels) {
        levels[2] = smoothingLevels;
        levels[3] = intensityLevels;
    }

    public void setRenderFlags(boolean usesMask, boolean usesGlow, boolean usesEdge) {
        renderFlags[0] = usesMask;
        renderFlags[1] = usesGlow;
        renderFlags[2] = usesEdge;
    }

    public void updateEyewearData(LiveCubeEyewearMetaData data) {
        this.data.Copy(data);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Needs both the frame's validity flag and the face meshes; the base meshes only change
        // base_mesh_count.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "eyewear_enabled"), data.is_valid && faceMeshes != null ? 1.0f : 0.0f);
        // All 16 floats go in one call as a float array uniform.
        GLES20.glUniform1fv(GLES20.glGetUniformLocation(glProgramId, "color_params"), colorParams.length, colorParams, 0);
        // Each flag is sent as 1 or 0 in a three-float vector, in the order kept by bandFlags.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(glProgramId, "band_flags"), bandFlags[0] ? 1 : 0, bandFlags[1] ? 1 : 0, bandFlags[2] ? 1 : 0);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(glProgramId, "render_flags"), renderFlags[0] ? 1 : 0, renderFlags[1] ? 1 : 0, renderFlags[2] ? 1 : 0);
        // Only the low, mid and high levels are sent, as levels_0 to levels_3. A null slot sends
        // nothing, so the program keeps whatever value it held before.
        for (int i = 0; i < levels.length; i++) {
            if (levels[i] != null) {
                GLES20.glUniform3f(GLES20.glGetUniformLocation(glProgramId, "levels_" + i), levels[i].lowLevel, levels[i].midLevel, levels[i].highLevel);
            }
        }
        // The two stop arrays are sent only together, each with its own length as its element
        // count.
        if (eyeShadowStops != null && eyeLinerStops != null) {
            GLES20.glUniform1fv(GLES20.glGetUniformLocation(glProgramId, "eye_shadow_stops"), eyeShadowStops.length, eyeShadowStops, 0);
            GLES20.glUniform1fv(GLES20.glGetUniformLocation(glProgramId, "eye_liner_stops"), eyeLinerStops.length, eyeLinerStops, 0);
        }
        // texture_size uses the first texture's width and height, so once textureWidths is set,
        // textureHeights must be non-null and both arrays non-empty.
        if (info != null && textureWidths != null) {
            GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "env_map_region"), info.envMapStartX, info.envMapStartY, info.envMapEndX, info.envMapEndY);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(glProgramId, "texture_size"), textureWidths[0], textureHeights[0]);
        }
        // Null base meshes send a count of 0.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "base_mesh_count"), baseMeshes == null ? 0 : baseMeshes.length);
    }
}
