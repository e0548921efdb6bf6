/*
 * Stateless shared Comparator that orders YMKPrimitiveData.Effect values by passing each
 * comparison to ApplyEffectUtility.compareEffects, so the sort order is defined entirely there.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.Comparator;

final class EffectComparator implements Comparator {
    private static final EffectComparator INSTANCE = new EffectComparator();

    private EffectComparator() {
    }

    public static Comparator get() {
        return INSTANCE;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        // Both arguments must be Effect instances, or the cast throws ClassCastException during
        // the sort.
        return ApplyEffectUtility.compareEffects((YMKPrimitiveData.Effect) o1, (YMKPrimitiveData.Effect) o2);
    }
}
