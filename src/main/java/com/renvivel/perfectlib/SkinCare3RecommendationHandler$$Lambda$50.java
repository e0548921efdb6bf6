/*
 * Logs that the clearAll chain finished, as an RxJava Action with no captured state, so one shared
 * instance serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$50 implements Action {
    private static final SkinCare3RecommendationHandler$$Lambda$50 $instance;

    static {
        $instance = new SkinCare3RecommendationHandler$$Lambda$50();
    }

    private SkinCare3RecommendationHandler$$Lambda$50() {
    }

    /**
     * Returns that single shared instance instead of allocating per call.
     */
    public static Action get$Lambda() {
        return $instance;
    }

    @Override
    public void run() {
        Log.info("SkinCare3RecommendationHandler", "[clearAll] success");
    }
}
