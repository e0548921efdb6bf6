/*
 * Callable that defers a step until call is invoked, then returns the result of
 * SkinCare3RecommendationHandler.access$16900 for the captured handler, DownloadTaskCancelable and
 * EventPublisher. All three are fixed at creation, so each call passes the same handler,
 * cancelable and publisher.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.EventPublisher;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$5 implements Callable {
    private final SkinCare3RecommendationHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final EventPublisher publisher;

    private SkinCare3RecommendationHandler$$Lambda$5(SkinCare3RecommendationHandler skinCare3RecommendationHandler, DownloadTaskCancelable downloadTaskCancelable, EventPublisher eventPublisher) {
        this.handler = skinCare3RecommendationHandler;
        this.cancelable = downloadTaskCancelable;
        this.publisher = eventPublisher;
    }

    public static Callable create(SkinCare3RecommendationHandler skinCare3RecommendationHandler, DownloadTaskCancelable downloadTaskCancelable, EventPublisher eventPublisher) {
        return new SkinCare3RecommendationHandler$$Lambda$5(skinCare3RecommendationHandler, downloadTaskCancelable, eventPublisher);
    }

    /**
     * Nothing runs at creation, and repeated calls repeat the access$16900 call with identical
     * arguments rather than reusing an earlier result.
     */
    @Override
    public Object call() {
        return SkinCare3RecommendationHandler.access$16900(this.handler, this.cancelable, this.publisher);
    }
}
