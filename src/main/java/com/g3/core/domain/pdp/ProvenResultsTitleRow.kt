/*
 * Emits a single PDP_PROVEN_RESULTS_TITLE row built from the proven-results block of the product's
 * first CMS entry, then marks the step done.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpProvenResultsTitle
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/** Build and emit the proven results title row, then mark step done. */
internal suspend fun provenResultsTitleRow(
    payload: BrandModePayload?,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    stepCounter: Ref.IntRef,
    puc: PdpUseCase,
) {
    val pr = PdpRowEmitter.currentProduct(productRef)
    // Only the first CMS entry is consulted, and any later entries are ignored.
    val provenResults = pr?.cms?.firstOrNull()?.content?.provenResults
    // The row is emitted even when the product, the CMS list or the proven results are absent.
    // Title and description then fall back to empty strings, so the content is never null.
    PdpRowEmitter.emitRows(
        lock,
        rowList,
        scope,
        productRef,
        PdpRow(
            PdpRowItemType.PDP_PROVEN_RESULTS_TITLE,
            PdpProvenResultsTitle(
                title = provenResults?.title ?: "",
                description = provenResults?.description ?: "",
                payload = payload,
            ),
        ),
    )
    PdpRowEmitter.markStepDone(stepCounter, puc, scope)
}
