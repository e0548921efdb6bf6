/*
 * Sends the combo product rows once their deferred result is ready, passing them to emitRows in
 * list order with the shared lock, orderedRows, channel and productRef, then advances rowCounter
 * through the given useCase.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

// Waits for the combo product rows, emits them and moves on to the next section.
internal suspend fun produceComboProductsRow(
    comboDeferred: Deferred<List<PdpRow>>,
    lock: ReentrantLock,
    orderedRows: MutableList<PdpRow?>,
    channel: ProducerScope<PdpRow?>,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowCounter: Ref.IntRef,
    useCase: PdpUseCase
) {
    // Suspends the producer until the rows arrive; a failure in the deferred is rethrown here.
    val comboProductsRows = comboDeferred.await()
    emitRows(
        lock,
        orderedRows,
        channel,
        productRef,
        *comboProductsRows.toTypedArray()
    )
    advance(rowCounter, useCase, channel)
}
