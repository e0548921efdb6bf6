/*
 * Builds one key-benefits row from keyBenefits in the first CMS entry of the product in the shared
 * ref. It emits the row via PdpRowEmitter.emitRows and then calls completeStep with the pending
 * counter and producer.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpKeyBenefits
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

suspend fun CoroutineScope.emitKeyBenefitsRow(
    brandPayload: BrandModePayload?,
    cachedProductRef: Ref.ObjectRef<ProductBaseResponse?>,
    rowListLock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    producer: ProducerScope<PdpRow<*>>,
    pendingCount: Ref.IntRef,
    useCase: PdpUseCase,
) {
    // -------------------------
    // Key benefits
    // -------------------------
    val kB = PdpRowEmitter.currentProduct(cachedProductRef)?.cms?.firstOrNull()?.content?.keyBenefits

    // The row is always created: when the product, its cms list or keyBenefits is null, title and
    // description become empty strings.
    val keyBenefits = listOf(
        PdpRow(
            type = PdpRowItemType.PDP_KEY_BENEFITS,
            data = PdpKeyBenefits(
                title = kB?.title ?: "",
                description = kB?.description ?: "",
                brandPayload = brandPayload
            )
        )
    )

    PdpRowEmitter.emitRows(rowListLock, rowList, producer, cachedProductRef, *keyBenefits.toTypedArray())
    PdpRowEmitter.completeStep(pendingCount, useCase, producer)
}
