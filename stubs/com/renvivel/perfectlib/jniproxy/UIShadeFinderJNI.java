package com.renvivel.perfectlib.jniproxy;

/**
 * Stand-in for the make-up engine's native library entry points (UIShadeFinderJNI), which are not in the tree
 * and that no registry serves. Written from the calls of the jniproxy wrappers: it keeps no image
 * engine, only the handles the wrappers create and delete, so the Java side can run (on Arm and x86,
 * under Robolectric). Calls that would report success report it; queries answer empty or zero, model version
 * queries the names of the stand-in model files.
 */
final class UIShadeFinderJNI {

    private static final java.util.concurrent.atomic.AtomicLong NEXT_HANDLE = new java.util.concurrent.atomic.AtomicLong(1);
    private static final java.util.Set<Long> LIVE = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private UIShadeFinderJNI() {
    }

    static boolean CUIShadeFinder_GetInternalModelVersion(long arg0, Object arg1, Object[] arg2) {
        return UIMakeupJNI.versions(arg2, "YMK_Davinci_stand-in.mnn", "YMK_Venus_stand-in.mnn");
    }

    static boolean CUIShadeFinder_GetShadeFinderCheckResult(long arg0, Object arg1, Object arg2) {
        return true;
    }

    static boolean CUIShadeFinder_GetShadeFinderData(long arg0, Object arg1, String arg2, Object arg3) {
        return true;
    }

    static boolean CUIShadeFinder_GetShadeFinderModelVersion(long arg0, Object arg1, Object[] arg2, int arg3) {
        return UIMakeupJNI.versions(arg2, "shade_finder_init_net_stand-in.mnn", "shade_finder_init_net_stand-in.mnn");
    }

    static boolean CUIShadeFinder_GetShadeFinderNeighborShade(long arg0, Object arg1, Object[] arg2, int arg3, Object arg4) {
        return true;
    }

    static boolean CUIShadeFinder_GetShadeFinderShadeMatching(long arg0, Object arg1, Object arg2, Object[] arg3, Object[] arg4) {
        return true;
    }

    static boolean CUIShadeFinder_IsModelLoaded(long arg0, Object arg1) {
        return true;
    }

    static boolean CUIShadeFinder_ResetShadeFinder(long arg0, Object arg1) {
        return true;
    }

    static boolean CUIShadeFinder_SetInternalModelPaths(long arg0, Object arg1, String arg2, String arg3) {
        return true;
    }

    static boolean CUIShadeFinder_SetMaxDetectedFaceNumber(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUIShadeFinder_SetShadeFinderMode(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUIShadeFinder_SetShadeFinderModelPath(long arg0, Object arg1, String arg2, String arg3, int arg4) {
        return true;
    }

    static boolean CUIShadeFinder_TrackYUV420Biplanar(long arg0, Object arg1, byte[] arg2, int arg3, int arg4, int arg5, boolean arg6, boolean arg7) {
        return true;
    }

    static void delete_CUIShadeFinder(long arg0) {
        LIVE.remove(arg0);
    }

    static long new_CUIShadeFinder(String arg0) {
        final long handle = NEXT_HANDLE.getAndIncrement();
        LIVE.add(handle);
        return handle;
    }

}
