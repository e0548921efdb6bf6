/*
 * Static entry points that keep only a set of handles: new_CUISkinCareAI issues 1, 2, 3… from a
 * counter, and delete_CUISkinCareAI removes them. Four version getters fill the caller's array
 * with fixed names through UIMakeupJNI.versions, which copies no more than the array holds. The
 * other three version getters leave the array as given, and the remaining boolean calls ignore
 * their arguments and return true.
 */
package com.renvivel.perfectlib.jniproxy;

/**
 * Stand-in for the make-up engine's native library entry points (UISkinCareAIJNI), which are not in the tree
 * and that no registry serves. Written from the calls of the jniproxy wrappers: it keeps no image
 * engine, only the handles the wrappers create and delete, so the Java side can run (on Arm and x86,
 * under Robolectric). Calls that would report success report it; queries answer empty or zero; a model version
 * query answers the names of the stand-in model files (src/main/assets/model/).
 */
final class UISkinCareAIJNI {

    private static final java.util.concurrent.atomic.AtomicLong NEXT_HANDLE = new java.util.concurrent.atomic.AtomicLong(1);
    private static final java.util.Set<Long> LIVE = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private UISkinCareAIJNI() {
    }

    static boolean CUISkinCareAI_AnalyzeSkinCareImage(long arg0, Object arg1, long arg2, Object arg3, long arg4, Object arg5, int[] arg6) {
        return true;
    }

    static boolean CUISkinCareAI_EnableSkinCareFaceQualityCheck(long arg0, Object arg1, boolean arg2) {
        return true;
    }

    static boolean CUISkinCareAI_Get3DFaceartModelVersion(long arg0, Object arg1, Object[] arg2) {
        return true;
    }

    static boolean CUISkinCareAI_GetBadLightingModelVersion(long arg0, Object arg1, Object[] arg2) {
        return UIMakeupJNI.versions(arg2, "backlighting_net_stand-in.bin", "exposure_net_stand-in.bin", "uneven_lighting_net_stand-in.bin");
    }

    static boolean CUISkinCareAI_GetBadLightingReport(long arg0, Object arg1, Object arg2) {
        return true;
    }

    static boolean CUISkinCareAI_GetEmulationModelVersion(long arg0, Object arg1, Object[] arg2) {
        return true;
    }

    static boolean CUISkinCareAI_GetFace3DPoseModelVersion(long arg0, Object arg1, Object[] arg2) {
        return true;
    }

    static boolean CUISkinCareAI_GetInternalModelVersion(long arg0, Object arg1, Object[] arg2) {
        return UIMakeupJNI.versions(arg2, "YMK_Davinci_stand-in.mnn", "YMK_Venus_stand-in.mnn");
    }

    static boolean CUISkinCareAI_GetInternalModelVersionLive(long arg0, Object arg1, Object[] arg2) {
        return UIMakeupJNI.versions(arg2, "YMK_Davinci_stand-in.mnn", "YMK_Venus_stand-in.mnn");
    }

    static boolean CUISkinCareAI_GetOverallScore(long arg0, Object arg1, Object[] arg2, Object arg3) {
        return true;
    }

    static boolean CUISkinCareAI_GetSkinAnalysisAIReport(long arg0, Object arg1, long arg2, Object arg3, long arg4, Object arg5, Object[] arg6) {
        return true;
    }

    static boolean CUISkinCareAI_GetSkinCareCheckResult(long arg0, Object arg1, Object arg2) {
        return true;
    }

    static boolean CUISkinCareAI_GetSkinCareModelVersions(long arg0, Object arg1, Object[] arg2) {
        // Seventeen names, the tenth packing four names into one entry separated by '|'. An output
        // array shorter than seventeen gets only the leading ones.
        return UIMakeupJNI.versions(arg2, "skin_map_model_stand-in.mnn", "skin_age_model_stand-in.mnn",
                // the per-feature models, which the stand-in assets leave out (their features drop)
                "skin_dark_circle_model_stand-in.mnn", "skin_moisture_model_stand-in.mnn", "skin_oiliness_model_stand-in.mnn",
                "skin_redness_model_stand-in.mnn", "skin_texture_model_stand-in.mnn", "skin_wrinkle_model_stand-in.mnn",
                "skin_age_spot_model_stand-in.mnn",
                "acne_stand-in_blackhead.mnn|acne_stand-in_whitehead.mnn|acne_stand-in_inflammatory.mnn|acne_exclude_hair_stand-in.mnn",
                "skin_eye_bag_model_stand-in.mnn", "skin_dark_circle_v2_model_stand-in.mnn", "skin_pore_model_stand-in.mnn",
                "skin_radiance_model_stand-in.mnn", "skin_sag_contour_model_stand-in.mnn", "skin_sag_eye_model_stand-in.mnn",
                "skin_sag_eye_model_stand-in.mnn");
    }

    static boolean CUISkinCareAI_GetSkinEmulationResult(long arg0, Object arg1, long arg2, Object arg3, long arg4, Object arg5, Object arg6) {
        return true;
    }

    static boolean CUISkinCareAI_GetSkinTypeReport(long arg0, Object arg1, long arg2, Object arg3, long arg4, Object arg5, boolean arg6, int[] arg7) {
        return true;
    }

    static boolean CUISkinCareAI_IsModelLoaded(long arg0, Object arg1) {
        return true;
    }

    static boolean CUISkinCareAI_IsModelLoadedLive(long arg0, Object arg1) {
        return true;
    }

    static boolean CUISkinCareAI_ResetSkinAnalysis(long arg0, Object arg1) {
        return true;
    }

    static boolean CUISkinCareAI_Set3DFaceartModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUISkinCareAI_SetBadLightingModelPath(long arg0, Object arg1, String arg2, String arg3, String arg4) {
        return true;
    }

    static boolean CUISkinCareAI_SetEmulationModelPaths(long arg0, Object arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7) {
        return true;
    }

    static boolean CUISkinCareAI_SetFace3DPoseModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUISkinCareAI_SetIndividualSkinCareAIFeatureColor(long arg0, Object arg1, String arg2, String arg3) {
        return true;
    }

    static boolean CUISkinCareAI_SetInternalModelPaths(long arg0, Object arg1, String arg2, String arg3) {
        return true;
    }

    static boolean CUISkinCareAI_SetInternalModelPathsLive(long arg0, Object arg1, String arg2, String arg3) {
        return true;
    }

    static boolean CUISkinCareAI_SetIsBadLightingDetectionEnabled(long arg0, Object arg1, boolean arg2) {
        return true;
    }

    static boolean CUISkinCareAI_SetMaxDetectedFaceNumber(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUISkinCareAI_SetSkinCareModelPaths(long arg0, Object arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11, String arg12, String arg13, String arg14, String arg15, String arg16, String arg17, String arg18) {
        return true;
    }

    static boolean CUISkinCareAI_ShowSkinAnalysisAIResult(long arg0, Object arg1, long arg2, Object arg3, Object[] arg4) {
        return true;
    }

    static boolean CUISkinCareAI_TrackYUV420Biplanar(long arg0, Object arg1, byte[] arg2, int arg3, int arg4, int arg5, boolean arg6, boolean arg7) {
        return true;
    }

    static void delete_CUISkinCareAI(long arg0) {
        LIVE.remove(arg0);
    }

    static long new_CUISkinCareAI(String arg0) {
        final long handle = NEXT_HANDLE.getAndIncrement();
        LIVE.add(handle);
        return handle;
    }

}
