/*
 * Action bound to one handler that sets the handler's clearing flag back to false when run;
 * syncServer() refuses to start while that flag is true.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ShadeFinderClearingResetAction implements Action {
    private final ShadeFinderRecommendationHandler handler;

    private ShadeFinderClearingResetAction(final ShadeFinderRecommendationHandler handler) {
        this.handler = handler;
    }

    public static Action create(final ShadeFinderRecommendationHandler handler) {
        return new ShadeFinderClearingResetAction(handler);
    }

    @Override
    public final void run() {
        handler.clearing.set(false);
    }
}
