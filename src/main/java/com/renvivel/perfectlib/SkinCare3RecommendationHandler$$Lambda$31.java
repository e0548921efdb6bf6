/*
 * RxJava Function applied to one Map.Entry whose key is a String and whose value is a Single. It
 * chains two further stages onto that Single, both built from the key, and the first also receives
 * the captured Multimap.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$31 implements Function {
    private final Multimap multimap;

    private SkinCare3RecommendationHandler$$Lambda$31(Multimap multimap) {
        this.multimap = multimap;
    }

    public static Function create(Multimap multimap) {
        return new SkinCare3RecommendationHandler$$Lambda$31(multimap);
    }

    @Override
    public Object apply(Object obj) {
        Multimap multimap = this.multimap;
        Map.Entry entry = (Map.Entry) obj;
        String str = (String) entry.getKey();
        // The same key string goes to both stages, and the multimap captured at creation is shared
        // by every entry this instance handles.
        return ((Single) entry.getValue()).l(SkinCare3RecommendationHandler$$Lambda$61.create(str, multimap)).k(SkinCare3RecommendationHandler$$Lambda$62.create(str));
    }
}
