/*
 * Bundles a Map and a LookHandler.CheckNeedToUpdateWithGuidsCallback into an RxJava Consumer. Its
 * accept ignores the item it receives and passes both captured values to LookHandler.access$34400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class LookHandler$$Lambda$41 implements Consumer {
    private final Map arg$1;
    private final LookHandler.CheckNeedToUpdateWithGuidsCallback arg$2;

    private LookHandler$$Lambda$41(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = map;
        this.arg$2 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new LookHandler$$Lambda$41(map, checkNeedToUpdateWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$34400(this.arg$1, this.arg$2);
    }
}
