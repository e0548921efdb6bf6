/*
 * Shared stateless RxJava mapping step that casts each emitted value to TaskResponse.ResponseError
 * and returns ApplyEffectUtility.fromResponseError for it. A value of another type fails with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ResponseErrorFunction implements Function {
    private static final ResponseErrorFunction INSTANCE = new ResponseErrorFunction();

    private ResponseErrorFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object responseError) {
        return ApplyEffectUtility.fromResponseError((TaskResponse.ResponseError) responseError);
    }
}
