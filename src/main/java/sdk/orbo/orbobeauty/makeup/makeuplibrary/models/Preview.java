/*
 * Holds one preview option: an int id, a title and two Drawables, one for the normal state and one
 * for the selected state, all set and read through plain accessors.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class Preview implements Serializable {

    private int previewId;
    /**
     * selectedDrawable and drawable are independent; setting one never fills in the other.
     */
    private Drawable selectedDrawable;
    private Drawable drawable;
    private String title;

    public Drawable getDrawable() {
        return drawable;
    }

    public int getPreviewId() {
        return previewId;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setPreviewId(int previewId) {
        this.previewId = previewId;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
