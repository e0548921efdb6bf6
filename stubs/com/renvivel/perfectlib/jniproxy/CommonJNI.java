package com.renvivel.perfectlib.jniproxy;

/**
 * Stand-in for the make-up engine's native library entry points (CommonJNI), which are not in the tree
 * and that no registry serves. Written from the calls of the jniproxy wrappers: it keeps no image
 * engine, only the handles the wrappers create and delete, so the Java side can run (on Arm and x86,
 * under Robolectric). Calls that would report success report it; queries answer empty or zero.
 */
final class CommonJNI {

    private static final java.util.concurrent.atomic.AtomicLong NEXT_HANDLE = new java.util.concurrent.atomic.AtomicLong(1);
    private static final java.util.Set<Long> LIVE = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private CommonJNI() {
    }

    static boolean CImageBuffer_AttachAndroidBitmap(long arg0, Object arg1, Object arg2) {
        return true;
    }

    static boolean CImageBuffer_DetachAndroidBitmap(long arg0, Object arg1) {
        return true;
    }

    static boolean CImageBuffer_SwapColorChannel__SWIG_0(long arg0, Object arg1) {
        return true;
    }

    static void delete_CImageBuffer(long arg0) {
        LIVE.remove(arg0);
    }

    static long new_CImageBuffer__SWIG_0(int arg0) {
        final long handle = NEXT_HANDLE.getAndIncrement();
        LIVE.add(handle);
        return handle;
    }

    static long new_CImageBuffer__SWIG_1() {
        final long handle = NEXT_HANDLE.getAndIncrement();
        LIVE.add(handle);
        return handle;
    }

}
