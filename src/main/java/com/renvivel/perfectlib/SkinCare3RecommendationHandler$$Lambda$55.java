/*
 * Maps a List to its first element as a File, a stateless RxJava Function shared through one
 * instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$55 implements Function {
    private static final SkinCare3RecommendationHandler$$Lambda$55 $instance;

    static {
        $instance = new SkinCare3RecommendationHandler$$Lambda$55();
    }

    private SkinCare3RecommendationHandler$$Lambda$55() {
    }

    public static Function get$Lambda() {
        return $instance;
    }

    @Override
    public Object apply(Object obj) {
        // An empty list throws IndexOutOfBoundsException, which RxJava turns into an error signal.
        return (File) ((List) obj).get(0);
    }
}
