/*
 * Java proxy over one native skin-analysis object, held as a long handle. The public constructor
 * creates it from a resource path. Every other instance method except release forwards its
 * arguments to UISkinCareAIJNI with the handle and this, and returns the native boolean. The
 * image-based calls pass each CImageBuffer and SkinCareFaceAlignData both as its raw pointer from
 * getCPtr and as its Java object. Methods ending in Live reach separate native functions from
 * their plain counterparts, and no Java state links the two sets. release, also run from finalize,
 * deletes the native object once and zeroes the handle.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUISkinCareAI
{
    /**
     * Address of the native object, or 0 once released. No method checks it before forwarding.
     */
    private transient long nativeHandle;
	/**
	 * Starts true, so release deletes the object created by the public constructor, and it is
	 * cleared before the delete so the delete can run only once.
	 */
	private transient boolean ownsNative = true;

    private CUISkinCareAI(final long handle, final boolean memoryOwn) {
        this.nativeHandle = handle;
    }

    public boolean setMaxDetectedFaceNumber(int numFaces) {
        return UISkinCareAIJNI.CUISkinCareAI_SetMaxDetectedFaceNumber(nativeHandle, this, numFaces);
    }

    /**
     * All seventeen arguments are positional strings, so swapping two of them still compiles. The
     * pore model name arrives as a separate prefix and suffix rather than one path.
     */
    public boolean setSkinCareModelPaths(String inFileName, String wrkPath, String wrkPathLiveApp, String jsonFileName, String g2ModelJsonFileName, String g2ModelFileName, String TextureCharacteristicsAlgorithmPath, String vecModelFileName, String skinPigmentDetectionModelFileName, String skinPigmentDetectionBiasPointFileName, String skinPigmentDetectionBiasAngleFileName, String poreDetectionModelBoundaryFileName, String poreDetectionModelFileNamePrefix, String poreDetectionModelFileNameSuffix, String poreDetectionBiasPointFileName, String poreDetectionBiasDegreeFileName, String poreDetectionRectangleFileName) {
        return UISkinCareAIJNI.CUISkinCareAI_SetSkinCareModelPaths(nativeHandle, this, inFileName, wrkPath, wrkPathLiveApp, jsonFileName, g2ModelJsonFileName, g2ModelFileName, TextureCharacteristicsAlgorithmPath, vecModelFileName, skinPigmentDetectionModelFileName, skinPigmentDetectionBiasPointFileName, skinPigmentDetectionBiasAngleFileName, poreDetectionModelBoundaryFileName, poreDetectionModelFileNamePrefix, poreDetectionModelFileNameSuffix, poreDetectionBiasPointFileName, poreDetectionBiasDegreeFileName, poreDetectionRectangleFileName);
    }

    /**
     * The buffer goes over as its native pointer and as its wrapper. The wrapper argument keeps it
     * reachable until the native call returns.
     */
    public boolean showSkinAnalysisAIResult(CImageBuffer imageBuffer, Object[] gidTypeIndex) {
        return UISkinCareAIJNI.CUISkinCareAI_ShowSkinAnalysisAIResult(nativeHandle, this, CImageBuffer.getCPtr(imageBuffer), imageBuffer, gidTypeIndex);
    }

    /**
     * Frame arguments follow the same biplanar layout as the makeup tracker, and again no buffer
     * length is checked here.
     */
    public boolean trackYUV420Biplanar(byte[] data, int width, int height, int bytesPerRow, boolean isEnabledLoopLoadingModel, boolean isVideoMode) {
        return UISkinCareAIJNI.CUISkinCareAI_TrackYUV420Biplanar(nativeHandle, this, data, width, height, bytesPerRow, isEnabledLoopLoadingModel, isVideoMode);
    }

    /**
     * Synchronized and idempotent, so calls from user code and from finalize cannot delete twice.
     */
    public synchronized void release() {
        if (nativeHandle != 0) {
            if (ownsNative) {
				ownsNative = false;
                UISkinCareAIJNI.delete_CUISkinCareAI(nativeHandle);
            }
            nativeHandle = 0;
        }
    }

    /**
     * isFrontCamera is an int array passed by reference, so any value native code writes into it
     * is visible to the caller afterwards.
     */
    public boolean analyzeSkinCareImage(CImageBuffer inputImageBuffer, SkinCareFaceAlignData faceAlignData, int[] isFrontCamera) {
        return UISkinCareAIJNI.CUISkinCareAI_AnalyzeSkinCareImage(nativeHandle, this, CImageBuffer.getCPtr(inputImageBuffer), inputImageBuffer, SkinCareFaceAlignData.getCPtr(faceAlignData), faceAlignData, isFrontCamera);
    }

    public boolean enableSkinCareFaceQualityCheck(boolean isEnabled) {
        return UISkinCareAIJNI.CUISkinCareAI_EnableSkinCareFaceQualityCheck(nativeHandle, this, isEnabled);
    }

    public boolean get3DFaceartModelVersion(Object[] desc) {
        return UISkinCareAIJNI.CUISkinCareAI_Get3DFaceartModelVersion(nativeHandle, this, desc);
    }

    public boolean getBadLightingModelVersion(Object[] desc) {
        return UISkinCareAIJNI.CUISkinCareAI_GetBadLightingModelVersion(nativeHandle, this, desc);
    }

    public boolean getBadLightingReport(Object report) {
        return UISkinCareAIJNI.CUISkinCareAI_GetBadLightingReport(nativeHandle, this, report);
    }

    public boolean getEmulationModelVersion(Object[] desc) {
        return UISkinCareAIJNI.CUISkinCareAI_GetEmulationModelVersion(nativeHandle, this, desc);
    }

    /**
     * Frees an unreleased native object when the wrapper is collected. Because the collector
     * controls when, or whether, this happens, explicit release is the dependable path.
     */
    @Override
    protected void finalize() {
        release();
    }

    public boolean getFace3DPoseModelVersion(Object[] desc) {
        return UISkinCareAIJNI.CUISkinCareAI_GetFace3DPoseModelVersion(nativeHandle, this, desc);
    }

    public boolean getInternalModelVersion(Object[] outModel) {
        return UISkinCareAIJNI.CUISkinCareAI_GetInternalModelVersion(nativeHandle, this, outModel);
    }

    /**
     * The Live counterpart of getInternalModelVersion. It reads through a separate native
     * function, matching setInternalModelPathsLive and isModelLoadedLive.
     */
    public boolean getInternalModelVersionLive(Object[] outModel) {
        return UISkinCareAIJNI.CUISkinCareAI_GetInternalModelVersionLive(nativeHandle, this, outModel);
    }

    /**
     * The face-align array and report object are handed over as-is, with no Java-side conversion.
     */
    public boolean getOverallScore(Object[] pTransformedFaceAlignData, Object report) {
        return UISkinCareAIJNI.CUISkinCareAI_GetOverallScore(nativeHandle, this, pTransformedFaceAlignData, report);
    }

    public boolean getSkinAnalysisAIReport(CImageBuffer imageBuffer, SkinCareFaceAlignData faceAlignData, Object[] result) {
        return UISkinCareAIJNI.CUISkinCareAI_GetSkinAnalysisAIReport(nativeHandle, this, CImageBuffer.getCPtr(imageBuffer), imageBuffer, SkinCareFaceAlignData.getCPtr(faceAlignData), faceAlignData, result);
    }

    public boolean getSkinCareCheckResult(Object imageCheckResult) {
        return UISkinCareAIJNI.CUISkinCareAI_GetSkinCareCheckResult(nativeHandle, this, imageCheckResult);
    }

    public boolean getSkinCareModelVersions(Object[] out) {
        return UISkinCareAIJNI.CUISkinCareAI_GetSkinCareModelVersions(nativeHandle, this, out);
    }

    public boolean getSkinEmulationResult(CImageBuffer imageBuffer, SkinCareFaceAlignData faceAlignData, Object desc) {
        return UISkinCareAIJNI.CUISkinCareAI_GetSkinEmulationResult(nativeHandle, this, CImageBuffer.getCPtr(imageBuffer), imageBuffer, SkinCareFaceAlignData.getCPtr(faceAlignData), faceAlignData, desc);
    }

    /**
     * Same buffer-and-align pairing as the other report methods, plus a flag and an int array
     * passed by reference for the result.
     */
    public boolean getSkinTypeReport(CImageBuffer imageBuffer, SkinCareFaceAlignData faceAlignData, boolean isForceToFrontCameraPoint, int[] skinTypeReport) {
        return UISkinCareAIJNI.CUISkinCareAI_GetSkinTypeReport(nativeHandle, this, CImageBuffer.getCPtr(imageBuffer), imageBuffer, SkinCareFaceAlignData.getCPtr(faceAlignData), faceAlignData, isForceToFrontCameraPoint, skinTypeReport);
    }

    public boolean isModelLoaded() {
        return UISkinCareAIJNI.CUISkinCareAI_IsModelLoaded(nativeHandle, this);
    }

    public boolean isModelLoadedLive() {
        return UISkinCareAIJNI.CUISkinCareAI_IsModelLoadedLive(nativeHandle, this);
    }

    public boolean resetSkinAnalysis() {
        return UISkinCareAIJNI.CUISkinCareAI_ResetSkinAnalysis(nativeHandle, this);
    }

    public boolean set3DFaceartModelPath(String jsonFileName) {
        return UISkinCareAIJNI.CUISkinCareAI_Set3DFaceartModelPath(nativeHandle, this, jsonFileName);
    }

    /**
     * meanBrightness and leftQuantile are strings like the model file name, and they are forwarded
     * unparsed, so no number conversion happens here.
     */
    public boolean setBadLightingModelPath(String modelFileName, String meanBrightness, String leftQuantile) {
        return UISkinCareAIJNI.CUISkinCareAI_SetBadLightingModelPath(nativeHandle, this, modelFileName, meanBrightness, leftQuantile);
    }

    /**
     * Six positional strings go through unchanged. The Java side does not check that any of them
     * names an existing file or directory.
     */
    public boolean setEmulationModelPaths(String encryptedModelPath, String modelSuffix, String facePointMapping, String frontImage, String sideImage, String inputLookupTableCacheDir) {
        return UISkinCareAIJNI.CUISkinCareAI_SetEmulationModelPaths(nativeHandle, this, encryptedModelPath, modelSuffix, facePointMapping, frontImage, sideImage, inputLookupTableCacheDir);
    }

    public boolean setFace3DPoseModelPath(String modelFilePath) {
        return UISkinCareAIJNI.CUISkinCareAI_SetFace3DPoseModelPath(nativeHandle, this, modelFilePath);
    }

    public boolean setIndividualSkinCareAIFeatureColor(String featureFileName, String featureDirPath) {
        return UISkinCareAIJNI.CUISkinCareAI_SetIndividualSkinCareAIFeatureColor(nativeHandle, this, featureFileName, featureDirPath);
    }

    public boolean setInternalModelPaths(String descFileName, String extModelDesc) {
        return UISkinCareAIJNI.CUISkinCareAI_SetInternalModelPaths(nativeHandle, this, descFileName, extModelDesc);
    }

    /**
     * Feeds the Live model set, the same one read by getInternalModelVersionLive and
     * isModelLoadedLive. It does not replace the paths given to setInternalModelPaths.
     */
    public boolean setInternalModelPathsLive(String descFileName, String extModelDesc) {
        return UISkinCareAIJNI.CUISkinCareAI_SetInternalModelPathsLive(nativeHandle, this, descFileName, extModelDesc);
    }

    public boolean setIsBadLightingDetectionEnabled(boolean isEnabled) {
        return UISkinCareAIJNI.CUISkinCareAI_SetIsBadLightingDetectionEnabled(nativeHandle, this, isEnabled);
    }

    /**
     * new_CUISkinCareAI runs first, inside the this(...) argument. If it throws, no wrapper
     * exists, and on success release later frees the object.
     */
    public CUISkinCareAI(String uiResourcePath) {
        this(UISkinCareAIJNI.new_CUISkinCareAI(uiResourcePath), true);
    }
}
