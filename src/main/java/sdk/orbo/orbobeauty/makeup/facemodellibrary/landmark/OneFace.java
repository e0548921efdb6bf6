/*
 * Holds the detection output and makeup rendering state for one face: confidence, pose angles,
 * predicted age and gender, landmark vertex arrays for the whole face, eyes and lips, camera
 * matrices, and the color and intensity arrays used by makeup features. Copies are made through
 * clone, and the static arrayCopy helpers clone each element into a new array. clone duplicates
 * only the four vertex arrays. All other arrays, bitmaps and the list stay shared with the source,
 * so writing into one of them through a copy also changes the original.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

public class OneFace {

    //gender 0 is man
    public static final int GENDER_MAN = 0;

    //gender 1 is woman
    public static final int GENDER_WOMAN = 1;

    //人脸的置信度
    public float confidence;

    //人脸的pitch方向上的角度
    public float pitch;

    //人脸的yaw方向上的角度
    public float yaw;

    //人脸的roll方向上的角度
    public float roll;

    //预测的年龄值
    public float age;

    //预测的性别值，0表示男性，1表示女性
    public int gender;

    public float fragGrad;

    /**
     * Starts as an empty array rather than null, so a new instance reports a length of 0.
     */
    public float[] glossPoints = new float[0];

    public Bitmap outputBitmap;

    public Bitmap hairBitmap;

    //主色
    public float avgCol;

    //原始头发颜色
    public float[] originalHairColor = new float[3];

    public boolean isLipsCLose;

    //点位
    public float[] vertexPoints;

    //左眼点位
    public float[] vertexPointsLE;

    //右眼点位
    public float[] vertexPointsRE;

    //唇色点位
    public float[] vertexPointsLipstick;

    public float[] lightPos;

    public float[] model;
    public float[] projection;
    public float[] view;
    public String lipstickOptionType;
    public float[] lipstickDepthHSV;
    public float[] highlighterColor = new float[3];
    public float[] bronzerColor = new float[3];
    /**
     * Defaults to 0 until set.
     */
    public float whiteBalance = 0;
    public float[] lEyesLightPos;
    public float[] rEyesLightPos;
    public float[] lipsLightPos;
    public float[] lipstickDepthColValues;
    /**
     * Starts empty, and clone passes the same list to copies, so colors added through one copy
     * appear in all of them.
     */
    public ArrayList<float[]> appliedColors = new ArrayList<>();
    /**
     * Preallocated with 15 slots that are all zero until set.
     */
    public float[] featureIntensity = new float[15];
    public float[] lEyeShadowDepthCols;
    public float[] rEyeShadowDepthCols;
    public float[] lBlushDepthCols;
    public float[] rBlushDepthCols;
    public float[] faceDepthCols;
    public boolean hideMakeUp = false;
    public float[] skinColor = new float[3];
    /**
     * Preallocated with 9 slots that are all zero until set.
     */
    public float[] linerColors = new float[9];
    public boolean isGallery = false;

    /**
     * Leaves the four vertex arrays null, and clone cannot be called until they are assigned.
     */
    public OneFace() {

    }

    /**
     * Fills slot i from the entry whose key is i, so the keys are expected to run from 0 to size()
     * - 1; if a key in that range is absent, get returns null and the clone call throws
     * NullPointerException.
     */
    public static OneFace[] arrayCopy(SparseArray<OneFace> newValue) {
        // A null input gives null rather than an empty array.
        if (null == newValue) {
            return null;
        }
        OneFace[] oneFaces = new OneFace[newValue.size()];
        for (int i = 0; i < newValue.size(); i++) {
            OneFace oneFace = newValue.get(i);
            oneFaces[i] = oneFace.clone();
        }
        return oneFaces;
    }

    /**
     * Copies element by element; a null element makes clone throw NullPointerException.
     */
    public static OneFace[] arrayCopy(OneFace[] oneFaces) {
        if (null == oneFaces) {
            return null;
        }
        OneFace[] newOneFaces = new OneFace[oneFaces.length];
        for (int i = 0; i < oneFaces.length; i++) {
            OneFace newOneFace = oneFaces[i].clone();
            newOneFaces[i] = newOneFace;
        }
        return newOneFaces;
    }

    @Override
    public OneFace clone() {
        OneFace newOneFace = new OneFace();
        newOneFace.confidence = confidence;
        newOneFace.pitch = pitch;
        newOneFace.yaw = yaw;
        newOneFace.roll = roll;
        newOneFace.age = age;
        newOneFace.gender = gender;
        newOneFace.fragGrad = fragGrad;
        // This field and the others copied by plain assignment are shared with the source, not
        // duplicated.
        newOneFace.glossPoints = glossPoints;
        newOneFace.outputBitmap = outputBitmap;
        newOneFace.hairBitmap = hairBitmap;
        newOneFace.avgCol = avgCol;
        newOneFace.originalHairColor = originalHairColor;
        newOneFace.isLipsCLose = isLipsCLose;
        // Only the four vertex arrays get their own storage, so edits to a copy's landmarks leave
        // the source untouched; all four must be non-null, or NullPointerException is thrown.
        newOneFace.vertexPoints = vertexPoints.clone();
        newOneFace.vertexPointsLE = vertexPointsLE.clone();
        newOneFace.vertexPointsRE = vertexPointsRE.clone();
        newOneFace.vertexPointsLipstick = vertexPointsLipstick.clone();
        newOneFace.lightPos = lightPos;
        newOneFace.model = model;
        newOneFace.projection = projection;
        newOneFace.view = view;
        newOneFace.lipstickOptionType = lipstickOptionType;
        newOneFace.lipstickDepthHSV = lipstickDepthHSV;
        newOneFace.highlighterColor = highlighterColor;
        newOneFace.bronzerColor = bronzerColor;
        newOneFace.whiteBalance = whiteBalance;
        newOneFace.lEyesLightPos = lEyesLightPos;
        newOneFace.rEyesLightPos = rEyesLightPos;
        newOneFace.lipsLightPos = lipsLightPos;
        newOneFace.lipstickDepthColValues = lipstickDepthColValues;
        newOneFace.appliedColors = appliedColors;
        newOneFace.featureIntensity = featureIntensity;
        newOneFace.lEyeShadowDepthCols = lEyeShadowDepthCols;
        newOneFace.rEyeShadowDepthCols = rEyeShadowDepthCols;
        newOneFace.lBlushDepthCols = lBlushDepthCols;
        newOneFace.rBlushDepthCols = rBlushDepthCols;
        newOneFace.faceDepthCols = faceDepthCols;
        newOneFace.hideMakeUp = hideMakeUp;
        newOneFace.skinColor = skinColor;
        newOneFace.linerColors = linerColors;
        newOneFace.isGallery = isGallery;
        return newOneFace;
    }
}
