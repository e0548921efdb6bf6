/*
 * Runnable that fails the held callback with IllegalArgumentException("Empty guid.") and never
 * calls complete.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$9 implements Runnable {
    private ProgressResultCallback arg$1;

    @Override
    public final void run() {
        this.arg$1.error(new IllegalArgumentException("Empty guid."));
    }
}
