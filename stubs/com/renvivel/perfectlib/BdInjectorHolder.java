package com.renvivel.perfectlib;

/**
 * Stand-in for the make-up SDK's BdInjectorHolder, which is not in the tree and no registry serves.
 * PerfectLib's preload chain only calls {@code inject()} and nothing in the tree says more of it.
 */
final class BdInjectorHolder {
    static void inject() {
    }
}
