/*
 * Builds one product-details row from productDetails in the first CMS entry of the cached product.
 * Its items are filtered before the row is emitted through PdpRowEmitter, and completeStep is
 * called afterwards.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

suspend fun CoroutineScope.emitProductDetailsRow(
    brandPayload: BrandModePayload?,
    cachedProductRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowListLock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    producer: ProducerScope<PdpRow<*>>,
    pendingCount: Ref.IntRef,
    useCase: PdpUseCase,
) {
    // -------------------------
    // Product details items
    // -------------------------
    val pdt = PdpRowEmitter.currentProduct(cachedProductRef)?.cms?.firstOrNull()?.content?.productDetails

    // isNullOrBlank counts whitespace as blank, so items [A(title "Size", description "50ml"),
    // null, B(title " ", description "Gel")] reduce to [A]; a null items list gives an empty list.
    val items = pdt?.items
    // keep only non-null items that have both a title and a description
    val usableItems = items?.mapNotNull { item ->
        item?.takeIf { !it.title.isNullOrBlank() && !it.description.isNullOrBlank() }
    } ?: emptyList()

    // The row is emitted even when usableItems is empty or pdt is null; in that case the title is
    // an empty string.
    val productDetails = listOf(
        PdpRow(
            type = PdpRowItemType.PDP_PRODUCT_DETAILS,
            data = PdpProductDetails(
                items = usableItems,
                title = pdt?.title ?: "",
                brandPayload = brandPayload
            )
        )
    )

    PdpRowEmitter.emitRows(rowListLock, rowList, producer, cachedProductRef, *productDetails.toTypedArray())
    PdpRowEmitter.completeStep(pendingCount, useCase, producer)
}
