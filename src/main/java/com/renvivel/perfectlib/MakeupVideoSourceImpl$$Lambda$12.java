package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

/**
 * Predicate over feature-type strings: passes when the feature has a float threshold no greater
 * than the held value.
 */
final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$12 implements Predicate {
    private float arg$1;

    @Override
    public final boolean test(Object obj) {
        return MakeupVideoSourceImpl.lambda$getFlawPatterns$7(this.arg$1, (String) obj);
    }
}
