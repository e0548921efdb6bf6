/*
 * Java handle for a native hand object; delete frees it through UIHandARJNI only when owned,
 * zeroes the pointer, and finalize calls delete again without effect.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUIHandAR {
    private transient long nativePtr;
    private transient boolean ownsNative;

    public synchronized void delete() {
        if (nativePtr != 0) {
            if (ownsNative) {
                ownsNative = false;
                UIHandARJNI.delete_CUIHandAR(nativePtr);
            }

            nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }
}
