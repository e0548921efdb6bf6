/*
 * A Consumer that logs each value it receives as an error, tagged with the applier's name and a
 * capture-event failure message.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class HandVtoApplierImpl$$Lambda$28 implements Consumer {
    private HandVtoApplierImpl impl;

    private HandVtoApplierImpl$$Lambda$28(HandVtoApplierImpl impl) {
        this.impl = impl;
    }

    public static Consumer lambdaFactory$(HandVtoApplierImpl impl) {
        return new HandVtoApplierImpl$$Lambda$28(impl);
    }

    @Override
    public final void accept(Object obj) {
        // The cast requires every value passed in to be a Throwable; any other value throws
        // ClassCastException here.
        Log.error(impl.name, "[logCaptureEvent] failed", (Throwable) obj);
    }
}
