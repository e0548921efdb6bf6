/*
 * Awaits a collection of prebuilt rows and spreads them as varargs into one emitRows call under
 * the shared lock and list. It then advances the counter, so an empty collection still counts as
 * done.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

suspend fun emitDeferredRows(
    deferred: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    list: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    ref: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    puc: PdpUseCase
) {
    val rows = deferred.await().toTypedArray()
    scope.emitRows(lock, list, ref, *rows)
    counter.advance(puc, scope)
}
