/*
 * Java handle for a native eyebrow color object; delete frees it through UIEyebrowColorJNI only
 * when owned, zeroes the pointer, and finalize calls delete again without effect.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUIEyebrowColor {
    private transient long nativePtr;
    private transient boolean ownsNative;

    public synchronized void delete() {
        if (nativePtr != 0) {
            if (ownsNative) {
                ownsNative = false;
                UIEyebrowColorJNI.delete_CUIEyebrowColor(nativePtr);
            }

            nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }
}
