/*
 * Applies SkinCare3RecommendationHandler.processProducts to an incoming Map, together with five
 * values captured at creation: the cancel token, a boolean flag, a Multimap, another Map and the
 * sync callback. Whatever that method returns goes to the next stage.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$23 implements Function {
    private final DownloadTaskCancelable cancelable;
    private final boolean flag;
    private final Multimap multimap;
    private final Map map;
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$23(DownloadTaskCancelable cancelable, boolean flag, Multimap multimap,
                                                      Map map, RecommendationHandler.SyncServerCallback callback) {
        this.cancelable = cancelable;
        this.flag = flag;
        this.multimap = multimap;
        this.map = map;
        this.callback = callback;
    }

    public static Function create(DownloadTaskCancelable cancelable, boolean flag, Multimap multimap, Map map, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$23(cancelable, flag, multimap, map, callback);
    }

    @Override
    public Object apply(Object obj) {
        // The incoming value is cast to Map and passed last, so this argument order must match the
        // processProducts signature.
        return SkinCare3RecommendationHandler.processProducts(this.cancelable, this.flag, this.multimap, this.map, this.callback, (Map) obj);
    }
}
