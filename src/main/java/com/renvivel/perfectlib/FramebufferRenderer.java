package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the make-up camera's frames into the caller's framebuffer, on the caller's GL thread.
 */
@Keep
@KeepPublicClassMembers
public interface FramebufferRenderer {

    void onEGLContextCreated(GL10 gl, EGLConfig config);

    void onDraw(GL10 gl, int framebufferId);

    void release(GL10 gl);

    void setOnDirtyListener(OnDirtyListener listener);

    /**
     * Told when a new frame is ready to draw.
     */
    @Keep
    @KeepPublicClassMembers
    interface OnDirtyListener {
        OnDirtyListener NOP = renderer -> {
        };

        void onDirty(FramebufferRenderer renderer);
    }
}
