package com.renvivel.perfectlib.jniproxy;

/**
 * Eyebrow mode of the live engine; each constant carries the value the native engine takes.
 */
public enum VN_EyebrowMode {
    EYEBROW_ORIGINAL_MODE(0),
    EYEBROW_ART_DESIGN_MODE(1);

    private final int value;

    VN_EyebrowMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
