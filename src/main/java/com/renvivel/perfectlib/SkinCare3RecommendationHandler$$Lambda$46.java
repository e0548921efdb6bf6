/*
 * Stateless RxJava Function, shared through INSTANCE, that turns a recommendation result Product
 * into its numeric productId as a decimal string; for example, 1024 becomes "1024".
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$46 implements Function {
    private static final SkinCare3RecommendationHandler$$Lambda$46 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$46();

    private SkinCare3RecommendationHandler$$Lambda$46() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return Long.toString(((SkinCare3RecommendationHandler.RecommendationResult.Results.Product) obj).productId);
    }
}
