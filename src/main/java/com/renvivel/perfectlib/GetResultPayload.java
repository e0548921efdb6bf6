/*
 * Stateless reactive Function that casts each input to TaskResponse and returns its getPayload(),
 * using one shared instance since it has no per-call state.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class GetResultPayload
implements Function {
    private static final GetResultPayload INSTANCE = new GetResultPayload();

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object object) {
        return ((TaskResponse)object).getPayload();
    }

    private GetResultPayload() {}
}
