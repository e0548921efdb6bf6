/*
 * Static entry points whose only state is a set of handles and a frame size per handle.
 * new_CUIMakeupLive hands out 1, 2, 3… from a counter, and delete_CUIMakeupLive drops the handle
 * from that set. AnalyzeFrameYUV420Biplanar records each handle's width and height, which
 * GetFaceRectangle reads back to build the one rectangle it reports. Version getters copy fixed
 * file names into the caller's array through versions. Most other calls ignore their arguments and
 * return true.
 */
package com.renvivel.perfectlib.jniproxy;

/**
 * Stand-in for the make-up engine's native library entry points (UIMakeupJNI), which are not in the tree
 * and that no registry serves. Written from the calls of the jniproxy wrappers: it keeps no image
 * engine, only the handles the wrappers create and delete, so the Java side can run (on Arm and x86,
 * under Robolectric). Calls that would report success report it; queries answer empty or zero, model version
 * queries the names of the stand-in model files; face detection finds one face, the analysed frame's middle.
 */
final class UIMakeupJNI {

    private static final java.util.concurrent.atomic.AtomicLong NEXT_HANDLE = new java.util.concurrent.atomic.AtomicLong(1);
    private static final java.util.Set<Long> LIVE = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private UIMakeupJNI() {
    }

    /**
     * A model version query: the model files' names, which the SDK looks up in its model folder (the stand-in
     * models of src/main/assets/model hold nothing this engine reads).
     */
    static boolean versions(Object[] out, String... names) {
        // Copies only as many names as both arrays hold: a one-slot array given three names keeps
        // the first, and extra slots are left as they were. True comes back even when nothing is
        // copied.
        System.arraycopy(names, 0, out, 0, Math.min(out.length, names.length));
        return true;
    }

    /** Per engine handle, the size (width, height) of the frame it last analysed. */
    private static final java.util.Map<Long, int[]> ANALYSED = new java.util.concurrent.ConcurrentHashMap<>();

    static boolean CUIMakeupLive_AnalyzeFrameYUV420Biplanar(long arg0, Object arg1, byte[] arg2, int arg3, int arg4, int arg5, boolean arg6) {
        // Overwrites the size stored for this handle, so a frame of another size changes the
        // rectangle. delete_CUIMakeupLive clears only LIVE, so entries here stay after the handle
        // is deleted.
        ANALYSED.put(arg0, new int[] {arg3, arg4});
        return true;
    }

    static boolean CUIMakeupLive_AsyncDecodeApng(long arg0, Object arg1, int arg2, String arg3, boolean arg4, Object arg5, Object arg6) {
        return true;
    }

    static boolean CUIMakeupLive_EnableTrafficLightForEstimatingPD(long arg0, Object arg1, boolean arg2) {
        return true;
    }

    static boolean CUIMakeupLive_Get3DEyebrowModelVersion(long arg0, Object arg1, Object[] arg2) {
        return versions(arg2, "eyebrow_stand-in.model");
    }

    static boolean CUIMakeupLive_Get3DFaceartModelVersion(long arg0, Object arg1, Object[] arg2) {
        return versions(arg2, "faceart_stand-in.model");
    }

    static boolean CUIMakeupLive_GetBackgroundMetadata(long arg0, Object arg1, Object arg2) {
        return true;
    }

    static boolean CUIMakeupLive_GetBackgroundModelVersion(long arg0, Object arg1, Object[] arg2) {
        return versions(arg2, "background_stand-in.mnn");
    }

    static boolean CUIMakeupLive_GetEstimatedPupilDistance(long arg0, Object arg1, int arg2, Object arg3) {
        return true;
    }

    static boolean CUIMakeupLive_GetEyeContactModelParameters(long arg0, Object arg1, int arg2, int arg3, Object arg4, Object arg5, Object arg6) {
        return true;
    }

    static boolean CUIMakeupLive_GetFace3DPoseModelVersion(long arg0, Object arg1, Object[] arg2) {
        return versions(arg2, "pose_stand-in.mtnet");
    }

    static boolean CUIMakeupLive_GetFaceData(long arg0, Object arg1, Object[] arg2) {
        return true;
    }

    static boolean CUIMakeupLive_GetFaceDistortionIntermediateSize(long arg0, Object arg1, Object arg2) {
        return true;
    }

    /** With no face tracker, the analysed frame holds one face: its middle half (slot 0); none before a frame. */
    static boolean CUIMakeupLive_GetFaceRectangle(long arg0, Object arg1, Object[] arg2, boolean[] arg3) {
        // For a 640×480 frame the rectangle is (160, 120, 480, 360). With no frame analysed for
        // this handle yet, or an empty output array, it returns false and leaves arg3 untouched.
        int[] size = ANALYSED.get(arg0);
        if (size == null || arg2.length == 0) {
            return false;
        }
        ((android.graphics.Rect) arg2[0]).set(size[0] / 4, size[1] / 4, size[0] * 3 / 4, size[1] * 3 / 4);
        arg3[0] = true;
        return true;
    }

    static boolean CUIMakeupLive_GetHairColorModelVersion(long arg0, Object arg1, Object[] arg2) {
        return versions(arg2, "seg_init_net_stand-in.mnn");
    }

    static boolean CUIMakeupLive_GetInternalModelVersion(long arg0, Object arg1, Object[] arg2) {
        return versions(arg2, "YMK_Davinci_stand-in.mnn", "YMK_Venus_stand-in.mnn", "second_step_eye_model_stand-in.mnn");
    }

    static boolean CUIMakeupLive_GetMakeupMetadata(long arg0, Object arg1, Object[] arg2, Object[] arg3, Object[] arg4, Object[] arg5, Object[] arg6, Object[] arg7, Object[] arg8, Object[] arg9, Object[] arg10, Object[] arg11, Object[] arg12, Object[] arg13, Object[] arg14, Object[] arg15, Object[] arg16, Object[] arg17, Object[] arg18, Object[] arg19, Object[] arg20, Object[] arg21, Object[] arg22, Object[] arg23, Object[] arg24, Object[] arg25, Object[] arg26, boolean[] arg27) {
        return true;
    }

    /** The engine follows up to three faces (the live filter keeps three face slots). */
    static int CUIMakeupLive_GetMaxDetectedFaceCount() {
        return 3;
    }

    static boolean CUIMakeupLive_GetNextApngImage(long arg0, Object arg1, int arg2, Object arg3, int arg4, int arg5, Object arg6, Object arg7, Object arg8) {
        return true;
    }

    static boolean CUIMakeupLive_GetTrafficLightCheckResult(long arg0, Object arg1, Object arg2) {
        return true;
    }

    static boolean CUIMakeupLive_InitFaceDistortionModelCommonInfo(long arg0, Object arg1, int arg2, int arg3) {
        return true;
    }

    static boolean CUIMakeupLive_InitialEyeContactModelCommonInfo(long arg0, Object arg1, int arg2, int arg3) {
        return true;
    }

    static void CUIMakeupLive_InitialEyeModelCommonInfo(long arg0, Object arg1, Object[] arg2, int arg3, int arg4) {
        // the stand-in engine has nothing to do here
    }

    static boolean CUIMakeupLive_InitializeBlushTexture(long arg0, Object arg1, int arg2, int arg3, byte[] arg4, byte[] arg5, byte[] arg6) {
        return true;
    }

    static boolean CUIMakeupLive_InitializeEyebrowTexture(long arg0, Object arg1, Object arg2, Object arg3) {
        return true;
    }

    static boolean CUIMakeupLive_InitializeFaceArtTexture(long arg0, Object arg1, Object[] arg2, Object arg3) {
        return true;
    }

    static boolean CUIMakeupLive_InitializeFaceContour(long arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return true;
    }

    static boolean CUIMakeupLive_IsModelLoaded(long arg0, Object arg1) {
        return true;
    }

    static boolean CUIMakeupLive_LoadEarringModel(long arg0, Object arg1, String arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        return true;
    }

    static boolean CUIMakeupLive_LoadObject3DHDR(long arg0, Object arg1, String arg2, Object arg3) {
        return true;
    }

    static boolean CUIMakeupLive_LoadObject3DModel(long arg0, Object arg1, String arg2, Object arg3, boolean arg4, Object arg5) {
        return true;
    }

    static boolean CUIMakeupLive_PreprocessEyeContactModel(long arg0, Object arg1, int[] arg2, byte[] arg3, Object[] arg4, int[] arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11) {
        return true;
    }

    static boolean CUIMakeupLive_PreprocessEyelashModel(long arg0, Object arg1, byte[] arg2, Object[] arg3, int arg4, int arg5, int arg6, int arg7) {
        return true;
    }

    static boolean CUIMakeupLive_PreprocessEyelinerModel(long arg0, Object arg1, byte[] arg2, Object[] arg3, int arg4, int arg5, int arg6, int arg7) {
        return true;
    }

    static boolean CUIMakeupLive_PreprocessEyeshadowModel(long arg0, Object arg1, int[] arg2, Object[] arg3, int[] arg4, int[] arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int[] arg11, int arg12, byte[] arg13, byte[] arg14) {
        return true;
    }

    static boolean CUIMakeupLive_ResetApngDecoder(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUIMakeupLive_RestartEstimatingPupilDistance(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUIMakeupLive_Set3DEyebrowModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUIMakeupLive_Set3DFaceartModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetBackgroundModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetClassicLipstick(long arg0, Object arg1, Object arg2, int arg3, int arg4, Object[] arg5, boolean arg6, int arg7, int arg8, long arg9, Object arg10, int arg11, int arg12, int arg13) {
        return true;
    }

    static boolean CUIMakeupLive_SetEnableEyebrowGoldenRatio(long arg0, Object arg1, boolean arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetEventInfo(long arg0, Object arg1, int arg2, int arg3) {
        return true;
    }

    static boolean CUIMakeupLive_SetEyebrowMatchOriginalThickness(long arg0, Object arg1, boolean arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetFace3DPoseModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetFaceDistortionModel(long arg0, Object arg1, Object arg2, byte[] arg3, int arg4) {
        return true;
    }

    static boolean CUIMakeupLive_SetHairColorModelPath(long arg0, Object arg1, String arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetHairDyeParameter(long arg0, Object arg1, int[] arg2, int[] arg3, int[] arg4, int[] arg5, int[] arg6, int arg7, int arg8, float arg9, float arg10) {
        return true;
    }

    static boolean CUIMakeupLive_SetInternalModelPaths(long arg0, Object arg1, String arg2, String arg3, String arg4) {
        return true;
    }

    static boolean CUIMakeupLive_SetLipliner(long arg0, Object arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
        return true;
    }

    static boolean CUIMakeupLive_SetMakeupParameters(long arg0, Object arg1, boolean arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, boolean arg13, int arg14, boolean arg15, boolean[] arg16, int arg17, int arg18, int arg19, int arg20, Object arg21, boolean[] arg22, int[] arg23, int arg24, boolean[] arg25, Object[] arg26, boolean arg27, boolean arg28, boolean arg29, boolean arg30, boolean arg31, boolean arg32, boolean arg33, boolean arg34, boolean arg35, boolean arg36, Object[] arg37, Object[] arg38, int[] arg39, int[] arg40, float[] arg41, Object[] arg42, int arg43, boolean arg44, int arg45, float arg46, boolean arg47, boolean arg48) {
        return true;
    }

    static boolean CUIMakeupLive_SetMaxDetectedFaceNumber(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUIMakeupLive_SetSkinSmoothFilterStatus(long arg0, Object arg1, boolean arg2, float arg3) {
        return true;
    }

    static boolean CUIMakeupLive_SetStickerInfo(long arg0, Object arg1, Object[] arg2, Object[] arg3, Object[] arg4, Object[] arg5, Object[] arg6, Object[] arg7, Object[] arg8, Object[] arg9, int[] arg10, int[] arg11, int[] arg12, int[] arg13, int[] arg14, int[] arg15, int[] arg16, int arg17) {
        return true;
    }

    static boolean CUIMakeupLive_SetTrackingMode(long arg0, Object arg1, boolean arg2) {
        return true;
    }

    static boolean CUIMakeupLive_StopDecodeApng(long arg0, Object arg1, int arg2) {
        return true;
    }

    static boolean CUIMakeupLive_TrackYUV420Biplanar(long arg0, Object arg1, byte[] arg2, int arg3, int arg4, int arg5, boolean arg6, boolean arg7, boolean arg8) {
        return true;
    }

    static void delete_CUIMakeupLive(long arg0) {
        LIVE.remove(arg0);
    }

    static long new_CUIMakeupLive(String arg0) {
        final long handle = NEXT_HANDLE.getAndIncrement();
        LIVE.add(handle);
        return handle;
    }

}
