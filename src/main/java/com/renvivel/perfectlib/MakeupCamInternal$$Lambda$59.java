/*
 * Stateless Function that casts each item to List and returns what MakeupCamInternal.access$49700
 * produces from it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$59 implements Function {
    /**
     * Nothing is captured, so getInstance always hands back this one shared instance.
     */
    private static final MakeupCamInternal$$Lambda$59 instance = new MakeupCamInternal$$Lambda$59();

    private MakeupCamInternal$$Lambda$59() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        return MakeupCamInternal.access$49700((List) obj);
    }
}
