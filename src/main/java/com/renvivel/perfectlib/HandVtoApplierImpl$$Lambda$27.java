/*
 * A single shared Action whose run() does nothing, created once as a static instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class HandVtoApplierImpl$$Lambda$27 implements Action {
    private static final HandVtoApplierImpl$$Lambda$27 instance = new HandVtoApplierImpl$$Lambda$27();

    @Override
    public final void run() {
    }

    private HandVtoApplierImpl$$Lambda$27() {
    }
}
