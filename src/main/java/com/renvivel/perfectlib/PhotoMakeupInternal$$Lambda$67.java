/*
 * Maps each emitted List through PhotoMakeupInternal.mapDetectedFaces and emits that method's
 * result, using a stateless RxJava Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$67 implements Function {
    /**
     * Because it holds no state, one shared instance is reused and create always returns it.
     */
    private static final PhotoMakeupInternal$$Lambda$67 instance = new PhotoMakeupInternal$$Lambda$67();

    private PhotoMakeupInternal$$Lambda$67() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.mapDetectedFaces((List) obj);
    }
}
