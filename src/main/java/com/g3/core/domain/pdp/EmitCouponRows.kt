/*
 * Awaits the dynamic-offer coupon response and resolves any URL discount code. It then records the
 * first coupon's offer source as an ordinal in pairRef and passes the result references to
 * storeResult. Next it emits either the built dynamic-offer rows or a single placeholder coupon
 * row, and finally advances the shared counter.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.coupon.DynamicCouponOfferType
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

suspend fun emitCouponRows(
    couponDeferred: Deferred<DynamicOfferResponse?>,
    pairRef: Ref.ObjectRef<Pair<Boolean, Int>?>,
    detailRef: Ref.ObjectRef<Double?>,
    detailDeferred: Deferred<Double?>,
    withImage: Boolean,
    text1: String,
    text2: String,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    refM: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    refN: Ref.ObjectRef<Pair<Boolean, Int>?>,
    refO: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    puc: PdpUseCase,
    payload: BrandModePayload?,
    lock: ReentrantLock,
    list: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) {
    val offer = couponDeferred.await()
    val urlDiscount = getUrlDiscountCode(detailRef, detailDeferred, withImage, text1, text2, productRef)
    val offerFrom = offer?.couponList?.firstOrNull()?.offerFrom
    // The flag is set to true even when no offer arrived, because a null offer, an empty coupon
    // list or a missing offerFrom all pass null to findOrdinal.
    pairRef.element = true to DynamicCouponOfferType.findOrdinal(offerFrom)
    // pairRef must be assigned before this call, since it is handed over together with the other
    // result references.
    storeResult(refM, refN, refO, productRef, pairRef)
    if (!offer?.couponList.isNullOrEmpty() && urlDiscount == null) {
        // Offer rows are built only when at least one coupon exists and no URL discount code was
        // found. A missing product or rounded price falls back to 0 here.
        scope.emitRows(
            lock, list, productRef,
            *puc.buildDynamicOfferRowFor(
                offer,
                productRef.requireProduct()?.priceRounded?.toInt() ?: 0,
                payload,
                productRef.requireProduct()?.isInStock,
            )
        )
    } else {
        // The placeholder carries null data, so this row type is still emitted when no usable
        // coupon exists.
        scope.emitRows(lock, list, productRef, PdpRow<Any>(PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON, null))
    }
    // The counter advances on both branches, so each call moves it forward exactly once.
    counter.advance(puc, scope)
}
