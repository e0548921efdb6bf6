/*
 * Builds the concern-ingredients row from the product currently held in productRef, hands it to
 * emitRows along with the shared lock and list, and then advances the shared counter.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

fun emitConcernRow(
    puc: PdpUseCase,
    productRef: Ref.ObjectRef<out ProductBaseResponse?>,
    lock: ReentrantLock,
    list: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) {
    val row = puc.buildConcernIngredientsRowFor(productRef.element)
    scope.emitRows(lock, list, productRef, row)
    counter.advance(puc, scope)
}
