/*
 * Emits the last deferred batch of rows in list order through emitRows, sharing the lock,
 * orderedRows, channel and productRef with the other producers, then advances rowCounter via the
 * passed useCase.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

// Waits for the remaining rows, emits them and moves on to the next section.
internal suspend fun produceFinalRows(
    finalRowsDeferred: Deferred<List<PdpRow<*>>>,
    lock: ReentrantLock,
    orderedRows: MutableList<PdpRow<*>>,
    channel: ProducerScope<PdpRow<*>>,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowCounter: Ref.IntRef,
    useCase: PdpUseCase
) {
    // Suspends until the batch is ready; an empty list leads to an emitRows call with no rows.
    val finalRows = finalRowsDeferred.await()
    emitRows(
        lock,
        orderedRows,
        channel,
        productRef,
        *finalRows.toTypedArray()
    )
    rowCounter.advance(useCase, channel)
}
