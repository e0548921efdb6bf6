/*
 * Copies the engine's blush and foundation data into instances the filter owns and keeps the blush
 * opacity, colour and mode from its setters. On each draw, after the base class step, it sends
 * them to the shader as uniforms.
 */
package com.torletro.clgpuimage.cosmetic;

import android.graphics.Color;
import android.opengl.GLES20;

/**
 * Live 3D blush filter; LiveBlush3DMetadata is the engine's per-face blush data.
 */
public class CLMakeupLiveBlush3DFilter extends LiveFaceFilter {

    public static class LiveBlush3DMetadata {
        public boolean is_valid;
        public boolean is_texcoord_changed;

        public void Copy(final LiveBlush3DMetadata source) {
            is_valid = source.is_valid;
            is_texcoord_changed = source.is_texcoord_changed;
        }
    }

    /**
     * Owned copies, so the caller's metadata can change after updateBlush3DData without affecting
     * the state kept here.
     */
    private final LiveBlush3DMetadata data = new LiveBlush3DMetadata();
    private final CLMakeupLiveFoundationFilter.LiveFoundationData foundation = new CLMakeupLiveFoundationFilter.LiveFoundationData();
    private int alpha;
    private int color;
    private int mode;

    public void updateBlush3DData(LiveBlush3DMetadata data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRange,
            CLMakeupLiveFoundationFilter.LiveFoundationData foundation) {
        this.data.Copy(data);
        this.foundation.Copy(foundation);
        setDynamicRange(dynamicRange);
    }

    /** The blush's opacity, 0 to 100. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** The blush colour (ARGB). */
    public void setColor(int color) {
        this.color = color;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Scales 0 to 100 down to 0 to 1, e.g. 60 gives 0.6; dividing by a float keeps 60 from
        // truncating to 0.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "alpha"), alpha / 100.0f);
        // Sends red, green and blue each divided by 255, e.g. 0xFFCC6677 gives (0.8, 0.4, 0.467);
        // the colour's alpha byte is dropped because opacity comes from alpha.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(glProgramId, "color"), Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "mode"), mode);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "blush_enabled"), data.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "foundation_enabled"), foundation.is_enabled ? 1.0f : 0.0f);
    }
}
