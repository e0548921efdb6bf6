/*
 * Turns the current product's insight data into a single PDP_INSIGHTS row. It hands that row to
 * PdpRowEmitter.emitRows along with the shared lock, row list and producer scope, then reports the
 * step through markStepDone.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PDPInsight
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/** Build and emit the insights row, then mark step done. */
internal suspend fun insightsRow(
    payload: BrandModePayload?,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    stepCounter: Ref.IntRef,
    puc: PdpUseCase,
) {
    val pr = PdpRowEmitter.currentProduct(productRef)
    // A missing product, a missing product meta or a missing insight list all end up as an empty
    // list here.
    val insightItems = pr?.productMeta?.productInsightData ?: emptyList()
    if (insightItems.isNotEmpty()) {
        PdpRowEmitter.emitRows(
            lock,
            rowList,
            scope,
            productRef,
            PdpRow(PdpRowItemType.PDP_INSIGHTS, PDPInsight(insightItems, payload)),
        )
    } else {
        // An insights row with null content is still emitted when there is no insight data.
        PdpRowEmitter.emitRows(lock, rowList, scope, productRef, PdpRow(PdpRowItemType.PDP_INSIGHTS, null))
    }
    PdpRowEmitter.markStepDone(stepCounter, puc, scope)
}
