/*
 * Sync-server callback that passes each progress value to the event publisher's dispatch, keyed by
 * the SyncServerCallback type, with a publisher that forwards the value.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.EventPublisher;

class SkinCare3RecommendationHandler$1 implements RecommendationHandler.SyncServerCallback {
    private SkinCare3RecommendationHandler handler;
    private EventPublisher publisher;

    SkinCare3RecommendationHandler$1(SkinCare3RecommendationHandler handler, EventPublisher publisher) {
        this.handler = handler;
        this.publisher = publisher;
    }

    @Override
    public void progress(double value) {
        // A new publisher is built for each call, so a report of 0.5 reaches subscribers as 0.5.
        publisher.dispatch(RecommendationHandler.SyncServerCallback.class, SkinCare3RecommendationHandler$1$$Lambda$1.create(value));
    }

    /**
     * onFailure and onSuccess do nothing, so only progress reaches the publisher.
     */
    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onSuccess() {

    }
}
