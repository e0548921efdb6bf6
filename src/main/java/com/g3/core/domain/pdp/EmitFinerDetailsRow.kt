/*
 * Builds one finer-details row from the first CMS entry of the product in the shared ref. It emits
 * the row through PdpRowEmitter.emitRows and then calls completeStep with the pending counter, so
 * the row is handed over before the step is counted.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpFinerDetails
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

suspend fun CoroutineScope.emitFinerDetailsRow(
    brandPayload: BrandModePayload?,
    cachedProductRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowListLock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    producer: ProducerScope<PdpRow<*>>,
    pendingCount: Ref.IntRef,
    useCase: PdpUseCase,
) {
    // -------------------------
    // Finer details
    // -------------------------
    val fD = PdpRowEmitter.currentProduct(cachedProductRef)?.cms?.firstOrNull()?.content?.finerDetails

    // The row is always created: if the product, its cms list or finerDetails is null, title and
    // description fall back to empty strings, and only the first CMS entry is ever read.
    val finerDetails = listOf(
        PdpRow(
            type = PdpRowItemType.PDP_FINER_DETAILS,
            data = PdpFinerDetails(
                title = fD?.title ?: "",
                description = fD?.description ?: "",
                brandPayload = brandPayload
            )
        )
    )

    PdpRowEmitter.emitRows(rowListLock, rowList, producer, cachedProductRef, *finerDetails.toTypedArray())
    PdpRowEmitter.completeStep(pendingCount, useCase, producer)
}
