/*
 * Emits the inner price layout row in up to two passes: first an early row built from the cached
 * product with no stock and no coupon, then a full row once the inventory and coupon deferreds
 * resolve. Both rows go through PdpRowEmitter.emitRows with the shared lock, row list and
 * producer. completeStep runs only after the full row, so the step is counted once per call.
 * getGlammClubCouponCode is called first, with the PDP scope.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.data.model.product.productstock.ProductStockResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope

suspend fun CoroutineScope.emitInnerPriceLayoutRow(
    skipFirstRows: Boolean,
    useCase: PdpUseCase,
    cachedRows: List<ProductShadesResponse>?,
    extraRows: List<ProductResponse?>?,
    brandPayload: BrandModePayload?,
    inventoryDeferred: Deferred<ProductStockResponse?>,
    couponDeferred: Deferred<Double?>,
    pdpScope: CoroutineScope,
    showReviews: Boolean,
    productId: String,
    cachedProductRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowListLock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    producer: ProducerScope<PdpRow<*>>,
    pendingCount: Ref.IntRef,
) {
    getGlammClubCouponCode(
        pdpScope,
        showReviews,
        productId,
        cachedProductRef
    )

    // With skipFirstRows true no early row is built, so only the full row is emitted, after both
    // awaits.
    if (!skipFirstRows) {
        val earlyProduct = PdpRowEmitter.currentProduct(cachedProductRef)

        val initialExtraRows = (extraRows?.toList() ?: emptyList())

        val earlyRow = useCase.buildInnerPriceLayoutRowFor(
            product = earlyProduct,
            stock = null, // stock is not awaited yet
            cachedRows = cachedRows ?: emptyList(),
            extraRows = initialExtraRows,
            hasStock = true,
            coupon = null,
            brandPayload = brandPayload
        )

        PdpRowEmitter.emitRows(rowListLock, rowList, producer, cachedProductRef, earlyRow)
    }

    // The shared ref is read again after the early emit, so whatever it holds at this point is
    // used for the full row.
    val product = PdpRowEmitter.currentProduct(cachedProductRef)

    // The call suspends until inventory and then the coupon complete; a failed deferred rethrows
    // here, so neither the full row nor completeStep runs.
    val stock = inventoryDeferred.await()

    val extras = (extraRows?.toList() ?: emptyList())

    val coupons = couponDeferred.await()

    val fullRow = useCase.buildInnerPriceLayoutRowFor(
        product = product,
        stock = stock,
        cachedRows = cachedRows ?: emptyList(),
        extraRows = extras,
        hasStock = true,
        coupon = coupons,
        brandPayload = brandPayload
    )

    PdpRowEmitter.emitRows(rowListLock, rowList, producer, cachedProductRef, fullRow)
    PdpRowEmitter.completeStep(pendingCount, useCase, producer)
}
