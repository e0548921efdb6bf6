package com.torletro.clgpuimage.util;

/**
 * Fits an image into an output of another aspect ratio: the texture region of the image that is
 * shown, as {left, top, right, bottom} in texture coordinates. Modes follow the sticker template's
 * align modes, in the same order.
 */
public final class TextureAlignmentUtil {

    public enum AlignMode {
        /** The whole image, stretched to the output. */
        ALIGN_STRETCH,
        /** Aspect ratio kept, the output filled; the image's top edge stays in view. */
        ALIGN_TOP,
        /** Aspect ratio kept, the output filled; the image's bottom edge stays in view. */
        ALIGN_BOTTOM,
        /** Aspect ratio kept, the output filled; the overflow is cut off evenly. */
        ALIGN_CENTER
    }

    private TextureAlignmentUtil() {
    }

    public static float[] calculateAlignedRegion(AlignMode alignMode, int imageWidth, int imageHeight, int outputWidth, int outputHeight) {
        float[] region = {0.0f, 0.0f, 1.0f, 1.0f};
        if (alignMode == AlignMode.ALIGN_STRETCH || imageWidth <= 0 || imageHeight <= 0 || outputWidth <= 0 || outputHeight <= 0) {
            return region;
        }
        float imageRatio = (float) imageWidth / imageHeight;
        float outputRatio = (float) outputWidth / outputHeight;
        if (imageRatio > outputRatio) {
            // wider than the output: the sides are cut off evenly
            float shownWidth = outputRatio / imageRatio;
            region[0] = (1.0f - shownWidth) / 2.0f;
            region[2] = region[0] + shownWidth;
        } else {
            float shownHeight = imageRatio / outputRatio;
            if (alignMode == AlignMode.ALIGN_TOP) {
                region[1] = 0.0f;
            } else if (alignMode == AlignMode.ALIGN_BOTTOM) {
                region[1] = 1.0f - shownHeight;
            } else {
                region[1] = (1.0f - shownHeight) / 2.0f;
            }
            region[3] = region[1] + shownHeight;
        }
        return region;
    }
}
