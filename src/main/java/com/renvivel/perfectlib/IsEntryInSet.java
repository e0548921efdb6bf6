/*
 * Guava-style Predicate, evaluated through apply rather than test, that returns
 * SkuHandler.isEntryInSet for the set bound at creation and each Map.Entry.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.Map;
import java.util.Set;

final class IsEntryInSet
implements Predicate {
    private final Set ids;

    private IsEntryInSet(Set set) {
        this.ids = set;
    }

    public static Predicate create(Set set) {
        return new IsEntryInSet(set);
    }

    @Override
    public final boolean apply(Object object) {
        return SkuHandler.isEntryInSet(this.ids, (Map.Entry)object);
    }
}
