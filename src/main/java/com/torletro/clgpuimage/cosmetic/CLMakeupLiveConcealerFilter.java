/*
 * Keeps the engine's concealer and foundation data, the dynamic range and the frame rotation.
 * Before each draw it passes them to the shader as two enable flags and a rotation.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

/**
 * Live concealer filter; ConcealerMode names what the concealer covers, LiveConcealerMetadata is the engine's
 * per-face concealer data.
 */
public class CLMakeupLiveConcealerFilter extends LiveFaceFilter {

    public static class VertexShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public static class FragmentShader {
        // The encoded source is not in the tree.
        public static final String ENCODED = "";
    }

    public enum ConcealerMode {
        CONCEALER_MODE_SPOT_DARK_CIRCLE
    }

    public static class LiveConcealerMetadata {
        public boolean is_valid;

        public void Copy(final LiveConcealerMetadata source) {
            is_valid = source.is_valid;
        }
    }

    /**
     * Owned instances that updateLiveData copies into, so the caller's objects can change after
     * the call.
     */
    private final LiveConcealerMetadata data = new LiveConcealerMetadata();
    private final CLMakeupLiveFoundationFilter.LiveFoundationData foundation = new CLMakeupLiveFoundationFilter.LiveFoundationData();
    private int rotation;

    /**
     * Copies both metadata objects and takes only the rotation from the frame information; data,
     * foundation and frame must be non-null, since each is read here.
     */
    public void updateLiveData(LiveConcealerMetadata data, CLMakeupLiveFoundationFilter.LiveFoundationData foundation,
            CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange, CLMakeupLiveFilter.LiveFrameInformation frame) {
        this.data.Copy(data);
        this.foundation.Copy(foundation);
        setDynamicRange(dynamicRange);
        rotation = frame.rotation;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "concealer_enabled"), data.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), foundation.is_enabled ? 1.0f : 0.0f);
        // The frame's rotation is passed on as is, with no conversion.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "rotation"), rotation);
    }
}
