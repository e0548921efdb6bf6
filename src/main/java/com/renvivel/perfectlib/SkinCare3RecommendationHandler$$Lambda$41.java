/*
 * RxJava Function that maps each emitted String to a new Single created through
 * SkinCare3RecommendationHandler$$Lambda$53 from the captured JsExecutor and that string. It
 * builds a fresh Single for every input, and all of them share the one executor.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$41 implements Function {
    private final JsExecutor executor;

    private SkinCare3RecommendationHandler$$Lambda$41(JsExecutor jsExecutor) {
        this.executor = jsExecutor;
    }

    public static Function create(JsExecutor jsExecutor) {
        return new SkinCare3RecommendationHandler$$Lambda$41(jsExecutor);
    }

    @Override
    public Object apply(Object obj) {
        return Single.create(SkinCare3RecommendationHandler$$Lambda$53.lambdaFactory$(this.executor, (String) obj));
    }
}
