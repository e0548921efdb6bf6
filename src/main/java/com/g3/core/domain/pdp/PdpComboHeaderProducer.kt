/*
 * Builds and sends the combo header row for the product in productRef, passing it through emitRows
 * with the shared lock, orderedRows and channel, then advances rowCounter so the next section can
 * run.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

// Emits the combo header row only when the current product has related products; always advances.
internal suspend fun PdpUseCase.produceComboProductHeader(
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    relatedProducts: List<ProductResponse?>?,
    payload: BrandModePayload?,
    lock: ReentrantLock,
    orderedRows: MutableList<PdpRow<*>>,
    channel: ProducerScope<PdpRow<*>>,
    rowCounter: Ref.IntRef
) {
    if (hasRelatedProductsFor(productRef.element)) {
        // Both a null list and null entries are dropped first, so a null relatedProducts still
        // yields a header built from an empty list.
        val headerRow = buildComboProductHeaderRowFor(relatedProducts.orEmpty().filterNotNull(), payload)
        emitRows(
            lock,
            orderedRows,
            channel,
            productRef,
            headerRow
        )
    }
    rowCounter.advance(this, channel)
}
