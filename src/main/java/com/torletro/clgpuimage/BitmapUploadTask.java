/*
 * Uploads a bitmap into the renderer's outputTexture and then recomputes its frame size and
 * coordinates. The upload calls OpenGlUtils.loadTexture, which issues GL calls, so the task
 * belongs on the renderer's GL thread, for example through its draw queue.
 */
package com.torletro.clgpuimage;

import android.graphics.Bitmap;

class BitmapUploadTask implements Runnable {
    private Bitmap bitmap;
    private boolean recycleTexture;
    private GPUImageRenderer renderer;

    BitmapUploadTask(GPUImageRenderer renderer, Bitmap bitmap, boolean recycleTexture) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.recycleTexture = recycleTexture;
    }

    @Override
    public void run() {
        Bitmap localBitmap;
        // odd widths are padded by one pixel before upload
        if (bitmap.getWidth() % 2 == 1) {
            localBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight(), false);
        } else {
            localBitmap = null;
        }
        GPUImageRenderer renderer = this.renderer;
        Bitmap buffer;
        if (localBitmap != null) {
            buffer = localBitmap;
        } else {
            buffer = bitmap;
        }
        // The padded copy is only a temporary upload source, so it is recycled straight after
        // loading; the caller's bitmap is left untouched.
        renderer.outputTexture = OpenGlUtils.loadTexture(buffer, renderer.outputTexture, recycleTexture);
        if (localBitmap != null) {
            localBitmap.recycle();
        }
        // The recorded size is the original bitmap's, even when padded: a 301x200 bitmap is
        // uploaded as 302x200 but sets frameWidth to 301.
        renderer.frameWidth = bitmap.getWidth();
        renderer.frameHeight = bitmap.getHeight();
        renderer.updateCoordinates();
    }
}
