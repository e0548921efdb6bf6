/*
 * Reactive Predicate bound to one sku guid string; each test casts its input to
 * ProductMappingDatabase.IdRow and returns SkuHandler.matchesIdRow for that guid and row, so
 * matching another guid needs another instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final class MatchesIdRow
implements Predicate {
    private final String skuGuid;

    private MatchesIdRow(String string) {
        this.skuGuid = string;
    }

    public static Predicate create(String string) {
        return new MatchesIdRow(string);
    }

    @Override
    public final boolean test(Object object) {
        return SkuHandler.matchesIdRow(this.skuGuid, (ProductMappingDatabase.IdRow)object);
    }
}
