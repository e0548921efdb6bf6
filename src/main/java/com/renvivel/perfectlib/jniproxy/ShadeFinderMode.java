package com.renvivel.perfectlib.jniproxy;

/**
 * Shade finder algorithm of the native finder; each constant carries the value the native engine takes.
 */
public enum ShadeFinderMode {
    SHADE_FINDER_WITHOUT_CALIBRATION_V4(0);

    private final int value;

    ShadeFinderMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
