/*
 * RxJava Function that forwards each emitted String, with the boolean flag and
 * Configuration.ImageSource captured at creation, to SkinCare3RecommendationHandler.access$6100
 * and returns that result. The same flag and source apply to every string.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$42 implements Function {
    private final boolean flag;
    private final Configuration.ImageSource imageSource;

    private SkinCare3RecommendationHandler$$Lambda$42(boolean flag, Configuration.ImageSource imageSource) {
        this.flag = flag;
        this.imageSource = imageSource;
    }

    public static Function create(boolean flag, Configuration.ImageSource imageSource) {
        return new SkinCare3RecommendationHandler$$Lambda$42(flag, imageSource);
    }

    @Override
    public Object apply(Object obj) {
        return SkinCare3RecommendationHandler.access$6100(this.flag, this.imageSource, (String) obj);
    }
}
