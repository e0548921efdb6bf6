/*
 * A Guava Function that keys a YMKPrimitiveData.Look by the id string that its getId returns.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class ApplyEffectCtrl$2 implements Function<YMKPrimitiveData.Look, String> {
    @Override
    public final String apply(YMKPrimitiveData.Look look) {
        return look.getId();
    }
}
