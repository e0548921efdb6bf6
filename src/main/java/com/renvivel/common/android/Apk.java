package com.renvivel.common.android;

import android.content.Context;

import com.renvivel.common.utility.Unchecked;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the files packed into the app's assets.
 */
public final class Apk {

    private Apk() {
    }

    public static InputStream open(Context context, String assetPath) throws IOException {
        return context.getAssets().open(assetPath);
    }

    /** Opens the asset; a missing one fails with its IOException, undeclared. */
    public static InputStream openAsset(Context context, String assetPath) {
        try {
            return open(context, assetPath);
        } catch (IOException e) {
            throw Unchecked.propagate(e);
        }
    }

    /** Copies an asset to a file, replacing it. */
    public static void extract(Context context, String assetPath, File dstFile) throws IOException {
        try (InputStream in = open(context, assetPath); OutputStream out = new FileOutputStream(dstFile)) {
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
