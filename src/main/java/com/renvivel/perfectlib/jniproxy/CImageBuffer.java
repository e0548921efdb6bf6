/*
 * Java handle for a native image buffer created through CommonJNI. nativePtr holds the native
 * address, and ownsNative marks whether this object must free it. delete frees the buffer at most
 * once and zeroes the pointer, finalize calls it as a fallback, and repeated calls do nothing.
 */
package com.renvivel.perfectlib.jniproxy;

public class CImageBuffer {
    private transient long nativePtr;
    private transient boolean ownsNative = true;

    protected static long getCPtr(CImageBuffer obj) {
        // A null buffer maps to the pointer value 0.
        return obj == null ? 0 : obj.nativePtr;
    }

    /**
     * Synchronized so an explicit delete and finalize cannot both free the buffer. ownsNative is
     * cleared before the native call, so a second entry skips freeing.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (ownsNative) {
                ownsNative = false;
                CommonJNI.delete_CImageBuffer(nativePtr);
            }

            nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    private CImageBuffer(long nativePtr, boolean ownsNative) {
        this.nativePtr = nativePtr;
    }

    public CImageBuffer() {
        this(CommonJNI.new_CImageBuffer__SWIG_1(), true);
    }

    public boolean attachAndroidBitmap(Object bitmap) {
        return CommonJNI.CImageBuffer_AttachAndroidBitmap(nativePtr, this, bitmap);
    }

    public boolean detachAndroidBitmap() {
        return CommonJNI.CImageBuffer_DetachAndroidBitmap(nativePtr, this);
    }

    public CImageBuffer(PixelFormat format) {
        this(CommonJNI.new_CImageBuffer__SWIG_0(format.getValue()), true);
    }

    /**
     * Static, so it passes both the raw pointer (0 for null) and the Java object to the native
     * call.
     */
    public static boolean swapColorChannels(CImageBuffer image_buffer) {
        return CommonJNI.CImageBuffer_SwapColorChannel__SWIG_0(getCPtr(image_buffer), image_buffer);
    }
}
