/*
 * Waits for precomputed media rows, emits all of them in one emitRows call with the shared lock,
 * row list and producer, then marks the step complete.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope

private suspend fun CoroutineScope.emitProductMediaRows(
    productMediaRows: Deferred<Collection<PdpRow<*>>>,
    rowListLock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    producer: ProducerScope<PdpRow<*>>,
    cachedProductRef: Ref.ObjectRef<ProductResponse?>,
    pendingCount: Ref.IntRef,
    useCase: PdpUseCase,
) {
    // The call suspends until the deferred completes; an empty collection still reaches
    // completeStep, while a failure rethrows and skips both calls.
    val mediaRows = productMediaRows.await()

    PdpRowEmitter.emitRows(rowListLock, rowList, producer, cachedProductRef, *mediaRows.toTypedArray())
    PdpRowEmitter.completeStep(pendingCount, useCase, producer)
}
