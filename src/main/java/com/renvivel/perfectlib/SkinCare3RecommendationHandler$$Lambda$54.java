/*
 * Bridges an Android ValueCallback to a Single emitter, forwarding the received value as the
 * success result.
 */
package com.renvivel.perfectlib;

import android.webkit.ValueCallback;

import com.renvivel.thirdparty.io.reactivex.SingleEmitter;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$54 implements ValueCallback {
    private final SingleEmitter arg$1;

    private SkinCare3RecommendationHandler$$Lambda$54(SingleEmitter singleEmitter) {
        this.arg$1 = singleEmitter;
    }

    public static ValueCallback lambdaFactory$(SingleEmitter singleEmitter) {
        return new SkinCare3RecommendationHandler$$Lambda$54(singleEmitter);
    }

    @Override
    public void onReceiveValue(Object obj) {
        // The value is cast to String, so a non-String result throws here instead of reaching the
        // emitter.
        this.arg$1.onSuccess((String) obj);
    }
}
