/*
 * Captures a DownloadTaskCancelable, a Map and two Multimaps for a reactivex Function that maps
 * each String through SkuHandler.lambda$downloadSkuComponent$74. The map and multimaps are held by
 * reference, so entries SkuHandler adds or reads through them are shared with every other holder
 * of the same objects. Use from several threads at once depends on those collections' own thread
 * rules.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class SkuHandler$$Lambda$191 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final Map arg$2;
    private final Multimap arg$3;
    private final Multimap arg$4;

    private SkuHandler$$Lambda$191(DownloadTaskCancelable cancelable, Map map, Multimap multimap, Multimap multimap2) {
        this.arg$1 = cancelable;
        this.arg$2 = map;
        this.arg$3 = multimap;
        this.arg$4 = multimap2;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable cancelable, Map map, Multimap multimap, Multimap multimap2) {
        return new SkuHandler$$Lambda$191(cancelable, map, multimap, multimap2);
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$downloadSkuComponent$74(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (String) x$0);
    }
}
