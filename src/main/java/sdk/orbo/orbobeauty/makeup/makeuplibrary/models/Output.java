/*
 * Holds one output record: an int id and code, a Bitmap, a path string and a saved flag, all set
 * and read through plain accessors.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Output implements Serializable {

    private int id;
    /**
     * Defaults to false, so an Output reports unsaved until setSaved(true) is called.
     */
    private boolean isSaved;
    private Bitmap outputBitmap;
    private int code;
    /**
     * Null until setPath is called; nothing here ties it to isSaved.
     */
    private String path;

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public String getPath() {
        return path;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOutputBitmap(Bitmap outputBitmap) {
        this.outputBitmap = outputBitmap;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }
}
