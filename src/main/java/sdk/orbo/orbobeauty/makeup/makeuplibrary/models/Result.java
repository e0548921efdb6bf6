/*
 * Bundles the state of one result: file paths for the outputs and masks, lipstick depth values as
 * an HSV float array, an output bitmap, the selected feature and position, and flags for the
 * original view, undo, redo and colour option. Setters store values as given and getters return
 * them unchanged, so the array and the bitmap are shared with callers. For Java serialization,
 * writeObject keeps the bitmap out of the stream and puts it back afterwards, so every other field
 * travels with the object while the in-memory Result stays intact.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Result implements Serializable {

    /**
     * Each path field is a plain String that starts null and is only set by its setter; nothing
     * here checks that the file exists.
     */
    private String blushEyeBrowLipstickMaskPath;
    private String bronzerOutputPath;
    private String compareOutputPath;
    private String eyeMaskPath;
    private String eyebrowOutputPath;
    private String eyeshadowFinishMaskPath;
    private String eyeshadowOmbreMaskPath;
    private String faceMask1Path;
    private String faceMask2Path;
    private String highlighterOutputPath;
    /**
     * The getter returns this same array, so changing its elements changes this Result; no length
     * is checked here.
     */
    private float[] lipstickDepthHSV;
    private String lipstickFinishMaskPath;
    private String lipstickOmbreMaskPath;
    /**
     * android.graphics.Bitmap does not implement java.io.Serializable, so the bitmap is written
     * as null when a Result is Java-serialized and comes back null when it is read.
     */
    private Bitmap outputBitmap;
    /**
     * The chosen feature is stored as a free string; nothing here checks it against the features
     * in a Profile.
     */
    private String selectedFeature;
    /**
     * This is a plain int with no range check, and it is 0 until set.
     */
    private int selectedPosition;
    /**
     * The starting values hide the original, undo and redo and select the colour option. A Result
     * read back from a Java stream takes the written values instead, because deserialization
     * restores these fields from the stream.
     */
    private boolean showOriginal = false;
    private boolean isUndoVisible = false;
    private boolean isRedoVisible = false;
    private boolean isColorOptionSelected = true;

    public Result() {
    }

    public String getBlushEyeBrowLipstickMaskPath() {
        return blushEyeBrowLipstickMaskPath;
    }

    public String getBronzerOutputPath() {
        return bronzerOutputPath;
    }

    public String getCompareOutputPath() {
        return compareOutputPath;
    }

    public String getEyeMaskPath() {
        return eyeMaskPath;
    }

    public String getEyebrowOutputPath() {
        return eyebrowOutputPath;
    }

    public String getEyeshadowFinishMaskPath() {
        return eyeshadowFinishMaskPath;
    }

    public String getEyeshadowOmbreMaskPath() {
        return eyeshadowOmbreMaskPath;
    }

    public String getFaceMask1Path() {
        return faceMask1Path;
    }

    public String getFaceMask2Path() {
        return faceMask2Path;
    }

    public String getHighlighterOutputPath() {
        return highlighterOutputPath;
    }

    public float[] getLipstickDepthHSV() {
        return lipstickDepthHSV;
    }

    public String getLipstickFinishMaskPath() {
        return lipstickFinishMaskPath;
    }

    public String getLipstickOmbreMaskPath() {
        return lipstickOmbreMaskPath;
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public String getSelectedFeature() {
        return selectedFeature;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isColorOptionSelected() {
        return isColorOptionSelected;
    }

    public boolean isRedoVisible() {
        return isRedoVisible;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public boolean isUndoVisible() {
        return isUndoVisible;
    }

    public void setBlushEyeBrowLipstickMaskPath(String blushEyeBrowLipstickMaskPath) {
        this.blushEyeBrowLipstickMaskPath = blushEyeBrowLipstickMaskPath;
    }

    public void setBronzerOutputPath(String bronzerOutputPath) {
        this.bronzerOutputPath = bronzerOutputPath;
    }

    public void setColorOptionSelected(boolean colorOptionSelected) {
        isColorOptionSelected = colorOptionSelected;
    }

    public void setCompareOutputPath(String compareOutputPath) {
        this.compareOutputPath = compareOutputPath;
    }

    public void setEyeMaskPath(String eyeMaskPath) {
        this.eyeMaskPath = eyeMaskPath;
    }

    public void setEyebrowOutputPath(String eyebrowOutputPath) {
        this.eyebrowOutputPath = eyebrowOutputPath;
    }

    public void setEyeshadowFinishMaskPath(String eyeshadowFinishMaskPath) {
        this.eyeshadowFinishMaskPath = eyeshadowFinishMaskPath;
    }

    public void setEyeshadowOmbreMaskPath(String eyeshadowOmbreMaskPath) {
        this.eyeshadowOmbreMaskPath = eyeshadowOmbreMaskPath;
    }

    public void setFaceMask1Path(String faceMask1Path) {
        this.faceMask1Path = faceMask1Path;
    }

    public void setFaceMask2Path(String faceMask2Path) {
        this.faceMask2Path = faceMask2Path;
    }

    public void setHighlighterOutputPath(String highlighterOutputPath) {
        this.highlighterOutputPath = highlighterOutputPath;
    }

    public void setLipstickDepthHSV(float[] lipstickDepthHSV) {
        this.lipstickDepthHSV = lipstickDepthHSV;
    }

    public void setLipstickFinishMaskPath(String lipstickFinishMaskPath) {
        this.lipstickFinishMaskPath = lipstickFinishMaskPath;
    }

    public void setLipstickOmbreMaskPath(String lipstickOmbreMaskPath) {
        this.lipstickOmbreMaskPath = lipstickOmbreMaskPath;
    }

    public void setOutputBitmap(Bitmap outputBitmap) {
        this.outputBitmap = outputBitmap;
    }

    public void setRedoVisible(boolean redoVisible) {
        isRedoVisible = redoVisible;
    }

    public void setSelectedFeature(String selectedFeature) {
        this.selectedFeature = selectedFeature;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public void setUndoVisible(boolean undoVisible) {
        isUndoVisible = undoVisible;
    }

    /**
     * ObjectOutputStream calls this in place of its default field writing. defaultWriteObject
     * would throw NotSerializableException on the Bitmap field, so the field is cleared first and
     * the remaining fields are written. The finally block then restores the bitmap even if the
     * write throws, which leaves the caller's object as it was.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap bitmap = outputBitmap;
        outputBitmap = null;
        try {
            out.defaultWriteObject();
        } finally {
            outputBitmap = bitmap;
        }
    }
}
