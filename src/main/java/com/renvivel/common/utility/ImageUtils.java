/*
 * Mirrors Android bitmaps horizontally, and int pixel arrays in place through a temporary bitmap.
 * Also provides a recycle helper that tolerates null and already-recycled bitmaps. mirrorPixels
 * loads the array into a bitmap, mirrors it with mirror, copies the result back into the same
 * array, then frees both bitmaps.
 */
package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class ImageUtils {
    public static Bitmap mirror(final Bitmap image) {
        final Matrix matrix = new Matrix();
        // preScale(-1, 1) negates x, so the transform flips the image left to right and leaves y
        // unchanged.
        matrix.preScale(-1f, 1.0f);
        return Bitmaps.createTransformed(image, 0, 0, image.getWidth(),
                image.getHeight(), matrix, true);
    }

    public static void mirrorPixels(final int[] pixels, final int width, final int height, final Bitmap.Config config,
                                    final int offset, final int stride, final int x, final int y) {
        final Bitmap image = Bitmaps.create(width, height, config);
        {
            image.setPixels(pixels, offset, stride, x, y, width, height);
        }
        final Bitmap result = mirror(image);
        {
            // Written back with the same offset, stride and position the pixels were read from.
            result.getPixels(pixels, offset, stride, x, y, width, height);
        }
        // The array already holds the mirrored pixels, so both bitmaps can be freed here.
        recycle(result);
        recycle(image);
    }

    public static final void recycle(final Bitmap image) {
        if (image == null || image.isRecycled()) {
            return;
        }
        try {
            image.recycle();
        } catch (final Exception ignored) {
        }
    }

    private ImageUtils() {
    }
}
