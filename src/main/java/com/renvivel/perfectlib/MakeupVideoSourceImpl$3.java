/*
 * Connects a VtoApplier.ProductIdCallback to a ProgressResultCallback. On success it converts each
 * ProductId into a Makeup and completes with the whole list. On failure it forwards the Throwable
 * unchanged to error.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.videoconsultsdk.api.Makeup;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.List;

class MakeupVideoSourceImpl$3 implements VtoApplier.ProductIdCallback {
    final /* synthetic */ ProgressResultCallback val$callback;

    MakeupVideoSourceImpl$3(ProgressResultCallback progressResultCallback) {
        this.val$callback = progressResultCallback;
    }

    @Override
    public void onSuccess(List<ProductId> list) {
        // The list is converted synchronously on the calling thread. If a conversion throws,
        // blockingGet rethrows the exception out of onSuccess instead of passing it to the
        // callback's error method.
        this.val$callback.complete(Observable.fromIterable(list).map(MakeupVideoSourceImpl$3$$Lambda$1.lambdaFactory$()).toList().blockingGet());
    }

    /**
     * Reads the effect's PerfectEffect type, then builds a Makeup from six values: the
     * feature-type string, getProductGuid(), the raw productGuid field, the palette GUID, the
     * pattern GUID and the sub-type keyword.
     */
    static Makeup lambda$onSuccess$0$MakeupVideoSourceImpl$3(ProductId productId) {
        PerfectEffect perfectEffect = productId.effect.type;
        return new Makeup(perfectEffect.beautyMode.getFeatureType().toString(), productId.effect.getProductGuid(), productId.effect.productGuid, productId.effect.getPaletteGuid(), productId.effect.getPatternGuid(), perfectEffect.itemSubType.getKeyword());
    }

    @Override
    public void onFailure(Throwable th) {
        this.val$callback.error(th);
    }
}
