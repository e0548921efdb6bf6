/*
 * Logs a clearAll failure together with its cause, as an RxJava error Consumer that captures
 * nothing and is shared through one instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$51 implements Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$51 $instance;

    static {
        $instance = new SkinCare3RecommendationHandler$$Lambda$51();
    }

    private SkinCare3RecommendationHandler$$Lambda$51() {
    }

    public static Consumer get$Lambda() {
        return $instance;
    }

    @Override
    public void accept(Object obj) {
        // The item is cast to Throwable, so this must be wired as an error handler.
        Log.error("SkinCare3RecommendationHandler", "[clearAll] failed", (Throwable) obj);
    }
}
