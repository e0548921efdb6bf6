/*
 * Builds and sends a live-summary analytics event from the applier's effect feature and its
 * current hand parameter each time the action runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.clflurry.ClflurryEvent;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveSummary;
import com.renvivel.perfectlib.ph.utility.ApplyParams;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class HandVtoApplierImpl$$Lambda$26 implements Action {
    private HandVtoApplierImpl impl;

    private HandVtoApplierImpl$$Lambda$26(HandVtoApplierImpl impl) {
        this.impl = impl;
    }

    public static Action lambdaFactory$(HandVtoApplierImpl impl) {
        return new HandVtoApplierImpl$$Lambda$26(impl);
    }

    @Override
    public final void run() {
        // The field is read when run() executes, not when the action is created, so the summary
        // uses whatever parameter was stored last.
        ApplyParams handParameter = impl.handParameter;
        ClflurryEvent event = new ClflurryLiveSummary(null);
        ClflurryLiveSummary.fillSummary(impl.effect.eventFeature, handParameter, event);
        event.send();
    }
}
