/*
 * Runnable that fails the held ProgressResultCallback with IllegalStateException("SDK released.")
 * and never calls complete.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$10 implements Runnable {
    private ProgressResultCallback arg$1;

    @Override
    public final void run() {
        this.arg$1.error(new IllegalStateException("SDK released."));
    }
}
