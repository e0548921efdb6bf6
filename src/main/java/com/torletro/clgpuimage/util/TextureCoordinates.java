package com.torletro.clgpuimage.util;

/**
 * Texture coordinates of the four quad corners (bottom left, bottom right, top left, top right).
 */
public final class TextureCoordinates {

    public static final float[] NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private TextureCoordinates() {
    }
}
