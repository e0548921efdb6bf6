/*
 * Provides a single shared Guava-style Predicate that tests an EffectId, cast from its argument,
 * with MakeupCamInternal.access$57400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$38 implements Predicate {
    /**
     * Stateless, so getInstance can hand out this one eagerly made instance.
     */
    private static final MakeupCamInternal$$Lambda$38 INSTANCE = new MakeupCamInternal$$Lambda$38();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$38() {
    }

    @Override
    public boolean apply(Object arg) {
        return MakeupCamInternal.access$57400((EffectId) arg);
    }
}
