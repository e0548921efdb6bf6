package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

/**
 * Predicate that keeps only the ItemSubType values whose primaryType equals the held BeautyMode.
 * supportedEffectNames uses it to pick the sub types belonging to one mode.
 */
final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$14 implements Predicate {
    private final BeautyMode arg$1;

    private MakeupVideoSourceImpl$$Lambda$14(BeautyMode beautyMode) {
        this.arg$1 = beautyMode;
    }

    /**
     * Creates a new instance per call, because each one holds its own mode.
     */
    public static Predicate lambdaFactory$(BeautyMode beautyMode) {
        return new MakeupVideoSourceImpl$$Lambda$14(beautyMode);
    }

    @Override
    public final boolean test(Object obj) {
        // The cast assumes the stream emits ItemSubType values, which holds for
        // Observable.fromArray(ItemSubType.values()).
        return MakeupVideoSourceImpl.lambda$getMakeupSubTypes$10(this.arg$1, (ItemSubType) obj);
    }
}
