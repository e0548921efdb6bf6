package com.renvivel.perfectlib.internal;

/**
 * Stand-in for the make-up SDK's InternalDebugHelper, which is not in the tree and no registry serves.
 * PerfectLib's debug setup only calls {@code init()} and nothing in the tree says more of it.
 */
public final class InternalDebugHelper {
    public static void init() {
    }
}
