/*
 * Builds one PDP_PROVEN_RESULTS_ITEMS row for each titled proven-result entry in the product's
 * first CMS block. When no entry qualifies, it builds a single row with null content instead.
 * Either way the rows are emitted through PdpRowEmitter before the step is marked done.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpProvenResultsItems
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.util.config.Config
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/** Build and emit proven results items rows, then mark step done. */
internal suspend fun provenResultsItemsRow(
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    payload: BrandModePayload?,
    lock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    stepCounter: Ref.IntRef,
    puc: PdpUseCase,
) {
    val pr = PdpRowEmitter.currentProduct(productRef)
    // Only the first CMS entry is read, and null items and items with a null or blank title are
    // dropped. For example, three items titled "A", " " and null leave one row.
    val provenItemsList = pr?.cms?.firstOrNull()?.content?.provenResults?.items.orEmpty().filterNotNull().filter { !it.title.isNullOrBlank() }
    if (provenItemsList.isNotEmpty()) {
        // A missing percentage becomes 0 for both the formatted text and the raw value. isDivider
        // is true only for the last item, so with two items only index 1 gets the divider.
        PdpRowEmitter.emitRows(
            lock,
            rowList,
            scope,
            productRef,
            *provenItemsList.mapIndexed { index, item ->
                PdpRow(
                    PdpRowItemType.PDP_PROVEN_RESULTS_ITEMS,
                    PdpProvenResultsItems(
                        Config.percentageText(item.percentage ?: 0),
                        item.percentage ?: 0,
                        item.title,
                        payload = payload,
                        isDivider = index == provenItemsList.size - 1,
                    ),
                )
            }.toTypedArray(),
        )
    } else {
        PdpRowEmitter.emitRows(
            lock,
            rowList,
            scope,
            productRef,
            PdpRow(PdpRowItemType.PDP_PROVEN_RESULTS_ITEMS, null),
        )
    }
    PdpRowEmitter.markStepDone(stepCounter, puc, scope)
}
