/*
 * Receives the product-info list for a lookup and passes it with the held SKU GUID and callback to
 * lambda$null$6, which completes or errors.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.List;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$11 implements SkuHandler.GetProductInfosWithGuidsCallback {
    private String arg$1;
    private ProgressResultCallback arg$2;

    @Override
    public final void onComplete(List list) {
        MakeupVideoSourceImpl.lambda$null$6(this.arg$1, this.arg$2, list);
    }
}
