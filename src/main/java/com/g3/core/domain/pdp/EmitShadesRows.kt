/*
 * For a normal-type product with a non-empty shades list, emits a shades row built without stock
 * data, unless withOffer is set, followed by a row rebuilt with the awaited stock response. For
 * any product, it then records the stock count in pairRef, calls storeResult with the shared
 * references, and advances the counter.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.data.model.product.ProductType
import com.g3.core.data.model.product.productstock.ProductStockResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

suspend fun emitShadesRows(
    puc: PdpUseCase,
    productList: List<ProductShadesResponse>?,
    withOffer: Boolean,
    payload: BrandModePayload?,
    stockDeferred: Deferred<ProductStockResponse?>,
    pairRef: Ref.ObjectRef<Pair<Boolean, Int>?>,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    list: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    refA: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    refB: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    refC: Ref.ObjectRef<Pair<Boolean, Int>?>,
    counter: Ref.IntRef
) {
    // Both conditions must hold. Any other product type, a missing product, or a null or empty
    // list skips straight to recording the stock.
    if (!productList.isNullOrEmpty() && productRef.requireProduct()?.productType == ProductType.NORMAL_PRODUCT) {
        // With withOffer true, the early stock-less row is skipped, so only the stock-aware row
        // appears.
        if (!withOffer) {
            val row = puc.buildShadesRowFor(productList, null, productRef.requireProduct(), payload)
            scope.emitRows(lock, list, productRef, row)
        }
        val stockResponse = stockDeferred.await()
        // Rebuilt with the stock response and emitted.
        val stockRow = puc.buildShadesRowFor(productList, stockResponse, productRef.requireProduct(), payload)
        scope.emitRows(lock, list, productRef, stockRow)
    }
    // Awaiting an already completed Deferred again returns its value at once.
    val stockResponse = stockDeferred.await()
    // A null response or stock becomes 0, so for example stock 12 gives (true, 12).
    pairRef.element = true to (stockResponse?.stock ?: 0)
    // pairRef goes in second here, whereas the coupon path passes it last.
    storeResult(refA, pairRef, refB, productRef, refC)
    counter.advance(puc, scope)
}
