/*
 * Builds the combo product rows for the product in productRef from its related products and hands
 * them to emitRows with the shared lock, orderedRows and channel before advancing rowCounter,
 * using the same hasRelatedProductsFor check as the header producer.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

// Emits the combo product rows only when the current product has related products; always advances.
internal suspend fun PdpUseCase.produceComboProductRows(
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    relatedProducts: List<ProductResponse?>?,
    payload: BrandModePayload?,
    lock: ReentrantLock,
    orderedRows: MutableList<PdpRow<*>>,
    channel: ProducerScope<PdpRow<*>>,
    rowCounter: Ref.IntRef
) {
    if (hasRelatedProductsFor(productRef.element)) {
        // A null result from the builder becomes an empty list, so emitRows is then called with no
        // rows.
        val rowsToEmit = buildComboProductRowsFor(relatedProducts.orEmpty().filterNotNull(), payload).orEmpty()
        emitRows(
            lock,
            orderedRows,
            channel,
            productRef,
            *rowsToEmit.toTypedArray()
        )
    }
    rowCounter.advance(this, channel)
}
