/*
 * Wraps a native face-model library and turns each camera or gallery frame into a PointsWithGrad
 * result for makeup rendering. The static block loads the library, and initializeFaceDet stores
 * the files-directory path, schedules creation of the native handle, allocates a reusable frame
 * bitmap and reads the device type. The handle lands in the static ptr only later, in an async
 * callback, and detectFrameandGrad returns null until then. detectFrameandGrad hands the frame and
 * makeup settings to jniRawDetectNew, unpacks the 152-point landmark sets into PointF arrays, and
 * keeps per-feature depth colours in static arrays that persist across calls and instances.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.File;
import java.util.ArrayList;

import sdk.orbo.orbobeauty.BaseActivity;
import sdk.orbo.orbobeauty.commonutils.AppLocalDataBase;
import sdk.orbo.orbobeauty.commonutils.FeaturesList;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.engine.FaceTrackEvent;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils.AsyncTaskCompat;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.PointsWithGrad;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.model.Output;

public class FaceDet {
    private static final String TAG = "facemodel-native-orbo";
    /**
     * Incremented once per detection call that carries a gallery path; no other code in this class
     * reads it.
     */
    private int galleryCodeExecuted = 0;
    /**
     * Holds the Output from the most recent native call; each detectFrameandGrad call overwrites
     * it, and the 401 branch resets it to null after use.
     */
    private Output outputOBj = null;
    /**
     * Becomes true the first time the native result code is 500 for a gallery frame, and nothing
     * in this class resets it; every PointsWithGrad built afterwards carries it.
     */
    private boolean isFaceNotDetectedExecuted = false;
    private String basePath;
    /**
     * Starts as true and is replaced by AppLocalDataBase.isMobile during either initializer; it is
     * passed unchanged to every native detection call.
     */
    private boolean isMobile = true;

    /**
     * The six static depth-colour arrays are shared by all FaceDet instances. detectFrameandGrad
     * sets each one to three zeros on first use and replaces it with native output when the
     * matching feature-changed flag is set on the event.
     */
    public static float[] lipstickDepthCols;
    public static float[] lEyeShadowDepthCols;
    public static float[] rEyeShadowDepthCols;
    public static float[] lBlushDepthCols;
    public static float[] rBlushDepthCols;
    public static float[] faceDepthCols;

    private Context mContext;

    @Keep
    public static native Bitmap getBitmapFromPath(String path, Bitmap bitmap);

    @Keep
    public static native boolean validate(Activity activity);

    static {

        // Loading runs once, when the class is initialised. An UnsatisfiedLinkError is caught and
        // logged, so the class still loads, but any later native call in this class will throw
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("orbo_facemodel_library");
        } catch (UnsatisfiedLinkError e) {
            Log.e("facemodel-native-orbo", "orbo_facemodel_library not found d");
        }
    }

    /**
     * Returns the native handle built from the model directory, the environment flag and the
     * device type; doCopy stores it in the static ptr.
     */
    @Keep
    public native long initialize(String modelPath, boolean isProdEnv, int deviceType);

    public void initializeFaceDet(Context context, boolean isProdEnv) {

        // The trailing separator lets basePath be used directly as a directory prefix for
        // modelPath. It is assigned before doCopy because the async callback reads this field when
        // it creates the handle.
        this.basePath = context.getFilesDir().getAbsolutePath() + File.separator;

        this.mContext = context;

        doCopy(isProdEnv);

        // The 720x1280 ARGB_8888 bitmap uses 720*1280*4 = 3,686,400 bytes. It is allocated once
        // here and passed to every jniRawDetectNew call as the output target.
        bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);


        isMobile = AppLocalDataBase.isMobile(context);


    }

    /**
     * Sets the same fields as initializeFaceDet but skips doCopy, so it creates no native handle.
     * Detection through this instance works only once the shared static ptr has been set by an
     * instance that ran initializeFaceDet.
     */
    public void initializeFaceDetWithoutHandle(Context context, boolean isProdEnv) {

        this.basePath = context.getFilesDir().getAbsolutePath() + File.separator;

        this.mContext = context;

        bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);


        isMobile = AppLocalDataBase.isMobile(context);


    }


    /**
     * A boxed Long, so null can mean that no handle exists yet. Because it is static, every
     * instance shares one handle, and each call to initializeFaceDet replaces it. Comparing it
     * with -1L gives the 0/1 flag passed into PointsWithGrad.
     */
    public static Long ptr;
    private Bitmap bitmap;

    /**
     * Runs detection and makeup on one frame through the native handle. It returns an Output
     * holding landmarks, bitmaps, lighting, matrices and depth colours, or null, which
     * detectFrameandGrad then turns into a null result.
     */
    @Keep
    private native Output jniRawDetectNew(byte[] data, boolean gallerySwitched, String selectedGalleryPath,
                                          boolean bFromFile, boolean isMobile,
                                          int rotation, int width, int height,
                                          long ptr, Bitmap bitmap, int resultCode, int[] hairColors, boolean isClearHair, int lipstickType,
                                          boolean lipActive, boolean eyeShadowActive, boolean blushActive,
                                          boolean faceActive, float[] skinColorSelected, boolean faceSelected, float[] lipStickSelectedColor,
                                          ArrayList<float[]> selectedColorNames, int shadowFinish, int linerFinish, int kajalFinish

    );

    // Creates the native detector handle on the main thread once the background step has finished.
    private void doCopy(final boolean isProdEnv) {
        // The thread-pool executor keeps this task from queueing behind other AsyncTasks on the
        // default serial executor, which would delay creation of the handle.
        new AsyncTaskCompat<String, Void, String>() {

            @Override
            public String doInBackground(String... path) {
                return "";
            }

            @Override
            public void onPostExecute(String result) {
                // The native handle is created in onPostExecute, after the empty background step,
                // so it is assigned later than initializeFaceDet returns. Until then, the static
                // ptr stays null, and detection returns null without calling native code.
                ptr = initialize(basePath, isProdEnv, BaseActivity.deviceType);
            }


            // Adds nothing beyond the superclass behaviour.
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Only delegates to the superclass; the native handle in ptr is not touched here.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    long totalTime = 0;

    /**
     * Returns null when there is no handle or no usable native result. Otherwise it returns a
     * PointsWithGrad: a full one when landmarks come back, or a reduced one with zeroed geometry
     * for result codes 401 and 500. Depth-colour arrays carry over between calls through the
     * static fields.
     */
    public PointsWithGrad detectFrameandGrad(FaceTrackEvent faceTrackEvent, boolean isNativeApply, float[] highLighterSelectedColor) {


        // The lazy zero-filling here means PointsWithGrad receives three-element depth arrays even
        // before any feature has reported a depth from native code.
        if (lipstickDepthCols == null) {

            lipstickDepthCols = new float[3];
            lipstickDepthCols[0] = 0.0f;
            lipstickDepthCols[1] = 0.0f;
            lipstickDepthCols[2] = 0.0f;
        }

        if (lEyeShadowDepthCols == null) {

            lEyeShadowDepthCols = new float[3];
            lEyeShadowDepthCols[0] = 0.0f;
            lEyeShadowDepthCols[1] = 0.0f;
            lEyeShadowDepthCols[2] = 0.0f;

        }

        if (rEyeShadowDepthCols == null) {

            rEyeShadowDepthCols = new float[3];
            rEyeShadowDepthCols[0] = 0.0f;
            rEyeShadowDepthCols[1] = 0.0f;
            rEyeShadowDepthCols[2] = 0.0f;

        }

        if (lBlushDepthCols == null) {

            lBlushDepthCols = new float[3];
            lBlushDepthCols[0] = 0.0f;
            lBlushDepthCols[1] = 0.0f;
            lBlushDepthCols[2] = 0.0f;

        }
        if (rBlushDepthCols == null) {

            rBlushDepthCols = new float[3];
            rBlushDepthCols[0] = 0.0f;
            rBlushDepthCols[1] = 0.0f;
            rBlushDepthCols[2] = 0.0f;

        }

        if (faceDepthCols == null) {

            faceDepthCols = new float[3];

            faceDepthCols[0] = 0.0f;
            faceDepthCols[1] = 0.0f;
            faceDepthCols[2] = 0.0f;

        }
        // Stays all zeros and is passed to the face-found and 500 branches; the 401 branch passes
        // the hair colour in this position instead.
        float[] highLightColor = new float[3];
        // Returning before any native call avoids passing a null handle while the async
        // initialisation is still pending.
        if (ptr == null) {
            return null;
        }

            // A non-null gallery path marks a still image, so bFromFile is true and the gallery
            // counter increases; otherwise the frame is treated as camera data with bFromFile
            // false. Both calls pass resultCode 0, and the lipstick colour is taken from
            // appliedColors under the LIPSTICK key.
            if (faceTrackEvent.selectedGalleryPath != null) {

                outputOBj = jniRawDetectNew(faceTrackEvent.data, faceTrackEvent.gallerySwitched, faceTrackEvent.selectedGalleryPath, true, isMobile,
                        faceTrackEvent.rotation, faceTrackEvent.width, faceTrackEvent.height, ptr, bitmap, 0, faceTrackEvent.hairColors, faceTrackEvent.isClearHair, faceTrackEvent.lipstickType,
                        faceTrackEvent.isLipstickChanged, faceTrackEvent.isEyeShadowChanged, faceTrackEvent.isBlushChanged,
                        faceTrackEvent.isFaceChanged, highLighterSelectedColor, isNativeApply, faceTrackEvent.appliedColors.get(FeaturesList.LIPSTICK), faceTrackEvent.appliedColors,
                        faceTrackEvent.shadowFinish, faceTrackEvent.linerFinish, faceTrackEvent.kajalFinish
                );

                galleryCodeExecuted++;

            } else {
                outputOBj = jniRawDetectNew(faceTrackEvent.data, faceTrackEvent.gallerySwitched, faceTrackEvent.selectedGalleryPath, false, isMobile,
                        faceTrackEvent.rotation, faceTrackEvent.width, faceTrackEvent.height, ptr, bitmap, 0, faceTrackEvent.hairColors, faceTrackEvent.isClearHair, faceTrackEvent.lipstickType,
                        faceTrackEvent.isLipstickChanged, faceTrackEvent.isEyeShadowChanged, faceTrackEvent.isBlushChanged,
                        faceTrackEvent.isFaceChanged, highLighterSelectedColor, isNativeApply, faceTrackEvent.appliedColors.get(FeaturesList.LIPSTICK), faceTrackEvent.appliedColors,
                        faceTrackEvent.shadowFinish, faceTrackEvent.linerFinish, faceTrackEvent.kajalFinish
                );

            }

        // "matte" is the default for 0, 1 and any unlisted value. For example, lipstickType 5
        // gives "gloss", while 10 stays "matte".
        String lipType = "matte";
        switch (faceTrackEvent.lipstickType) {


            case 2:
                lipType = "satin";
                break;
            case 3:
                lipType = "sheer";
                break;
            case 4:
                lipType = "creamy";
                break;
            case 5:
                lipType = "gloss";
                break;
            case 6:
                lipType = "shimmer";
                break;
            case 7:
                lipType = "lipgloss";
                break;
            case 8:
                lipType = "lipbalm";
                break;
            case 9:
                lipType = "liptint";
                break;
        }
        boolean isLipClose = false;
        if (outputOBj != null) {
            isLipClose = outputOBj.isLipClose();


            float[] pointsArray = outputOBj.getOutputPoints();
            float[] pointsArrayL = outputOBj.getOutputPointsL();
            float[] pointsArrayR = outputOBj.getOutputPointsR();
            float[] pointsArrayLips = outputOBj.getOutputPointsLips();
            float graphicsTime = outputOBj.getLandmarkTime();
            // The native arrays interleave x and y, so point i reads indices 2i and 2i+1, and
            // point 151 reads 302 and 303. The main array must also hold indices 304 to 309, so it
            // needs at least 310 floats; the L, R and Lips arrays need at least 304.
            PointF[] pointsF = new PointF[152];
            PointF[] pointsFL = new PointF[152];
            PointF[] pointsFR = new PointF[152];
            PointF[] pointsFLips = new PointF[152];

            PointsWithGrad platesWithGrad = null;

            float faceRadius = 0;
            float detectedTime = 0;

            // These zero-filled defaults are replaced by native arrays only when landmarks are
            // present; the 401 and 500 branches pass them on as they are.
            float[] lightPostion = new float[3];
            float[] lEyeLightPostion = new float[4];
            float[] rEyeLightPostion = new float[4];
            float[] lipsightPostion = new float[4];

            float[] model = new float[16];
            float[] projection = new float[16];
            float[] view = new float[16];


            float[] virtualPoints = new float[4];


            // A non-empty points array is what marks a detected face; a null or empty array falls
            // through to the result-code checks.
            if (pointsArray != null && pointsArray.length > 0) {

                for (int i = 0, j = 0; i < 152; i++, j += 2) {
                    pointsF[i] = new PointF();

                    pointsF[i].set(pointsArray[j], pointsArray[j + 1]);
                    pointsFL[i] = new PointF();
                    pointsFL[i].set(pointsArrayL[j], pointsArrayL[j + 1]);
                    pointsFR[i] = new PointF();
                    pointsFR[i].set(pointsArrayR[j], pointsArrayR[j + 1]);
                    pointsFLips[i] = new PointF();
                    pointsFLips[i].set(pointsArrayLips[j], pointsArrayLips[j + 1]);

                }

                faceRadius = pointsArray[304];
                virtualPoints[0] = pointsArray[305];
                virtualPoints[1] = pointsArray[306];
                virtualPoints[2] = pointsArray[307];
                virtualPoints[3] = pointsArray[308];
                detectedTime = pointsArray[309];


                lightPostion = outputOBj.getLightPos();
                lEyeLightPostion = outputOBj.getlEyesLightPos();
                rEyeLightPostion = outputOBj.getrEyesLightPos();
                lipsightPostion = outputOBj.getLipsLightPos();

                model = outputOBj.getModel();
                projection = outputOBj.getProjection();
                view = outputOBj.getView();


                // The stored lipstick depth changes only when the new first component is neither
                // NaN nor zero. For example, a result of [0, 0.4, 0.2] leaves the previous colour
                // in place.
                if (faceTrackEvent.isLipstickChanged == true) {
                    if (!Float.isNaN(outputOBj.getLipstickDepth()[0])) {
                        if (outputOBj.getLipstickDepth()[0] != 0) {
                            lipstickDepthCols = outputOBj.getLipstickDepth();
                        }
                    }
                }
                // Eye-shadow depths are stored whenever the flag is set, without the NaN-or-zero
                // test that guards the lipstick value.
                if (faceTrackEvent.isEyeShadowChanged == true) {

                    lEyeShadowDepthCols = outputOBj.getlEyeShadowDepth();
                    rEyeShadowDepthCols = outputOBj.getrEyeShadowDepth();

                    if (!Float.isNaN(lEyeShadowDepthCols[0])) {
                        if (lEyeShadowDepthCols[0] != 0) {

                        }
                    }
                    if (!Float.isNaN(rEyeShadowDepthCols[0])) {
                        if (rEyeShadowDepthCols[0] != 0) {

                        }
                    }
                }

                // Blush depths follow the eye-shadow rule and are stored whenever the flag is set.
                if (faceTrackEvent.isBlushChanged == true) {

                        lBlushDepthCols = outputOBj.getlBlushDepth();
                        rBlushDepthCols = outputOBj.getrBlushDepth();
                        if (!Float.isNaN(lBlushDepthCols[0])) {
                            if (lBlushDepthCols[0] != 0) {

                            }
                        }
                        if (!Float.isNaN(rBlushDepthCols[0])) {
                            if (rBlushDepthCols[0] != 0) {

                            }

                    }
                }

                // The face depth is stored whenever the flag is set. The shared
                // BaseActivity.isFaceChanged flag is cleared only when the first component is a
                // real non-zero number, so it stays set after a NaN or zero result.
                if (faceTrackEvent.isFaceChanged == true) {

                    faceDepthCols = outputOBj.getFaceDepth();

                    if (!Float.isNaN(faceDepthCols[0])) {
                        if (faceDepthCols[0] != 0) {

                            BaseActivity.isFaceChanged = false;
                        }
                    }
                }
                // Marks the face as detected and passes the radius, the virtual points and the
                // time read from indices 304 to 309. The 0/1 flag is 0 only when ptr equals -1.
                platesWithGrad = new PointsWithGrad(pointsF,pointsFL, pointsFR, pointsFLips, faceRadius, virtualPoints, outputOBj.getOutputBitmap(), outputOBj.getHairBitmap(),
                        true,
                        detectedTime,
                        ptr == -1L ? 0 : 1, highLightColor, isFaceNotDetectedExecuted, isLipClose, graphicsTime, lightPostion, lEyeLightPostion, rEyeLightPostion,lipsightPostion, model, projection, view, lipType,
                        lipstickDepthCols, lEyeShadowDepthCols, rEyeShadowDepthCols, lBlushDepthCols, rBlushDepthCols, faceDepthCols,
                        faceTrackEvent.lipstickDepthHSV, faceTrackEvent.highlighterColor, faceTrackEvent.bronzerColor, faceTrackEvent.whiteBalance,
                        faceTrackEvent.appliedColors, faceTrackEvent.featureIntensity, outputOBj.getSkinColor(),
                        faceTrackEvent.linerColors, (faceTrackEvent.selectedGalleryPath != null));

                return platesWithGrad;
            } else if (outputOBj != null) {


                // Code 401 builds a result with zero radius, detected set to false and the bitmaps
                // from native code. The colour slot takes the hair's original colour, or zeros
                // when native code gives none.
                if (outputOBj.getIsModelStarted() == 401) {
                    Bitmap modelBitmap = outputOBj.getOutputBitmap();
                    Bitmap hairBitmap = outputOBj.getHairBitmap();
                    int noFaceCount = outputOBj.getIsModelStarted();


                    float[] hairColor = new float[3];
                    if (outputOBj.getHairOriginalColor() != null) {

                        hairColor = outputOBj.getHairOriginalColor();

                    }

                    platesWithGrad = new PointsWithGrad(pointsF, pointsFL,pointsFR, pointsFLips, 0, virtualPoints, modelBitmap,
                            hairBitmap, false, 0, ptr == -1L ? 0 : 1, hairColor, isFaceNotDetectedExecuted, isLipClose, graphicsTime,
                            lightPostion,lEyeLightPostion, rEyeLightPostion,lipsightPostion, model, projection, view, lipType,
                            lipstickDepthCols, lEyeShadowDepthCols, rEyeShadowDepthCols, lBlushDepthCols, rBlushDepthCols, faceDepthCols,
                            faceTrackEvent.lipstickDepthHSV, faceTrackEvent.highlighterColor, faceTrackEvent.bronzerColor, faceTrackEvent.whiteBalance,
                            faceTrackEvent.appliedColors, faceTrackEvent.featureIntensity, outputOBj.getSkinColor(),
                            faceTrackEvent.linerColors, (faceTrackEvent.selectedGalleryPath != null));
                    // Drops the reference to this Output once it has been wrapped; the next call
                    // assigns a new one anyway.
                    outputOBj = null;
                    return platesWithGrad;
                } else if (outputOBj.getIsModelStarted() == 500) {
                    if ((faceTrackEvent.selectedGalleryPath != null)) {
                        if (!isFaceNotDetectedExecuted) {
                            isFaceNotDetectedExecuted = true;
                        }
                    }
                    Bitmap modelBitmap = outputOBj.getOutputBitmap();
                    Bitmap hairBitmap = outputOBj.getHairBitmap();


                    int noFaceCount = outputOBj.getIsModelStarted();
                    platesWithGrad = new PointsWithGrad(pointsF,pointsFL, pointsFR, pointsFLips, 0, virtualPoints, modelBitmap,
                            hairBitmap, false, 0, ptr == -1L ? 0 : 1, highLightColor, isFaceNotDetectedExecuted, isLipClose, graphicsTime,
                            lightPostion, lEyeLightPostion, rEyeLightPostion,lipsightPostion,model, projection, view, lipType,
                            lipstickDepthCols, lEyeShadowDepthCols, rEyeShadowDepthCols, lBlushDepthCols, rBlushDepthCols, faceDepthCols,
                            faceTrackEvent.lipstickDepthHSV, faceTrackEvent.highlighterColor, faceTrackEvent.bronzerColor, faceTrackEvent.whiteBalance,
                            faceTrackEvent.appliedColors, faceTrackEvent.featureIntensity, outputOBj.getSkinColor(),
                            faceTrackEvent.linerColors, (faceTrackEvent.selectedGalleryPath != null));
                    return platesWithGrad;
                }
            }


        }
        // Reached when native code returns null, or when it returns no landmarks and a result code
        // other than 401 or 500.
        return null;
    }


    int i = 0;

    int lipstickTemp = 10;

}
