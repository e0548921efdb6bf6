package im.getsocial.sdk.internal.system;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Encodes images for upload. */
public final class BitmapEncoder {
    private BitmapEncoder() {
    }

    /** The image as JPEG bytes. */
    public static byte[] encode(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
