/*
 * Wraps a JavaScript run as an RxJava Single: subscribing executes the captured script through the
 * JsExecutor, and the Single emits the string the executor hands back.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.SingleEmitter;
import com.renvivel.thirdparty.io.reactivex.SingleOnSubscribe;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$53 implements SingleOnSubscribe {
    private final JsExecutor arg$1;
    private final String arg$2;

    private SkinCare3RecommendationHandler$$Lambda$53(JsExecutor jsExecutor, String str) {
        this.arg$1 = jsExecutor;
        this.arg$2 = str;
    }

    public static SingleOnSubscribe lambdaFactory$(JsExecutor jsExecutor, String str) {
        return new SkinCare3RecommendationHandler$$Lambda$53(jsExecutor, str);
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        try {
            // Success is signalled later from the ValueCallback; if that callback is never
            // invoked, the Single never emits.
            this.arg$1.executeJs(this.arg$2, SkinCare3RecommendationHandler$$Lambda$54.lambdaFactory$(singleEmitter));
        } catch (Throwable th) {
            singleEmitter.onError(th);
        }
    }
}
