package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Payload for the foundation (skin toner): the glow and the skin smoothing of its colour, -1000 where the colour
 * gives none.
 */
public final class FoundationPayload {
    public final int glowIntensity;
    public final int skinSmoothIntensity;

    public FoundationPayload(int glowIntensity, int skinSmoothIntensity) {
        this.glowIntensity = glowIntensity;
        this.skinSmoothIntensity = skinSmoothIntensity;
    }
}
