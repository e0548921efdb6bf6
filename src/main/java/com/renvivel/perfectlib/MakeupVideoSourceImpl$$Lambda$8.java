/*
 * Runnable that clears a single PerfectEffect through the source's applier via
 * lambda$resetMakeup$9 and routes the result to the held callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$8 implements Runnable {
    private MakeupVideoSourceImpl arg$1;
    private PerfectEffect arg$2;
    private ProgressResultCallback arg$3;

    @Override
    public final void run() {
        MakeupVideoSourceImpl.lambda$resetMakeup$9(this.arg$1, this.arg$2, this.arg$3);
    }
}
