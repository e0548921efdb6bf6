/*
 * Stamps a red "DEVELOPER MODE" label with a white glow straight onto the caller's bitmap, centred
 * horizontally with its top at 15% of the height. The bitmap is left untouched unless the shared
 * volatile enabled flag is set.
 */
package com.renvivel.perfectlib.developermode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;

public final class WatermarkBlender {
    private WatermarkBlender() {
    }

    public static volatile boolean enabled = false;

    public static void drawWatermark(Bitmap bitmap) {
        if (!enabled)
            return;
        final String text = "DEVELOPER MODE";
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The size scales with the shorter side, so a 256x512 bitmap gives 256 * 0.63 * 30 / 256 =
        // 18.9 px text.
        final float textSize = Math.min(width, height) * 0.63f * 30f / 256f;

        final TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setLinearText(true);
        paint.setSubpixelText(true);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setColor(0xFFFF6363);
        paint.setShadowLayer(4f, 0, 0, 0xFFFFFFFF);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setTextSize(textSize);

        final BoringLayout.Metrics boring = BoringLayout.isBoring(text, paint);
        final Layout l = BoringLayout.make(text, paint, 0, Layout.Alignment.ALIGN_NORMAL, 0f, 0f, boring, false);

        // Centres the single unwrapped line using the measured text width; a label wider than the
        // bitmap gives a negative x and is clipped on both sides.
        final float x = 0.5f * (width - boring.width);
        final float y = 0.15f * height;

        final Canvas c = new Canvas(bitmap);
        c.translate(x, y);
        l.draw(c);
        // Detaches the temporary canvas from the bitmap once drawing is done.
        c.setBitmap(null);
    }
}
