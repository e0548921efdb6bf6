/*
 * Shared stateless Guava-style Function that converts a YMKPrimitiveData.MakeupColor into the
 * record built by ApplyEffectUtility.toMakeupColorRecord, so it can transform collections element
 * by element.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupColorFunction implements Function {
    private static final MakeupColorFunction INSTANCE = new MakeupColorFunction();

    private MakeupColorFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object makeupColor) {
        return ApplyEffectUtility.toMakeupColorRecord((YMKPrimitiveData.MakeupColor) makeupColor);
    }
}
