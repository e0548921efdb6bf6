/*
 * Stateless Guava Function, held as one shared instance, that turns a List into the result of
 * ProductMappingUtility.mapEffectIds.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$106 implements Function {
    private static final MakeupCamInternal$$Lambda$106 instance = new MakeupCamInternal$$Lambda$106();

    private MakeupCamInternal$$Lambda$106() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Only the List type is checked by the cast; element types are left to mapEffectIds.
        return ProductMappingUtility.mapEffectIds((List) obj);
    }
}
