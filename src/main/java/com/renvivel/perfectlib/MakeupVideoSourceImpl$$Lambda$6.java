/*
 * Runnable that clears every effect in the held list through lambda$resetMakeups$8 and reports the
 * outcome to the held callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.List;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$6 implements Runnable {
    private MakeupVideoSourceImpl arg$1;
    private List arg$2;
    private ProgressResultCallback arg$3;

    @Override
    public final void run() {
        MakeupVideoSourceImpl.lambda$resetMakeups$8(this.arg$1, this.arg$2, this.arg$3);
    }
}
