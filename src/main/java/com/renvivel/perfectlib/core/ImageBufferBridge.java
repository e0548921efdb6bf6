/*
 * Attaches the pixels of an ARGB_8888 bitmap to a native image buffer and swaps its colour
 * channels. wrapBitmap and swapColorChannelsAndRelease bracket that use: the latter swaps again,
 * then detaches and deletes the buffer.
 */
package com.renvivel.perfectlib.core;

import android.graphics.Bitmap;

import com.renvivel.common.utility.Bitmaps;
import com.renvivel.perfectlib.jniproxy.CImageBuffer;
import com.renvivel.perfectlib.jniproxy.PixelFormat;

public final class ImageBufferBridge {
    public static CImageBuffer wrapBitmap(Bitmap bitmap) {
        CImageBuffer result = createImageBuffer(bitmap);
        swapColorChannels(result);
        return result;
    }

    public static CImageBuffer createImageBuffer(Bitmap bitmap) {
        // Any other config is rejected up front, because the buffer is created as 32 bits per
        // pixel RGBA.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            throw new IllegalArgumentException("The bitmap config is " + bitmap.getConfig() + ". But it must be ARGB_8888.");

        final CImageBuffer result = new CImageBuffer(PixelFormat.Format32bppRGBA);
        if (!result.attachAndroidBitmap(bitmap))
            throw new IllegalStateException("Couldn't attach to bitmap. " + Bitmaps.describe(bitmap));
        return result;
    }

    public static void swapColorChannels(CImageBuffer imageBuffer) {
        if (!CImageBuffer.swapColorChannels(imageBuffer))
            throw new IllegalStateException("SwapColorChannel() failed.");
    }

    public static void swapColorChannelsAndRelease(CImageBuffer imageBuffer) {
        swapColorChannels(imageBuffer);
        releaseBuffer(imageBuffer);
    }

    public static void releaseBuffer(CImageBuffer imageBuffer) {
        // Detach runs before delete; the buffer must not be used after this call.
        imageBuffer.detachAndroidBitmap();
        imageBuffer.delete();
    }

    private ImageBufferBridge() {}
}
