/*
 * Consumer that forwards any stream error to the held ProgressResultCallback's error method.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$3 implements Consumer {
    private ProgressResultCallback arg$1;

    @Override
    public final void accept(Object obj) {
        // The cast holds because this is only used as an error handler.
        this.arg$1.error((Throwable) obj);
    }
}
