/*
 * Stateless RxJava Function, shared as one instance, that saves an emitted List through
 * TemplateConverter.SkuSetDao.save and emits that call's return value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$38 implements Function {
    private static final SkuHandler$$Lambda$38 instance = new SkuHandler$$Lambda$38();

    private SkuHandler$$Lambda$38() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        // The save runs on whichever thread applies this function.
        return TemplateConverter.SkuSetDao.save((List) obj);
    }
}
