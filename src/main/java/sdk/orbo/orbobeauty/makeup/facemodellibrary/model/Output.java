/*
 * Carries the results of one model run back to callers as a mutable record. It holds a start
 * status code, the output and hair bitmaps, flat float arrays for face, eye and lip points, light
 * positions, model/projection/view arrays, per-region depth arrays and a skin colour. The three
 * constructors fill different subsets, and any field a constructor does not set stays null, 0 or
 * false, so readers must null-check arrays according to which constructor built the object. All
 * arrays and bitmaps are held and returned by reference.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.model;

import android.graphics.Bitmap;

/**
 * Being final stops subclassing only; the state can still be changed through the setters.
 */
public final class Output {

    /**
     * This is an int rather than a boolean; the no-argument constructor sets it to 0 and the other
     * constructors store whatever int they are given.
     */
    int isModelStarted;
    Bitmap outputBitmap;
    float[] outputPoints;
    /**
     * Only the full constructor or the matching setters set these; the five-argument constructor
     * leaves them null.
     */
    float[] outputPointsL, outputPointsR, outputPointsLips;
    Bitmap hairBitmap;
    float[] hairOriginalColor;
    boolean isLipClose;
    float landmarkTime;
    /**
     * All fourteen arrays on this line are null after either shorter constructor until a setter
     * fills them.
     */
    float[] lightPos, lEyesLightPos, rEyesLightPos, lipsLightPos, model, projection, view , lipstickDepth, lEyeShadowDepth, rEyeShadowDepth, lBlushDepth, rBlushDepth ,faceDepth, skinColor;

    /**
     * Leaves every reference field null and sets the status code, lip flag and time to 0, false
     * and 0.
     */
    public Output() {
        this.isModelStarted =0;
        this.isLipClose = false;
        this.landmarkTime = 0;
    }

    /**
     * The order here is outputBitmap, then hairBitmap, then outputPoints, and hairOriginalColor is
     * the only colour array it sets. The lip flag and time are fixed at false and 0.
     */
    public Output(int isModelStarted, Bitmap outputBitmap, Bitmap  hairBitmap, float[] outputPoints, float[] hairOriginalColor) {
        this.isLipClose = false;
        this.landmarkTime = 0;
        this.outputBitmap = outputBitmap;
        this.outputPoints = outputPoints;
        this.hairBitmap = hairBitmap;
        this.isModelStarted = isModelStarted;
        this.hairOriginalColor = hairOriginalColor;
    }

    /**
     * Sets every field except hairOriginalColor, which it sets to null, so an object built here
     * has no hair colour until setHairOriginalColor is called. Any two of its 18 float[]
     * parameters can be swapped without a compile error.
     */
    public Output(int isModelStarted, Bitmap outputBitmap,Bitmap hairBitmap, float[] outputPoints, float[] outputPointsL, float[] outputPointsR,
                  float[] outputPointsLips, float[] lightPos, float[] lEyesLightPos, float[] rEyesLightPos,
                  float[] lipsLightPos, float[] model, float[] projection, float[] view, boolean isLipClose, float landmarkTime,
                  float[] lipstickDepth,float[] lEyeShadowDepth, float[] rEyeShadowDepth, float[] lBlushDepth, float[] rBlushDepth, float[] faceDepth, float[] skinColor) {
        this.outputBitmap = outputBitmap;
        this.outputPoints = outputPoints;
        this.outputPointsL = outputPointsL;
        this.outputPointsR = outputPointsR;
        this.outputPointsLips = outputPointsLips;
        this.hairBitmap = hairBitmap;
        this.isModelStarted = isModelStarted;
        this.hairOriginalColor = null;
        this.isLipClose = isLipClose;
        this.landmarkTime = landmarkTime;
        this.lightPos = lightPos;
        this.lEyesLightPos = lEyesLightPos;
        this.rEyesLightPos = rEyesLightPos;
        this.lipsLightPos = lipsLightPos;
        this.model = model;
        this.projection = projection;
        this.view = view;
        this.lipstickDepth = lipstickDepth;
        this.lEyeShadowDepth = lEyeShadowDepth;
        this.rEyeShadowDepth = rEyeShadowDepth;
        this.lBlushDepth = lBlushDepth;
        this.rBlushDepth = rBlushDepth;
        this.faceDepth = faceDepth;
        this.skinColor = skinColor;
    }

    public float[] getFaceDepth() {
        return faceDepth;
    }

    public Bitmap getHairBitmap() {
        return hairBitmap;
    }

    /**
     * Returns null for objects built by the full constructor unless setHairOriginalColor was
     * called afterwards.
     */
    public float[] getHairOriginalColor() {
        return hairOriginalColor;
    }

    public int getIsModelStarted() {
        return isModelStarted;
    }

    public float getLandmarkTime() {
        return landmarkTime;
    }

    public float[] getLightPos() {
        return lightPos;
    }

    public float[] getLipsLightPos() {
        return lipsLightPos;
    }

    public float[] getLipstickDepth() {
        return lipstickDepth;
    }

    public float[] getModel() {
        return model;
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    /**
     * Returns the flat array as stored; this class sets neither how many floats make up one point
     * nor how long the array is.
     */
    public float[] getOutputPoints() {
        return outputPoints;
    }

    /**
     * Null unless the full constructor or setOutputPointsL supplied it; the R and lips arrays
     * behave the same way.
     */
    public float[] getOutputPointsL() {
        return outputPointsL;
    }

    public float[] getOutputPointsLips() {
        return outputPointsLips;
    }

    public float[] getOutputPointsR() {
        return outputPointsR;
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

    public float[] getlBlushDepth() {
        return lBlushDepth;
    }

    public float[] getlEyeShadowDepth() {
        return lEyeShadowDepth;
    }

    public float[] getlEyesLightPos() {
        return lEyesLightPos;
    }

    public float[] getrBlushDepth() {
        return rBlushDepth;
    }

    public float[] getrEyeShadowDepth() {
        return rEyeShadowDepth;
    }

    public float[] getrEyesLightPos() {
        return rEyesLightPos;
    }

    public boolean isLipClose() {
        return isLipClose;
    }

    public void setFaceDepth(float[] faceDepth) {
        this.faceDepth = faceDepth;
    }

    public void setHairBitmap(Bitmap hairBitmap) {
        this.hairBitmap = hairBitmap;
    }

    public void setHairOriginalColor(float[] hairOriginalColor) {
        this.hairOriginalColor = hairOriginalColor;
    }

    /**
     * Accepts any int, including values that no constructor here would set.
     */
    public void setIsModelStarted(int isModelStarted) {
        this.isModelStarted = isModelStarted;
    }

    public void setLandmarkTime(float landmarkTime) {
        this.landmarkTime = landmarkTime;
    }

    public void setLightPos(float[] lightPos) {
        this.lightPos = lightPos;
    }

    /**
     * The plain field name works without "this." because the parameter lipClose does not shadow
     * isLipClose.
     */
    public void setLipClose(boolean lipClose) {
        isLipClose = lipClose;
    }

    public void setLipsLightPos(float[] lipsLightPos) {
        this.lipsLightPos = lipsLightPos;
    }

    public void setLipstickDepth(float[] lipstickDepth) {
        this.lipstickDepth = lipstickDepth;
    }

    public void setModel(float[] model) {
        this.model = model;
    }

    public void setOutputBitmap(Bitmap outputBitmap) {
        this.outputBitmap = outputBitmap;
    }

    /**
     * Keeps the caller's array without copying it, so the caller's later writes show up through
     * getOutputPoints.
     */
    public void setOutputPoints(float[] outputPoints) {
        this.outputPoints = outputPoints;
    }

    public void setOutputPointsL(float[] outputPointsL) {
        this.outputPointsL = outputPointsL;
    }

    public void setOutputPointsLips(float[] outputPointsLips) {
        this.outputPointsLips = outputPointsLips;
    }

    public void setOutputPointsR(float[] outputPointsR) {
        this.outputPointsR = outputPointsR;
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

    public void setlBlushDepth(float[] lBlushDepth) {
        this.lBlushDepth = lBlushDepth;
    }

    public void setlEyeShadowDepth(float[] lEyeShadowDepth) {
        this.lEyeShadowDepth = lEyeShadowDepth;
    }

    public void setlEyesLightPos(float[] lEyesLightPos) {
        this.lEyesLightPos = lEyesLightPos;
    }

    public void setrBlushDepth(float[] rBlushDepth) {
        this.rBlushDepth = rBlushDepth;
    }

    public void setrEyeShadowDepth(float[] rEyeShadowDepth) {
        this.rEyeShadowDepth = rEyeShadowDepth;
    }

    /**
     * Like every setter in this class, this stores the reference as given, and null is allowed.
     */
    public void setrEyesLightPos(float[] rEyesLightPos) {
        this.rEyesLightPos = rEyesLightPos;
    }
}
