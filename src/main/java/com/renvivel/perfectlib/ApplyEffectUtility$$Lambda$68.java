/*
 * Reactive Function bound to one String. Each Throwable passed to apply() is forwarded with that
 * string to ApplyEffectUtility.access$49900, and the helper's result is returned, so the same
 * string accompanies every error it handles.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$68 implements Function {
    private final String arg$2;

    private ApplyEffectUtility$$Lambda$68(String str) {
        this.arg$2 = str;
    }

    public static Function get$Lambda(String str) {
        return new ApplyEffectUtility$$Lambda$68(str);
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$49900(this.arg$2, (Throwable) obj);
    }
}
