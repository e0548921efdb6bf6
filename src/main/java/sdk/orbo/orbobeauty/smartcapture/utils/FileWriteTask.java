/*
 * Compresses a bitmap to a JPEG file off the main thread, then reports the file's absolute path,
 * or a failure, to the listener that AsyncTask calls on the main thread.
 */
package sdk.orbo.orbobeauty.smartcapture.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriteTask extends AsyncTask<Bitmap, Void, String> {
    private String filePath;
    private OnFileWriteListener listener;

    @Override
    public String doInBackground(Bitmap... bitmaps) {
        // Only the first bitmap passed to execute is written; any others are ignored.
        Bitmap bitmap = bitmaps[0];
        File file = new File(filePath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest; a false return from compress gives null, which
            // onPostExecute reports as an error just like a caught IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("FileWriteTask", "Error writing bitmap to file", e);
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (result != null) {
            listener.onFileWriteComplete(result);
        } else {
            // The generic exception carries no cause, so the IOException detail appears only in
            // the log.
            listener.onFileWriteError(new Exception("Failed to write bitmap to file"));
        }
    }

    public FileWriteTask(String filePath, OnFileWriteListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public interface OnFileWriteListener {
        void onFileWriteComplete(String filePath);
        void onFileWriteError(Exception e);
    }
}
