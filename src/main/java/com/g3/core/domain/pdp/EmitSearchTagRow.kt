/*
 * Builds the search-tag row from the product obtained through requireProduct rather than by
 * reading the reference directly. It emits that row with the shared lock and list, then advances
 * the shared counter.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

fun emitSearchTagRow(
    puc: PdpUseCase,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    list: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) {
    val product = productRef.requireProduct()
    val row = puc.buildSearchTagRowFor(product)
    scope.emitRows(lock, list, productRef, row)
    counter.advance(puc, scope)
}
