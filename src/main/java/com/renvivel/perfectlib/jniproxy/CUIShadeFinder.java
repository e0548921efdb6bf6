/*
 * Wraps one native shade-finder object behind a long handle. The public constructor creates it
 * with new_CUIShadeFinder. Every other instance method except release forwards its arguments, the
 * handle and the wrapper to UIShadeFinderJNI and returns the native boolean. The methods that take
 * a mode convert ShadeFinderMode to an int with getValue, so a null mode throws
 * NullPointerException before any native call. release, also run from finalize, deletes the native
 * object once and zeroes the handle.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUIShadeFinder
{
    /**
     * It is 0 after release, and later method calls still pass it unchecked.
     */
    private transient long nativeHandle;
	private transient boolean ownsNative = true;

    private CUIShadeFinder(final long handle, final boolean memoryOwn) {
        this.nativeHandle = handle;
    }

    public boolean getInternalModelVersion(Object[] ptr) {
        return UIShadeFinderJNI.CUIShadeFinder_GetInternalModelVersion(nativeHandle, this, ptr);
    }

    public boolean getShadeFinderCheckResult(Object imageCheckResult) {
        return UIShadeFinderJNI.CUIShadeFinder_GetShadeFinderCheckResult(nativeHandle, this, imageCheckResult);
    }

    public boolean getShadeFinderData(String extFeatureFileName, Object extFeatureFormat) {
        return UIShadeFinderJNI.CUIShadeFinder_GetShadeFinderData(nativeHandle, this, extFeatureFileName, extFeatureFormat);
    }

    public boolean getShadeFinderModelVersion(Object[] desc, ShadeFinderMode mode) {
        return UIShadeFinderJNI.CUIShadeFinder_GetShadeFinderModelVersion(nativeHandle, this, desc, mode.getValue());
    }

    public boolean getShadeFinderNeighborShade(Object[] inFeatureSet, int index, Object outFoundIndex) {
        return UIShadeFinderJNI.CUIShadeFinder_GetShadeFinderNeighborShade(nativeHandle, this, inFeatureSet, index, outFoundIndex);
    }

    public boolean getShadeFinderShadeMatching(Object SFResult, Object[] inFeatureSet1, Object[] inFeatureSet2) {
        return UIShadeFinderJNI.CUIShadeFinder_GetShadeFinderShadeMatching(nativeHandle, this, SFResult, inFeatureSet1, inFeatureSet2);
    }

    @Override
    protected void finalize() {
        release();
    }

    public boolean isModelLoaded() {
        return UIShadeFinderJNI.CUIShadeFinder_IsModelLoaded(nativeHandle, this);
    }

    public boolean resetShadeFinder() {
        return UIShadeFinderJNI.CUIShadeFinder_ResetShadeFinder(nativeHandle, this);
    }

    public boolean setInternalModelPaths(String desc, String extModelDesc) {
        return UIShadeFinderJNI.CUIShadeFinder_SetInternalModelPaths(nativeHandle, this, desc, extModelDesc);
    }

    public boolean setMaxDetectedFaceNumber(int numFaces) {
        return UIShadeFinderJNI.CUIShadeFinder_SetMaxDetectedFaceNumber(nativeHandle, this, numFaces);
    }

    public boolean setShadeFinderMode(ShadeFinderMode mode) {
        return UIShadeFinderJNI.CUIShadeFinder_SetShadeFinderMode(nativeHandle, this, mode.getValue());
    }

    public boolean setShadeFinderModelPath(String desc, String json, ShadeFinderMode mode) {
        return UIShadeFinderJNI.CUIShadeFinder_SetShadeFinderModelPath(nativeHandle, this, desc, json, mode.getValue());
    }

    /**
     * Unlike the makeup tracker, this adds a faster-mode flag. The buffer length is not checked
     * against width, height or bytesPerRow here.
     */
    public boolean trackYUV420Biplanar(byte[] data, int width, int height, int bytesPerRow, boolean isEnabledLoopLoadingModel, boolean isEnableFasterMode) {
        return UIShadeFinderJNI.CUIShadeFinder_TrackYUV420Biplanar(nativeHandle, this, data, width, height, bytesPerRow, isEnabledLoopLoadingModel, isEnableFasterMode);
    }

    /**
     * Synchronized so that a concurrent call from finalize cannot also delete. Clearing ownsNative
     * before the delete and zeroing the handle afterwards keep the native object from being freed
     * twice.
     */
    public synchronized void release() {
        if (nativeHandle != 0) {
            if (ownsNative) {
				ownsNative = false;
                UIShadeFinderJNI.delete_CUIShadeFinder(nativeHandle);
            }
            nativeHandle = 0;
        }
    }

    public CUIShadeFinder(String modelPath) {
        this(UIShadeFinderJNI.new_CUIShadeFinder(modelPath), true);
    }
}
