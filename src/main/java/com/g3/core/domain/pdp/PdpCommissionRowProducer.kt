/*
 * Turns the awaited commission response into one row via buildCommissionRowFor, emits it through
 * emitRows with the shared lock, orderedRows, channel and productRef, and advances rowCounter with
 * this use case.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

// Waits for the commission response, emits the row built from it and moves on to the next section.
internal suspend fun PdpUseCase.produceCommissionRow(
    commissionDeferred: Deferred<ProductCommissionResponse?>,
    payload: BrandModePayload?,
    lock: ReentrantLock,
    orderedRows: MutableList<PdpRow<*>>,
    channel: ProducerScope<PdpRow<*>>,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowCounter: Ref.IntRef
) {
    // The awaited response may be null; it is passed to buildCommissionRowFor unchanged together
    // with payload.
    val commissionRow = buildCommissionRowFor(commissionDeferred.await(), payload)
    emitRows(
        lock,
        orderedRows,
        channel,
        productRef,
        commissionRow
    )
    rowCounter.advance(this, channel)
}
