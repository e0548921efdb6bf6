/*
 * Bundles one image buffer and its size with a set of makeup settings and change flags into a
 * single public, mutable event object. The constructor fills every field except rotation from its
 * arguments, stores arrays and the list by reference, and does no validation, so later changes the
 * caller makes to those objects show through here.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.engine;

import java.util.ArrayList;

public class FaceTrackEvent {

    /**
     * Only the reference is kept, so the bytes are shared with whoever built the event.
     */
    public byte[] data;
    public int width;
    public int height;
    public boolean gallerySwitched;
    public String selectedGalleryPath;
    public int[] hairColors;
    public boolean isClearHair;
    public int lipstickType;
    public boolean isLipstickChanged;
    public boolean isEyeShadowChanged;
    public boolean isBlushChanged;
    public boolean isFaceChanged;
    public float[] lipstickDepthHSV;
    public float[] highlighterColor;
    public float[] bronzerColor;
    public float whiteBalance;
    public ArrayList<float[]> appliedColors;
    public float[] featureIntensity;
    public int shadowFinish;
    public int linerFinish;
    public int kajalFinish;
    public float[] linerColors;
    /**
     * Not a constructor argument, so it stays 0 unless a caller assigns it afterwards.
     */
    public int rotation;

    /**
     * Arguments differ in order from the fields, with width and height coming after the gallery
     * path, so positional calls must follow this signature.
     */
    public FaceTrackEvent(byte[] data, boolean gallerySwitched, String selectedGalleryPath, int width, int height,
                          int[] hairColors, boolean isClearHair, int lipstickType, boolean isLipstickChanged,
                          boolean isEyeShadowChanged,
                          boolean isBlushChanged, boolean isFaceChanged, float[] lipstickDepthHSV, float[] highlighterColor,
                          float[] bronzerColor, float whiteBalance, ArrayList<float[]> appliedColors, float[] featureIntensity
            , int shadowFinish, int linerFinish, int kajalFinish,float []linerColors) {
        this.appliedColors = new ArrayList<>();
        this.data = data;
        this.gallerySwitched = gallerySwitched;
        this.selectedGalleryPath = selectedGalleryPath;
        this.width = width;
        this.height = height;
        this.hairColors = hairColors;
        this.isClearHair = isClearHair;
        this.lipstickType = lipstickType;
        this.isLipstickChanged = isLipstickChanged;
        this.isEyeShadowChanged = isEyeShadowChanged;
        this.isBlushChanged = isBlushChanged;
        this.isFaceChanged = isFaceChanged;
        this.lipstickDepthHSV = lipstickDepthHSV;
        this.highlighterColor = highlighterColor;
        this.bronzerColor = bronzerColor;
        this.whiteBalance = whiteBalance;
        // Stores the caller's list itself, not a copy, and a null argument leaves this field null.
        this.appliedColors = appliedColors;
        this.featureIntensity = featureIntensity;
        this.shadowFinish = shadowFinish;
        this.linerFinish = linerFinish;
        this.kajalFinish = kajalFinish;
        this.linerColors = linerColors;
    }
}
