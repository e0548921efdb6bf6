package com.renvivel.perfectlib.jniproxy;

/**
 * Hair dye mode of the live engine; each constant carries the value the native engine takes.
 */
public enum VN_HairDyeMode {
    HAIR_DYE_GENERIC_MODE(0),
    HAIR_DYE_SALON_MODE(1);

    private final int value;

    VN_HairDyeMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
