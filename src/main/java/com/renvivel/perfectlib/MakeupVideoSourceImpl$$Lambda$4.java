/*
 * Runnable that applies a look by calling lambda$loadLook$4. That method builds a LookSetting from
 * the held GUID and reports the result to the callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$4 implements Runnable {
    private MakeupVideoSourceImpl arg$1;
    private String arg$2;
    private ProgressResultCallback arg$3;

    @Override
    public final void run() {
        MakeupVideoSourceImpl.lambda$loadLook$4(this.arg$1, this.arg$2, this.arg$3);
    }
}
