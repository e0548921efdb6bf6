/*
 * An immutable value holding four shimmer settings plus a process-wide handle number, which stands
 * in for the object wherever a native pointer is asked for.
 */
package com.renvivel.perfectlib.jniproxy;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Shimmer settings (colour, intensity, density, size) handed to the live engine by handle.
 */
public class UIShimmer {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private final long nativeHandle = NEXT_HANDLE.getAndIncrement();
    private final int color;
    private final int intensity;
    private final int density;
    private final int size;

    public UIShimmer(int color, int intensity, int density, int size) {
        this.color = color;
        this.intensity = intensity;
        this.density = density;
        this.size = size;
    }

    /**
     * Null gives 0, and any real object has a handle of 1 or more, because the counter starts at 1
     * and only increments.
     */
    public static long getCPtr(UIShimmer shimmer) {
        return shimmer == null ? 0 : shimmer.nativeHandle;
    }

    public final int getColor() {
        return color;
    }

    public final int getIntensity() {
        return intensity;
    }

    public final int getDensity() {
        return density;
    }

    public final int getSize() {
        return size;
    }
}
