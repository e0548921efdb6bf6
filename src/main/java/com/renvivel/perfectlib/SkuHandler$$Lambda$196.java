/*
 * Captures a DownloadTaskCancelable, a String and a Map for a reactivex Function applied to Triple
 * values. Each apply forwards them, with the Triple, to
 * SkuHandler.lambda$parseSkuRedirectGzipedFileWithGsonStreaming$65 and returns its result. The
 * String and Map are fixed per instance, so each instance serves one such combination.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Triple;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class SkuHandler$$Lambda$196 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final String arg$2;
    private final Map arg$3;

    private SkuHandler$$Lambda$196(DownloadTaskCancelable cancelable, String str, Map map) {
        this.arg$1 = cancelable;
        this.arg$2 = str;
        this.arg$3 = map;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable cancelable, String str, Map map) {
        return new SkuHandler$$Lambda$196(cancelable, str, map);
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$parseSkuRedirectGzipedFileWithGsonStreaming$65(this.arg$1, this.arg$2, this.arg$3, (Triple) x$0);
    }
}
