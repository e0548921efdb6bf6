/*
 * Returns quad texture coordinates for a rotation: getRotation picks one of four fixed tables,
 * clones it and then mirrors the x and/or y of every corner for the requested flips.
 */
package com.torletro.clgpuimage.util;

import com.torletro.clgpuimage.Rotation;

/**
 * Texture coordinates of the quad for a rotation and flips.
 */
public final class TextureRotationUtil {

    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    private static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        final float[] base;
        // Any value other than the three rotated cases falls to the unrotated table; a null
        // rotation throws NullPointerException at the switch.
        switch (rotation) {
            case ROTATION_90:
                base = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                base = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                base = TEXTURE_ROTATED_270;
                break;
            default:
                base = TEXTURE_NO_ROTATION;
                break;
        }
        // The clone keeps the static tables unchanged and gives each caller its own array.
        final float[] coords = base.clone();
        // Steps over x,y pairs; for example, with flipVertical alone the unrotated first corner
        // (0, 1) becomes (0, 0).
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
