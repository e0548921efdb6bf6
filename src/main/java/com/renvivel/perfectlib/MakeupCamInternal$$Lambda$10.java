/*
 * Stateless RxJava Function that unwraps a Guava Optional, kept as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$10 implements Function {
    private static final MakeupCamInternal$$Lambda$10 instance = new MakeupCamInternal$$Lambda$10();

    private MakeupCamInternal$$Lambda$10() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Guava Optional.get throws IllegalStateException when the value is absent, so upstream
        // must emit only present Optionals; a non-Optional input fails the cast.
        return ((Optional) obj).get();
    }
}
