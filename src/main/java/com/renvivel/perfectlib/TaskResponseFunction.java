/*
 * Shared stateless RxJava mapping step that casts each emitted value to RequestTask.Response and
 * returns ApplyEffectUtility.parseResponse for it. A value of another type fails with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class TaskResponseFunction implements Function {
    private static final TaskResponseFunction INSTANCE = new TaskResponseFunction();

    private TaskResponseFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object response) {
        return ApplyEffectUtility.parseResponse((RequestTask.Response) response);
    }
}
