package sdk.orbo.orbobeauty.makeup.facemodellibrary.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Handles file input/output operations
 */

public class FileUtils {

    /**
     * Copies the given stream into the file at newPath and closes both streams.
     */
    public static final void copyFileFromAssetsToOthers(InputStream inputStream, String newPath) {

        // The stream is closed in finally even if opening the output fails; a caller must not
        // reuse it after this call.
        InputStream in1 = inputStream;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newPath);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream; a zero-length read would also stop the copy, since
            // the loop tests for greater than zero.
            while ((len = in1.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            // Errors are printed and rethrown unchecked, so the caller can tell a failed or partial
            // copy from a complete one.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // The input is closed first; if that close throws, the output close is skipped.
            try {
                if (in1 != null) {
                    in1.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies a raw resource into the file at newPath.
     */
    public static final void copyFileFromRawToOthers(Context context, int resourceId, String newPath) {

        // openRawResource throws before the try if resourceId does not name a raw resource, so no
        // output file is created then.
        InputStream in = null;
        in = context.getResources().openRawResource(resourceId);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newPath);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates an empty temp file in the cache directory named after the URL's last path segment;
     * nothing is written into it.
     */
    private File saveFile(Context context, String url) {
        File file = null;

        try {
            // createTempFile requires a prefix of at least three characters, so a short or missing
            // last segment ends up as null here.
            file = File.createTempFile(Uri.parse(url).getLastPathSegment(), null, context.getCacheDir());
        } catch (IOException e) {
            // returns null when the temp file can't be created
        }
        return file;
    }


}
