/*
 * Binds one SkinCare3RecommendationHandler instance to a deferred call of its static access$34400,
 * packaged as an RxJava Action.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$6 implements Action {
    private final SkinCare3RecommendationHandler arg$1;

    private SkinCare3RecommendationHandler$$Lambda$6(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        this.arg$1 = skinCare3RecommendationHandler;
    }

    public static Action lambdaFactory$(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        return new SkinCare3RecommendationHandler$$Lambda$6(skinCare3RecommendationHandler);
    }

    @Override
    public void run() {
        // The call happens only when RxJava runs the Action, not when lambdaFactory$ builds it.
        SkinCare3RecommendationHandler.access$34400(this.arg$1);
    }
}
