package com.renvivel.perfectlib.jniproxy;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Face alignment data the skin care engine reads and fills, handed to it by handle.
 */
public class SkinCareFaceAlignData {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private final long nativeHandle = NEXT_HANDLE.getAndIncrement();

    public static long getCPtr(SkinCareFaceAlignData data) {
        return data == null ? 0 : data.nativeHandle;
    }
}
