package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Stateless success consumer for the thumbnail backfill of older records; one shared instance
 * serves every subscription.
 */
final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$57 implements Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$57 $instance;

    static {
        $instance = new SkinCare3RecommendationHandler$$Lambda$57();
    }

    private SkinCare3RecommendationHandler$$Lambda$57() {
    }

    public static Consumer get$Lambda() {
        return $instance;
    }

    @Override
    public void accept(Object obj) {
        // The value passed in is ignored; only completion is logged.
        Log.info("SkinCare3RecommendationHandler", "[downloadThumbnailsForOlderRecords] Download images success");
    }
}
