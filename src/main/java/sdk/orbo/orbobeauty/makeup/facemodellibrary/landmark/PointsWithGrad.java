/*
 * Bundles one set of face-landmark results and makeup rendering parameters into one mutable
 * holder. It holds point arrays for the face, each eye and the lips, two bitmaps, float arrays
 * named for light positions, model/projection/view and per-region depth colours, and several flags
 * and scalars. Values go in all at once through the long constructor or one at a time through the
 * setters, and come out through matching getters; no method computes or checks anything. Every
 * array, list and bitmap is stored and returned by reference, so a caller that changes a returned
 * array changes what every other holder of this object sees.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;

public class PointsWithGrad {

    /**
     * These fields have no access modifier, like the others up to lipstickDepthHsv, so classes in
     * this package can read and write them directly and skip the getters and setters.
     */
    PointF[] facepoints, facepointsLeftEye, facepointsRightEye, facepointsLipstick;
    float fraggrad;
    /**
     * This is a four-element zeroed array only when the no-argument constructor is used; the full
     * constructor and setGlossPoints replace it with whatever array they are given, null included.
     */
    float[] glossPoints = new float[4];
    Bitmap outputBitmap,hairBitmap;
    boolean withPoints;
    float avgCol;
    int initSuccessCode;
    float[] hairOriginalColor;
    boolean isFaceNotDetectedExecuted, isLipClose;
    float landmarkTime;
    /**
     * All seven arrays start as null and are set only by the full constructor or by their own
     * setters.
     */
    float[] lightPos, lEyesLightPos, rEyesLightPos, lipsLightPos, model, projection, view;
    String lipstickOptionType;
    float[] lipstickDepthCols,lEyeShadowDepthCols,rEyeShadowDepthCols,lBlushDepthCols,rBlushDepthCols,faceDepthCols,lipstickDepthHsv;
    public float[] highlighterColor,bronzerColor;
    public float whiteBalance;
    /**
     * With the no-argument constructor this is an empty list, not null, until setAppliedColors or
     * the full constructor puts another list in its place.
     */
    public ArrayList<float[]> appliedColors = new ArrayList<>();
    /**
     * By default this is fifteen zeroed floats, but nothing here keeps a replacement array at that
     * length, so code that indexes by position depends on what was last stored.
     */
    public float[] featureIntensity = new float[15];
    public float[] skinColor = new float[3];
    /**
     * Nine zeroed floats by default, written as 3*3; like featureIntensity, a replacement may have
     * any length.
     */
    public float[] linerColors = new float[3*3];
    public boolean isGallery = false;
    /**
     * Leaves every field at its initializer or Java default: null for unset arrays, bitmaps and
     * the string, 0 for numbers, and false for flags.
     */
    public PointsWithGrad(){};

    /**
     * Assigns each of the 38 arguments straight to its field, with no validation and no cloning. A
     * null argument therefore gives a null field, even for glossPoints, appliedColors and the
     * other fields that have non-null defaults. Swapping two adjacent float[] arguments still
     * compiles, so the parameter order is the only thing that keeps values in the right fields.
     */
    public PointsWithGrad(PointF[] facepoints, PointF[] facepointsLeftEye, PointF[] facepointsRightEye,
        PointF[] facepointsLipstick, float fraggrad, float[] glossPoints,
        Bitmap outputBitmap, Bitmap hairBitmap, boolean withPoints, float avgCol, int initSuccessCode,
                          float[] hairOriginalColor, boolean isFaceNotDetectedExecuted, boolean isLipClose, float landmarkTime,
                          float[] lightPos, float[] lEyesLightPos, float[] rEyesLightPos, float[] lipsLightPos, float[] model,
                          float[] projection, float[] view, String lipstickOptionType, float[] lipstickDepthCols,
                          float[] lEyeShadowDepthCols, float[] rEyeShadowDepthCols, float[] lBlushDepthCols, float[] rBlushDepthCols,
                          float[] faceDepthCols, float[] lipstickDepthHsv,float[] highlighterColor, float[] bronzerColor, float whiteBalance,
                          ArrayList<float[]> appliedColors,float[] featureIntensity, float[] skinColor, float[] linerColors, boolean isGallery) {
        this.facepoints = facepoints;
        this.facepointsLeftEye = facepointsLeftEye;
        this.facepointsRightEye = facepointsRightEye;
        this.facepointsLipstick = facepointsLipstick;
        this.fraggrad = fraggrad;
        this.glossPoints = glossPoints;
        this.outputBitmap = outputBitmap;
        this.hairBitmap = hairBitmap;
        this.withPoints = withPoints;
        this.avgCol = avgCol;
        this.initSuccessCode = initSuccessCode;
        this.hairOriginalColor = hairOriginalColor;
        this.isFaceNotDetectedExecuted = isFaceNotDetectedExecuted;
        this.isLipClose = isLipClose;
        this.landmarkTime = landmarkTime;
        this.lightPos = lightPos;
        this.lEyesLightPos = lEyesLightPos;
        this.rEyesLightPos = rEyesLightPos;
        this.lipsLightPos = lipsLightPos;
        this.model = model;
        this.projection = projection;
        this.view = view;
        this.lipstickOptionType = lipstickOptionType;
        this.lipstickDepthCols = lipstickDepthCols;
        this.lEyeShadowDepthCols = lEyeShadowDepthCols;
        this.rEyeShadowDepthCols = rEyeShadowDepthCols;
        this.lBlushDepthCols = lBlushDepthCols;
        this.rBlushDepthCols = rBlushDepthCols;
        this.faceDepthCols = faceDepthCols;
        this.lipstickDepthHsv = lipstickDepthHsv;
        this.highlighterColor = highlighterColor;
        this.bronzerColor = bronzerColor;
        this.whiteBalance = whiteBalance;
        // The caller's list itself becomes this object's list, so later additions by either side
        // are seen by both.
        this.appliedColors = appliedColors;
        this.featureIntensity = featureIntensity;
        this.skinColor = skinColor;
        this.linerColors = linerColors;
        this.isGallery = isGallery;

    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this object's state.
     */
    public ArrayList<float[]> getAppliedColors() {
        return appliedColors;
    }

    public float getAvgCol() {
        return avgCol;
    }
    public float[] getBronzerColor() {
        return bronzerColor;
    }
    public float[] getFaceDepthCols() {
        return faceDepthCols;
    }

    /**
     * Like every array getter here, this returns the stored reference, so writing into the
     * returned array edits this object's data.
     */
    public PointF[] getFacepoints() {
        return facepoints;
    }

    public PointF[] getFacepointsLeftEye() {
        return facepointsLeftEye;
    }

    public PointF[] getFacepointsLipstick() {
        return facepointsLipstick;
    }

    public PointF[] getFacepointsRightEye() {
        return facepointsRightEye;
    }

    public float[] getFeatureIntensity() {
        return featureIntensity;
    }

    public float getFraggrad() {
        return fraggrad;
    }

    public float[] getGlossPoints() {
        return glossPoints;
    }

    public Bitmap getHairBitmap() {
        return hairBitmap;
    }

    public float[] getHairOriginalColor() {
        return hairOriginalColor;
    }

    public float[] getHighlighterColor() {
        return highlighterColor;
    }

    public int getInitSuccessCode() {
        return initSuccessCode;
    }

    public float getLandmarkTime() {
        return landmarkTime;
    }

    public float[] getLightPos() {
        return lightPos;
    }

    public float[] getLinerColors() {
        return linerColors;
    }

    public float[] getLipsLightPos() {
        return lipsLightPos;
    }

    public float[] getLipstickDepthCols() {
        return lipstickDepthCols;
    }

    public float[] getLipstickDepthHsv() {
        return lipstickDepthHsv;
    }

    public String getLipstickOptionType() {
        return lipstickOptionType;
    }

    public float[] getModel() {
        return model;
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public float[] getProjection() {
        return projection;
    }

    public float[] getSkinColor() {
        return skinColor;
    }

    public float[] getView() {
        return view;
    }

    public float getWhiteBalance() {
        return whiteBalance;
    }

    /**
     * Getters and setters for the l- and r-prefixed fields keep the lower-case prefix exactly as
     * written, for example getlBlushDepthCols.
     */
    public float[] getlBlushDepthCols() {
        return lBlushDepthCols;
    }

    public float[] getlEyeShadowDepthCols() {
        return lEyeShadowDepthCols;
    }

    public float[] getlEyesLightPos() {
        return lEyesLightPos;
    }

    public float[] getrBlushDepthCols() {
        return rBlushDepthCols;
    }

    public float[] getrEyeShadowDepthCols() {
        return rEyeShadowDepthCols;
    }

    public float[] getrEyesLightPos() {
        return rEyesLightPos;
    }

    /**
     * The boolean getters use the is prefix, while the matching setters drop it, for example
     * setFaceNotDetectedExecuted.
     */
    public boolean isFaceNotDetectedExecuted() {
        return isFaceNotDetectedExecuted;
    }

    public boolean isGallery() {
        return isGallery;
    }

    public boolean isLipClose() {
        return isLipClose;
    }

    public boolean isWithPoints() {
        return withPoints;
    }

    /**
     * Stores the given list itself; passing null makes getAppliedColors return null, unlike the
     * empty default.
     */
    public void setAppliedColors(ArrayList<float[]> appliedColors) {
        this.appliedColors = appliedColors;
    }

    public void setAvgCol(float avgCol) {
        this.avgCol = avgCol;
    }

    public void setBronzerColor(float[] bronzerColor) {
        this.bronzerColor = bronzerColor;
    }

    public void setFaceDepthCols(float[] faceDepthCols) {
        this.faceDepthCols = faceDepthCols;
    }

    /**
     * The plain field name works without "this." because the parameter drops the is prefix and so
     * does not shadow the field; setGallery and setLipClose rely on the same thing.
     */
    public void setFaceNotDetectedExecuted(boolean faceNotDetectedExecuted) {
        isFaceNotDetectedExecuted = faceNotDetectedExecuted;
    }

    public void setFacepoints(PointF[] facepoints) {
        this.facepoints = facepoints;
    }

    public void setFacepointsLeftEye(PointF[] facepointsLeftEye) {
        this.facepointsLeftEye = facepointsLeftEye;
    }

    public void setFacepointsLipstick(PointF[] facepointsLipstick) {
        this.facepointsLipstick = facepointsLipstick;
    }

    public void setFacepointsRightEye(PointF[] facepointsRightEye) {
        this.facepointsRightEye = facepointsRightEye;
    }

    /**
     * Accepts an array of any length or null and keeps a reference to it.
     */
    public void setFeatureIntensity(float[] featureIntensity) {
        this.featureIntensity = featureIntensity;
    }

    public void setFraggrad(float fraggrad) {
        this.fraggrad = fraggrad;
    }

    public void setGallery(boolean gallery) {
        isGallery = gallery;
    }

    public void setGlossPoints(float[] glossPoints) {
        this.glossPoints = glossPoints;
    }

    public void setHairBitmap(Bitmap hairBitmap) {
        this.hairBitmap = hairBitmap;
    }

    public void setHairOriginalColor(float[] hairOriginalColor) {
        this.hairOriginalColor = hairOriginalColor;
    }

    public void setHighlighterColor(float[] highlighterColor) {
        this.highlighterColor = highlighterColor;
    }

    public void setInitSuccessCode(int initSuccessCode) {
        this.initSuccessCode = initSuccessCode;
    }

    public void setLandmarkTime(float landmarkTime) {
        this.landmarkTime = landmarkTime;
    }

    public void setLightPos(float[] lightPos) {
        this.lightPos = lightPos;
    }

    public void setLinerColors(float[] linerColors) {
        this.linerColors = linerColors;
    }

    public void setLipClose(boolean lipClose) {
        isLipClose = lipClose;
    }

    public void setLipsLightPos(float[] lipsLightPos) {
        this.lipsLightPos = lipsLightPos;
    }

    public void setLipstickDepthCols(float[] lipstickDepthCols) {
        this.lipstickDepthCols = lipstickDepthCols;
    }

    public void setLipstickDepthHsv(float[] lipstickDepthHsv) {
        this.lipstickDepthHsv = lipstickDepthHsv;
    }

    public void setLipstickOptionType(String lipstickOptionType) {
        this.lipstickOptionType = lipstickOptionType;
    }

    public void setModel(float[] model) {
        this.model = model;
    }

    public void setOutputBitmap(Bitmap outputBitmap) {
        this.outputBitmap = outputBitmap;
    }

    public void setProjection(float[] projection) {
        this.projection = projection;
    }

    public void setSkinColor(float[] skinColor) {
        this.skinColor = skinColor;
    }

    public void setView(float[] view) {
        this.view = view;
    }

    public void setWhiteBalance(float whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    /**
     * Only stores the flag; nothing in this class reads withPoints except isWithPoints.
     */
    public void setWithPoints(boolean withPoints) {
        this.withPoints = withPoints;
    }

    public void setlBlushDepthCols(float[] lBlushDepthCols) {
        this.lBlushDepthCols = lBlushDepthCols;
    }

    public void setlEyeShadowDepthCols(float[] lEyeShadowDepthCols) {
        this.lEyeShadowDepthCols = lEyeShadowDepthCols;
    }

    public void setlEyesLightPos(float[] lEyesLightPos) {
        this.lEyesLightPos = lEyesLightPos;
    }

    public void setrBlushDepthCols(float[] rBlushDepthCols) {
        this.rBlushDepthCols = rBlushDepthCols;
    }

    public void setrEyeShadowDepthCols(float[] rEyeShadowDepthCols) {
        this.rEyeShadowDepthCols = rEyeShadowDepthCols;
    }

    /**
     * Like every setter here, this neither copies nor checks the array it stores.
     */
    public void setrEyesLightPos(float[] rEyesLightPos) {
        this.rEyesLightPos = rEyesLightPos;
    }
}
