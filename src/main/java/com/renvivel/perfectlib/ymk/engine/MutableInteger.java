package com.renvivel.perfectlib.ymk.engine;

/**
 * An int the engine writes back into: decoders and counters hand it to the native calls, which
 * store their result in value.
 */
public final class MutableInteger {
    public int value;

    public MutableInteger() {
    }
}
