package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Payload for the lipstick: how the colour comes in when it is applied, its transition (milliseconds it takes and
 * after which it starts). A transition of 0, 0 shows the colour at once.
 */
public final class LipstickPayload {
    private volatile int transitionDuration;
    private volatile int transitionOffset;

    public LipstickPayload(int transitionDuration, int transitionOffset) {
        setTransition(transitionDuration, transitionOffset);
    }

    public void setTransition(int duration, int offset) {
        transitionDuration = duration;
        transitionOffset = offset;
    }

    public int getTransitionDuration() {
        return transitionDuration;
    }

    public int getTransitionOffset() {
        return transitionOffset;
    }
}
