/*
 * Java-side proxy for one native live-makeup engine instance, reached through a long handle. The
 * public constructor creates the native object with new_CUIMakeupLive. Every other instance method
 * except release forwards its arguments unchanged to a static function in UIMakeupJNI, together
 * with the handle and the wrapper itself, and returns that function's result. The only conversions
 * done here are eyebrowMode to an int through getValue and UIShimmer to its raw pointer through
 * getCPtr. Configuration calls such as model paths and parameters, and per-frame calls such as
 * track and analyze, all share that one handle, and the shown code enforces no order among them.
 * release, which finalize also runs, deletes the native object once and zeroes the handle.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUIMakeupLive {
    /**
     * Address of the native engine object. It is 0 once release has run, and release tests it so
     * that the native object is deleted at most once.
     */
    private transient long nativeHandle;
	/**
	 * Whether release must delete the native object. It starts true, so the object made by the
	 * public constructor is freed on release. release clears it before deleting, so a repeated
	 * release cannot reach the delete again.
	 */
	private transient boolean ownsNative = true;

    /**
     * Reached only through the public constructor, which passes the handle just returned by
     * new_CUIMakeupLive.
     */
    private CUIMakeupLive(final long handle, final boolean memoryOwn) {
        this.nativeHandle = handle;
    }

    /**
     * Static and takes no handle, so it can be called before any engine is constructed or after
     * every engine has been released.
     */
    public static int getMaxDetectedFaceCount() {
        return UIMakeupJNI.CUIMakeupLive_GetMaxDetectedFaceCount();
    }

    /**
     * Like every forwarding method here, this passes this alongside the handle. Having the wrapper
     * as a live argument keeps it reachable during the native call, so finalize cannot release the
     * handle mid-call. No method checks for a zero handle, so after release they still pass 0 to
     * the native side.
     */
    public boolean isModelLoaded() {
        return UIMakeupJNI.CUIMakeupLive_IsModelLoaded(nativeHandle, this);
    }

    /**
     * The seven trailing arguments are typed Object, so the compiler cannot check them. A wrongly
     * typed value is only caught, if at all, inside the native call, and the boolean result is the
     * only signal back.
     */
    public boolean loadEarringModel(String modelPath, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        return UIMakeupJNI.CUIMakeupLive_LoadEarringModel(nativeHandle, this, modelPath, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public boolean loadObject3DHDR(String hdrPath, Object src) {
        return UIMakeupJNI.CUIMakeupLive_LoadObject3DHDR(nativeHandle, this, hdrPath, src);
    }

    /**
     * The progress callback and sticker names are forwarded as-is, and autoClear is the only typed
     * option. No Java-side field records the load, so the returned boolean or isModelLoaded is the
     * only way to learn whether it worked.
     */
    public boolean loadObject3DModel(String modelPath, Object OnGetProgressValue, boolean autoClear, Object stickerNames) {
        return UIMakeupJNI.CUIMakeupLive_LoadObject3DModel(nativeHandle, this, modelPath, OnGetProgressValue, autoClear, stickerNames);
    }

    /**
     * Java arrays reach native code by reference, so anything written into outPtr or outWidth is
     * visible to the caller after return. No array length is compared with the size arguments
     * here.
     */
    public boolean preprocessEyeContactModel(int[] clientToken, byte[] input, Object[] outPtr, int[] outWidth, int inWidth, int inHeight, int inElementNum, int inSrcLeft, int inSrcTop, int inSrcWidth) {
        return UIMakeupJNI.CUIMakeupLive_PreprocessEyeContactModel(nativeHandle, this, clientToken, input, outPtr, outWidth, inWidth, inHeight, inElementNum, inSrcLeft, inSrcTop, inSrcWidth);
    }

    /**
     * Same argument shape as preprocessEyelinerModel. Neither method checks that input holds
     * enough bytes for inWidth, inHeight and inElementNum before the native call.
     */
    public boolean preprocessEyelashModel(byte[] input, Object[] inputData, int inWidth, int inHeight, int inElementNum, int outElementNum) {
        return UIMakeupJNI.CUIMakeupLive_PreprocessEyelashModel(nativeHandle, this, input, inputData, inWidth, inHeight, inElementNum, outElementNum);
    }

    public boolean preprocessEyelinerModel(byte[] input, Object[] inputData, int inWidth, int inHeight, int inElementNum, int outElementNum) {
        return UIMakeupJNI.CUIMakeupLive_PreprocessEyelinerModel(nativeHandle, this, input, inputData, inWidth, inHeight, inElementNum, outElementNum);
    }

    /**
     * Unlike the eyelash and eyeliner variants, this takes the two eyelid index arrays and a
     * rotation value. As with them, nothing is validated before forwarding.
     */
    public boolean preprocessEyeshadowModel(int[] clientToken, Object[] outPtr, int[] outWidth, int[] outHeight, int inWidth, int inHeight, int inElementNum, int inSrcLeft, int inSrcTop, int[] inSrcSize, int inRotationPfcValue, byte[] upperEyelidIndex, byte[] lowerEyelidIndex) {
        return UIMakeupJNI.CUIMakeupLive_PreprocessEyeshadowModel(nativeHandle, this, clientToken, outPtr, outWidth, outHeight, inWidth, inHeight, inElementNum, inSrcLeft, inSrcTop, inSrcSize, inRotationPfcValue, upperEyelidIndex, lowerEyelidIndex);
    }

    public boolean resetApngDecoder(int apngId) {
        return UIMakeupJNI.CUIMakeupLive_ResetApngDecoder(nativeHandle, this, apngId);
    }

    /**
     * countDown is forwarded without a range check. The estimate itself is read separately through
     * getEstimatedPupilDistance.
     */
    public boolean restartEstimatingPupilDistance(int countDown) {
        return UIMakeupJNI.CUIMakeupLive_RestartEstimatingPupilDistance(nativeHandle, this, countDown);
    }

    /**
     * Like the other path setters, this passes the string unchanged. The Java side neither
     * resolves nor checks the file, so a false return is the only failure signal.
     */
    public boolean set3DEyebrowModelPath(String jsonPath) {
        return UIMakeupJNI.CUIMakeupLive_Set3DEyebrowModelPath(nativeHandle, this, jsonPath);
    }

    public boolean set3DFaceartModelPath(String modelPath) {
        return UIMakeupJNI.CUIMakeupLive_Set3DFaceartModelPath(nativeHandle, this, modelPath);
    }

    public boolean setBackgroundModelPath(String modelPath) {
        return UIMakeupJNI.CUIMakeupLive_SetBackgroundModelPath(nativeHandle, this, modelPath);
    }

    /**
     * The shimmer is passed twice: as its raw native pointer from UIShimmer.getCPtr and as the
     * Java object. The object argument keeps that wrapper reachable until the call returns.
     */
    public boolean setClassicLipstick(Object region, int inLeft, int inTop, Object[] rgbaImage, boolean useGpu, int asyncId, int isFirstAsync, UIShimmer shimmerValue, int rectWidth, int rectHeight, int inChannels) {
        return UIMakeupJNI.CUIMakeupLive_SetClassicLipstick(nativeHandle, this, region, inLeft, inTop, rgbaImage, useGpu, asyncId, isFirstAsync, UIShimmer.getCPtr(shimmerValue), shimmerValue, rectWidth, rectHeight, inChannels);
    }

    public boolean setEnableEyebrowGoldenRatio(boolean enable) {
        return UIMakeupJNI.CUIMakeupLive_SetEnableEyebrowGoldenRatio(nativeHandle, this, enable);
    }

    public boolean setEventInfo(int eventID, int value) {
        return UIMakeupJNI.CUIMakeupLive_SetEventInfo(nativeHandle, this, eventID, value);
    }

    public boolean setEyebrowMatchOriginalThickness(boolean match) {
        return UIMakeupJNI.CUIMakeupLive_SetEyebrowMatchOriginalThickness(nativeHandle, this, match);
    }

    public boolean setFace3DPoseModelPath(String modelPath) {
        return UIMakeupJNI.CUIMakeupLive_SetFace3DPoseModelPath(nativeHandle, this, modelPath);
    }

    public boolean setFaceDistortionModel(Object image, byte[] hybridKeyPoint, int effectIndex) {
        return UIMakeupJNI.CUIMakeupLive_SetFaceDistortionModel(nativeHandle, this, image, hybridKeyPoint, effectIndex);
    }

    public boolean setHairColorModelPath(String inFileName) {
        return UIMakeupJNI.CUIMakeupLive_SetHairColorModelPath(nativeHandle, this, inFileName);
    }

    /**
     * The colour, threshold and three near-point arrays go through by reference with no length
     * checks. nearDistance, mode and both weights are forwarded unclamped.
     */
    public boolean setHairDyeParameter(int[] color, int[] threshold, int[] nearLT, int[] nearTR, int[] nearRB, int nearDistance, int mode, float weight1, float weight2) {
        return UIMakeupJNI.CUIMakeupLive_SetHairDyeParameter(nativeHandle, this, color, threshold, nearLT, nearTR, nearRB, nearDistance, mode, weight1, weight2);
    }

    public boolean setInternalModelPaths(String encryptedModelPath, String modelPath, String resourcePath) {
        return UIMakeupJNI.CUIMakeupLive_SetInternalModelPaths(nativeHandle, this, encryptedModelPath, modelPath, resourcePath);
    }

    /**
     * The colour channels are plain ints, so nothing here limits them to 0–255. A value of 300 for
     * R reaches native code unchanged.
     */
    public boolean setLipliner(int lipLinerOuter, int outerCount, int lipLinerInner, int innerCount, int R, int G, int B, int A, int width) {
        return UIMakeupJNI.CUIMakeupLive_SetLipliner(nativeHandle, this, lipLinerOuter, outerCount, lipLinerInner, innerCount, R, G, B, A, width);
    }

    /**
     * eyebrowMode is the only argument converted here, to its int via getValue. A null mode throws
     * NullPointerException before the native call, so none of the other settings is applied. All
     * the other arrays and values pass through untouched.
     */
    public boolean setMakeupParameters(boolean applyMakeup, int lipLinerShaderType, VN_EyebrowMode eyebrowMode, int lipstickWidth, int lipstickHeight, int eyebrowWidth, int eyebrowHeight, int eyeshadowWidth, int eyeshadowHeight, int blushWidth, int blushHeight, boolean isRotated, int imageInit, boolean particleInit, boolean[] particleEnableFlag, int particleImageNum, int eyelashColor, int lipstickColor, int eyeshadowColor, Object fuzzyCloseColor, boolean[] applyGloss, int[] pixelColumn, int hotLevelCenter, boolean[] useBlur, Object[] eyePfcData, boolean eyebrowPfcBlend, boolean lipLinerEnabled, boolean isHairDyeEnabled, boolean eyeshadowBlur, boolean isEyebrowEnabled, boolean isBlushEnabled, boolean isEyeshadowEnabled, boolean isEyelashEnabled, boolean isClientTokenEnabled, boolean isHotspotEnabled, Object[] leftEyeClientToken, Object[] leftEyeUserData, int[] rightEyeClientToken, int[] rightEyeUserData, float[] faceBeautyParam, Object[] faceLiftingParam, int faceSlimTransform, boolean useInternalData, int x3DEyebrowASyncLoadId, float faceBeauty, boolean updateLength, boolean isTWGBBlur) {
        return UIMakeupJNI.CUIMakeupLive_SetMakeupParameters(nativeHandle, this, applyMakeup, lipLinerShaderType, eyebrowMode.getValue(), lipstickWidth, lipstickHeight, eyebrowWidth, eyebrowHeight, eyeshadowWidth, eyeshadowHeight, blushWidth, blushHeight, isRotated, imageInit, particleInit, particleEnableFlag, particleImageNum, eyelashColor, lipstickColor, eyeshadowColor, fuzzyCloseColor, applyGloss, pixelColumn, hotLevelCenter, useBlur, eyePfcData, eyebrowPfcBlend, lipLinerEnabled, isHairDyeEnabled, eyeshadowBlur, isEyebrowEnabled, isBlushEnabled, isEyeshadowEnabled, isEyelashEnabled, isClientTokenEnabled, isHotspotEnabled, leftEyeClientToken, leftEyeUserData, rightEyeClientToken, rightEyeUserData, faceBeautyParam, faceLiftingParam, faceSlimTransform, useInternalData, x3DEyebrowASyncLoadId, faceBeauty, updateLength, isTWGBBlur);
    }

    /**
     * The value is not compared with getMaxDetectedFaceCount on the Java side, so any limit is
     * applied, if at all, natively.
     */
    public boolean setMaxDetectedFaceNumber(int number) {
        return UIMakeupJNI.CUIMakeupLive_SetMaxDetectedFaceNumber(nativeHandle, this, number);
    }

    public boolean setSkinSmoothFilterStatus(boolean isSmoothEnabled, float weight) {
        return UIMakeupJNI.CUIMakeupLive_SetSkinSmoothFilterStatus(nativeHandle, this, isSmoothEnabled, weight);
    }

    /**
     * In the standard YUV 4:2:0 biplanar layout, a full luma plane is followed by a half-height
     * interleaved chroma plane. A 640×480 frame with bytesPerRow 640 therefore spans 307200 +
     * 153600 = 460800 bytes. This wrapper forwards data without checking its length against width,
     * height or bytesPerRow.
     */
    public boolean analyzeFrameYUV420Biplanar(byte[] data, int width, int height, int bytesPerRow, boolean isEnabledLoopLoadingModel) {
        return UIMakeupJNI.CUIMakeupLive_AnalyzeFrameYUV420Biplanar(nativeHandle, this, data, width, height, bytesPerRow, isEnabledLoopLoadingModel);
    }

    /**
     * Per-sticker values travel as parallel arrays, some typed Object[] and some int[]. Nothing
     * here checks that the arrays have equal lengths before they reach native code.
     */
    public boolean setStickerInfo(Object[] stickerData, Object[] width, Object[] height, Object[] numFramesWidth, Object[] numFramesHeight, Object[] positionLeft, Object[] positionTop, Object[] positionWidth, int[] positionHeight, int[] anchorPointX, int[] anchorPointY, int[] rotationX, int[] rotationY, int[] rotationZ, int[] rotationOrigin, int environment) {
        return UIMakeupJNI.CUIMakeupLive_SetStickerInfo(nativeHandle, this, stickerData, width, height, numFramesWidth, numFramesHeight, positionLeft, positionTop, positionWidth, positionHeight, anchorPointX, anchorPointY, rotationX, rotationY, rotationZ, rotationOrigin, environment);
    }

    /**
     * apngId is the key shared with getNextApngImage, stopDecodeApng and resetApngDecoder. The
     * Java side keeps no table of ids, so any int is forwarded and the native side alone decides
     * whether it is known.
     */
    public boolean asyncDecodeApng(int apngId, String apngFileName, boolean isReversePlayback, Object infoMap, Object loadingInfo) {
        return UIMakeupJNI.CUIMakeupLive_AsyncDecodeApng(nativeHandle, this, apngId, apngFileName, isReversePlayback, infoMap, loadingInfo);
    }

    public boolean setTrackingMode(boolean mode) {
        return UIMakeupJNI.CUIMakeupLive_SetTrackingMode(nativeHandle, this, mode);
    }

    public boolean enableTrafficLightForEstimatingPD(boolean enable) {
        return UIMakeupJNI.CUIMakeupLive_EnableTrafficLightForEstimatingPD(nativeHandle, this, enable);
    }

    public boolean stopDecodeApng(int apngId) {
        return UIMakeupJNI.CUIMakeupLive_StopDecodeApng(nativeHandle, this, apngId);
    }

    public boolean get3DEyebrowModelVersion(Object[] model) {
        return UIMakeupJNI.CUIMakeupLive_Get3DEyebrowModelVersion(nativeHandle, this, model);
    }

    /**
     * Takes the same frame arguments as analyzeFrameYUV420Biplanar, plus the 3D and video-call
     * flags. The same buffer-size rule applies, and again nothing checks it here.
     */
    public boolean trackYUV420Biplanar(byte[] data, int width, int height, int bytesPerRow, boolean isEnabled3D, boolean isEnabledLoopLoadingModel, boolean isVideoCall) {
        return UIMakeupJNI.CUIMakeupLive_TrackYUV420Biplanar(nativeHandle, this, data, width, height, bytesPerRow, isEnabled3D, isEnabledLoopLoadingModel, isVideoCall);
    }

    public boolean get3DFaceartModelVersion(Object[] model) {
        return UIMakeupJNI.CUIMakeupLive_Get3DFaceartModelVersion(nativeHandle, this, model);
    }

    /**
     * Synchronized, so a release from user code and one from finalize cannot both pass the nonzero
     * test and delete twice. Zeroing the handle afterwards makes every later release a no-op.
     */
    public synchronized void release() {
        if (nativeHandle != 0) {
            if (ownsNative) {
				ownsNative = false;
                UIMakeupJNI.delete_CUIMakeupLive(nativeHandle);
            }
            nativeHandle = 0;
        }
    }

    public boolean getBackgroundMetadata(Object materialName) {
        return UIMakeupJNI.CUIMakeupLive_GetBackgroundMetadata(nativeHandle, this, materialName);
    }

    /**
     * Frees the native object if the wrapper is collected without an explicit release. Calling
     * release directly stays the predictable path, because the garbage collector decides when, or
     * whether, finalization runs.
     */
    @Override
    protected void finalize() {
        release();
    }

    public boolean getBackgroundModelVersion(Object[] desc) {
        return UIMakeupJNI.CUIMakeupLive_GetBackgroundModelVersion(nativeHandle, this, desc);
    }

    public boolean getEstimatedPupilDistance(int eyeIndex, Object frontal) {
        return UIMakeupJNI.CUIMakeupLive_GetEstimatedPupilDistance(nativeHandle, this, eyeIndex, frontal);
    }

    public boolean getEyeContactModelParameters(int majorVersion, int minorVersion, Object outWidth, Object outHeight, Object outFacePoint) {
        return UIMakeupJNI.CUIMakeupLive_GetEyeContactModelParameters(nativeHandle, this, majorVersion, minorVersion, outWidth, outHeight, outFacePoint);
    }

    public boolean getFace3DPoseModelVersion(Object[] desc) {
        return UIMakeupJNI.CUIMakeupLive_GetFace3DPoseModelVersion(nativeHandle, this, desc);
    }

    public boolean getFaceData(Object[] faceData) {
        return UIMakeupJNI.CUIMakeupLive_GetFaceData(nativeHandle, this, faceData);
    }

    public boolean getFaceDistortionIntermediateSize(Object output) {
        return UIMakeupJNI.CUIMakeupLive_GetFaceDistortionIntermediateSize(nativeHandle, this, output);
    }

    public boolean getFaceRectangle(Object[] detectedFaceList, boolean[] isRotated) {
        return UIMakeupJNI.CUIMakeupLive_GetFaceRectangle(nativeHandle, this, detectedFaceList, isRotated);
    }

    public boolean getHairColorModelVersion(Object[] desc) {
        return UIMakeupJNI.CUIMakeupLive_GetHairColorModelVersion(nativeHandle, this, desc);
    }

    public boolean getInternalModelVersion(Object[] outModel) {
        return UIMakeupJNI.CUIMakeupLive_GetInternalModelVersion(nativeHandle, this, outModel);
    }

    public boolean getMakeupMetadata(Object[] dressUpName, Object[] eyebrowColor, Object[] eyebrowColorBlendRate, Object[] eyebrowImage, Object[] lipstickImage, Object[] eyeshadowImage, Object[] blushImage, Object[] lipstickColor, Object[] eyeshadowColor, Object[] fuzzyCloseColor, Object[] curveWidth, Object[] highlightColor, Object[] eyebrowMaterialMode, Object[] hairDyeExtractImage, Object[] hairDyeRecolorBrightness, Object[] lipLinerColor, Object[] hairHDRImage, Object[] eyelashImage, Object[] eyelinImage, Object[] findShadeColor, Object[] eon, Object[] skinColor, Object[] eyebrowCorner, Object[] eyebrowHead, Object[] eyebrowPeak, boolean[] isParam) {
        return UIMakeupJNI.CUIMakeupLive_GetMakeupMetadata(nativeHandle, this, dressUpName, eyebrowColor, eyebrowColorBlendRate, eyebrowImage, lipstickImage, eyeshadowImage, blushImage, lipstickColor, eyeshadowColor, fuzzyCloseColor, curveWidth, highlightColor, eyebrowMaterialMode, hairDyeExtractImage, hairDyeRecolorBrightness, lipLinerColor, hairHDRImage, eyelashImage, eyelinImage, findShadeColor, eon, skinColor, eyebrowCorner, eyebrowHead, eyebrowPeak, isParam);
    }

    /**
     * after_ms and frameCount are forwarded unchanged, and the three trailing objects are handed
     * over as they are for native code to use.
     */
    public boolean getNextApngImage(int apngId, Object returnImage, int after_ms, int frameCount, Object actualDuration, Object actualFrameCount, Object isLoopStart) {
        return UIMakeupJNI.CUIMakeupLive_GetNextApngImage(nativeHandle, this, apngId, returnImage, after_ms, frameCount, actualDuration, actualFrameCount, isLoopStart);
    }

    public boolean getTrafficLightCheckResult(Object result) {
        return UIMakeupJNI.CUIMakeupLive_GetTrafficLightCheckResult(nativeHandle, this, result);
    }

    /**
     * Takes the original image size. The shown code enforces no order between this,
     * setFaceDistortionModel and getFaceDistortionIntermediateSize.
     */
    public boolean initFaceDistortionModelCommonInfo(int originalImageWidth, int originalImageHeight) {
        return UIMakeupJNI.CUIMakeupLive_InitFaceDistortionModelCommonInfo(nativeHandle, this, originalImageWidth, originalImageHeight);
    }

    public boolean initialEyeContactModelCommonInfo(int originalImageWidth, int originalImageHeight) {
        return UIMakeupJNI.CUIMakeupLive_InitialEyeContactModelCommonInfo(nativeHandle, this, originalImageWidth, originalImageHeight);
    }

    /**
     * The only forwarding method that returns void, so the caller gets no boolean to detect a
     * native failure here.
     */
    public void initialEyeModelCommonInfo(Object[] imageData, int inWidthHeight, int inElementNum) {
        UIMakeupJNI.CUIMakeupLive_InitialEyeModelCommonInfo(nativeHandle, this, imageData, inWidthHeight, inElementNum);
    }

    /**
     * The three byte arrays are passed by reference. Their sizes are not checked against inWidth
     * and inHeight on the Java side.
     */
    public boolean initializeBlushTexture(int inWidth, int inHeight, byte[] blushTexture, byte[] offScreenImage, byte[] faceToScreenMatrix) {
        return UIMakeupJNI.CUIMakeupLive_InitializeBlushTexture(nativeHandle, this, inWidth, inHeight, blushTexture, offScreenImage, faceToScreenMatrix);
    }

    public boolean initializeEyebrowTexture(Object leftEyebrowOffScreen, Object rightEyebrowOffScreen) {
        return UIMakeupJNI.CUIMakeupLive_InitializeEyebrowTexture(nativeHandle, this, leftEyebrowOffScreen, rightEyebrowOffScreen);
    }

    public boolean initializeFaceArtTexture(Object[] pngData, Object offScreenImage) {
        return UIMakeupJNI.CUIMakeupLive_InitializeFaceArtTexture(nativeHandle, this, pngData, offScreenImage);
    }

    public boolean initializeFaceContour(Object faceStorage, Object faceDepth, Object faceGuid, Object faceDistortLevel) {
        return UIMakeupJNI.CUIMakeupLive_InitializeFaceContour(nativeHandle, this, faceStorage, faceDepth, faceGuid, faceDistortLevel);
    }

    /**
     * new_CUIMakeupLive runs inside the this(...) argument, so if it throws, no wrapper is built.
     * On success the new handle is owned and later freed by release.
     */
    public CUIMakeupLive(String modelPath) {
        this(UIMakeupJNI.new_CUIMakeupLive(modelPath), true);
    }
}
