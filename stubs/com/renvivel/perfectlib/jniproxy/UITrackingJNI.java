package com.renvivel.perfectlib.jniproxy;

/**
 * Stand-in for the make-up engine's native library entry points (UITrackingJNI), which are not in the tree
 * and that no registry serves. Written from the calls of the jniproxy wrappers: it keeps no image
 * engine, only the handles the wrappers create and delete, so the Java side can run (on Arm and x86,
 * under Robolectric). Calls that would report success report it; queries answer empty or zero.
 */
final class UITrackingJNI {

    private static final java.util.concurrent.atomic.AtomicLong NEXT_HANDLE = new java.util.concurrent.atomic.AtomicLong(1);
    private static final java.util.Set<Long> LIVE = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private UITrackingJNI() {
    }

    static void delete_CUITracking(long arg0) {
        LIVE.remove(arg0);
    }

}
