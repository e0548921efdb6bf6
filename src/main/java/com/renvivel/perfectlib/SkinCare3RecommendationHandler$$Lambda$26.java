/*
 * Stateless mapper that turns an incoming List into a ProductQuery by passing it to
 * ProductQuery.Builder and returning the built query; input that is not a List throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.utility.networkcache.ProductQuery;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class SkinCare3RecommendationHandler$$Lambda$26 implements Function {
    private static final SkinCare3RecommendationHandler$$Lambda$26 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$26();

    private SkinCare3RecommendationHandler$$Lambda$26() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return new ProductQuery.Builder((List) obj).build();
    }
}
