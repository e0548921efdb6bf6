/*
 * Stateless mapper that unwraps a RequestTask.Response, casts its result to ProductsResponse and
 * returns that response's productIds field, so only the ids move on to the next stage.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.ProductsResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$27 implements Function {
    private static final SkinCare3RecommendationHandler$$Lambda$27 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$27();

    private SkinCare3RecommendationHandler$$Lambda$27() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((ProductsResponse) ((RequestTask.Response) obj).getResult()).productIds;
    }
}
