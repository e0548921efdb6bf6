/*
 * Holds a RequestTask.Response in an RxJava Consumer that ignores each received item and calls
 * LookHandler.access$47600 with the captured response.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$72 implements Consumer {
    private final RequestTask.Response arg$1;

    private LookHandler$$Lambda$72(RequestTask.Response response) {
        this.arg$1 = response;
    }

    public static Consumer lambdaFactory$(RequestTask.Response response) {
        return new LookHandler$$Lambda$72(response);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$47600(this.arg$1);
    }
}
