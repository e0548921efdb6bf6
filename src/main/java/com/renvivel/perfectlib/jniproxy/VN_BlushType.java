package com.renvivel.perfectlib.jniproxy;

/**
 * Blush finish of the live engine; each constant carries the value the native engine takes.
 */
public enum VN_BlushType {
    VN_BLUSH_MATTE(0),
    VN_BLUSH_SATIN(1),
    VN_BLUSH_SHIMMER(2);

    private final int value;

    VN_BlushType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
