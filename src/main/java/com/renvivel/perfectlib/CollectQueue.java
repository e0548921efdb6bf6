/*
 * Wraps SkuHandler.collectQueue as a reactive Consumer bound to a DownloadTaskCancelable, a
 * SkuDataForProtocol and a Queue.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Queue;

final class CollectQueue
implements Consumer {
    private final DownloadTaskCancelable cancelable;
    private final SkuDataForProtocol protocol;
    private final Queue queue;

    private CollectQueue(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, Queue queue) {
        this.cancelable = downloadTaskCancelable;
        this.protocol = skuDataForProtocol;
        this.queue = queue;
    }

    public static Consumer create(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, Queue queue) {
        return new CollectQueue(downloadTaskCancelable, skuDataForProtocol, queue);
    }

    @Override
    public final void accept(Object object) {
        // The consumed value is discarded, so the call depends only on the captured objects; the
        // queue is held by reference, so items added to it after create are visible here.
        SkuHandler.collectQueue(this.cancelable, this.protocol, this.queue);
    }
}
