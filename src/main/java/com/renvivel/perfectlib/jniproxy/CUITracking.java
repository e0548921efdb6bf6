/*
 * Holds a native tracking handle. On release or finalization it zeroes the handle, deleting the
 * native object only when ownsNative is set.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUITracking
{
    private transient long nativeHandle;
	private transient boolean ownsNative;

    public synchronized void release() {
        if (nativeHandle != 0) {
            if (ownsNative) {
				ownsNative = false;
                UITrackingJNI.delete_CUITracking(nativeHandle);
            }
            nativeHandle = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }
}
