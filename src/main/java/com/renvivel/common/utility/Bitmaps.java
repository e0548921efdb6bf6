/*
 * Wraps Bitmap.createBitmap so that a null result becomes a BitmapCreationException describing the
 * requested size and options. Alongside that are helpers to copy, validate and describe bitmaps.
 */
package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class Bitmaps
{
    /**
     * As an OutOfMemoryError, it is caught by handlers for OOM but not by catch (Exception).
     */
    public final static class BitmapCreationException extends OutOfMemoryError
    {
        public BitmapCreationException(String message)
        {
            super(message);
        }
    }

    private static Bitmap checkCreated(Bitmap bitmap, String description)
    {
        if (bitmap == null)
            throw new BitmapCreationException("Bitmap." + "createBitmap() returns null: " + description);
        else
            return bitmap;
    }

    /**
     * Creates a deep-copied bitmap.
     *
     * @param source The source bitmap to be duplicated.
     * @return The newly forged copy.
     */
    public static Bitmap copy(Bitmap source)
    {
        // The copy is always ARGB_8888 whatever the source config, so an RGB_565 source comes back
        // as ARGB_8888. Drawing at 0,0 with a null paint transfers its pixels.
        Bitmap copy = Bitmaps.create(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(copy).drawBitmap(source, 0.0f, 0.0f, null);
        return copy;
    }

    public static Bitmap createTransformed(Bitmap source, int x, int y, int w, int h, Matrix m, boolean filter)
    {
        // For example, w=100, h=50, x=10, y=20 gives "100x50+10+20 matrix:… filter:true".
        String description = w + "x" + h + "+" + x + "+" + y + " matrix:" + m + " filter:" + filter;
        return checkCreated(Bitmap.createBitmap(source, x, y, w, h, m, filter), description);
    }

    public static Bitmap create(int width, int height, Bitmap.Config config)
    {
        // For example, "640x480 ARGB_8888".
        return checkCreated(Bitmap.createBitmap(width, height, config), width + "x" + height + " " + config);
    }

    public static boolean isValid(Bitmap bitmap)
    {
        // False for null as well as for a recycled bitmap, so callers need no separate null check.
        return bitmap != null && !bitmap.isRecycled();
    }

    public static String describe(Bitmap bitmap)
    {
        // A null bitmap yields the text "null" rather than an exception.
        if (bitmap != null) {
            StringBuilder sb = new StringBuilder();
            // "Bitmap@1b75a608 [480x480, config=ARGB_8888, hasAlpha=true, isRecycled=false, isMutable=false]"
            sb.append(bitmap);
            sb.append(" [")
              .append(bitmap.getWidth())
              .append("x")
              .append(bitmap.getHeight());
            sb.append(", config=")
              .append(bitmap.getConfig());
            sb.append(", hasAlpha=")
              .append(bitmap.hasAlpha());
            sb.append(", isRecycled=")
              .append(bitmap.isRecycled());
            sb.append(", isMutable=")
              .append(bitmap.isMutable());
            sb.append("]");
            return sb.toString();
        } else
            return "null";
    }

    private Bitmaps() {}
}
