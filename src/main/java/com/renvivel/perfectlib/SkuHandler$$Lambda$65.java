/*
 * Function holding two maps; each incoming SkuRecord is passed with both to
 * SkuHandler.addSkuRecord, and its return value becomes the output. Every call uses the same two
 * map instances captured at create time.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$65 implements Function {
    private final Map map;
    private final Map map2;

    private SkuHandler$$Lambda$65(Map map, Map map2) {
        this.map = map;
        this.map2 = map2;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.addSkuRecord(this.map, this.map2, (SkuRecord) obj);
    }

    public static Function create(Map map, Map map2) {
        return new SkuHandler$$Lambda$65(map, map2);
    }
}
