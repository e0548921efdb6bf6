/*
 * Holds a DownloadTaskCancelable, two Strings and a Map for a reactivex Function over
 * RequestTask.Response values. Its apply forwards them, followed by the cast response, to
 * SkuHandler.lambda$parseSkuRedirectGzipedFileWithGsonStreamingForProtocol$62 and returns its
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class SkuHandler$$Lambda$198 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final String arg$2;
    private final String arg$3;
    private final Map arg$4;

    private SkuHandler$$Lambda$198(DownloadTaskCancelable cancelable, String str, String str2, Map map) {
        this.arg$1 = cancelable;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = map;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable cancelable, String str, String str2, Map map) {
        return new SkuHandler$$Lambda$198(cancelable, str, str2, map);
    }

    @Override
    public final Object apply(Object x$0) {
        // The two String fields go out as arg$2 then arg$3. Swapping them in the factory call
        // would pass each value into the other's parameter with no compile error, since both are
        // String.
        return SkuHandler.lambda$parseSkuRedirectGzipedFileWithGsonStreamingForProtocol$62(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (RequestTask.Response) x$0);
    }
}
