/*
 * Guava-style Function that casts each input to the nested TaskResponse.Result type, not
 * TaskResponse itself, and returns SkuHandler.getResultValue of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class GetResultValue
implements Function {
    private static final GetResultValue INSTANCE = new GetResultValue();

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.getResultValue((TaskResponse.Result)object);
    }

    private GetResultValue() {}
}
