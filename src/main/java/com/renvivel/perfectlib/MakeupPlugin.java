package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.nio.FloatBuffer;

/**
 * The app's own drawing step in the make-up camera's filter chain, set with
 * {@link MakeupCam#setPlugin(MakeupPlugin, PluginPosition)}. Its GL calls run on the camera's render thread: set up in
 * {@link #onInit()}, draw the given texture in {@link #onDraw(int, FloatBuffer, FloatBuffer)}, free in
 * {@link #onDestroy()}. Each camera frame's timestamp comes first, then the first face's alignment once tracked.
 */
@Keep
@KeepPublicClassMembers
public interface MakeupPlugin {

    /** While false the plugin is skipped: it neither draws nor gets face alignments. */
    boolean isEnabled();

    /** A camera frame with this timestamp is about to be drawn. */
    void onFrameReady(long timestamp);

    void onInit();

    void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);

    void onDestroy();

    void onOutputSizeChanged(int width, int height);

    /** The alignment of the first face tracked in the frame. */
    void setMetadata(FaceAlignmentData faceAlignmentData);
}
