/*
 * Stateless action that logs a successful clearAll under the shade finder tag; get() returns the
 * one shared instance because the action holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ClearAllSuccessAction implements Action {
    private static final ClearAllSuccessAction INSTANCE = new ClearAllSuccessAction();

    private ClearAllSuccessAction() {
    }

    public static Action get() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        Log.i("ShadeFinderRecommendationHandler", "[clearAll] success");
    }
}
