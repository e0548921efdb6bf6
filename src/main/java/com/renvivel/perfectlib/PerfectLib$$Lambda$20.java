/*
 * Runnable bound to one NetworkTaskRunner; running it calls shutdown() on that runner. This lets
 * the shutdown be scheduled or posted elsewhere instead of invoked directly.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskRunner;

final class PerfectLib$$Lambda$20 implements Runnable {
    private final NetworkTaskRunner networkTaskRunner;

    private PerfectLib$$Lambda$20(NetworkTaskRunner networkTaskRunner) {
        this.networkTaskRunner = networkTaskRunner;
    }

    public static Runnable create(NetworkTaskRunner networkTaskRunner) {
        return new PerfectLib$$Lambda$20(networkTaskRunner);
    }

    @Override
    public final void run() {
        this.networkTaskRunner.shutdown();
    }
}
