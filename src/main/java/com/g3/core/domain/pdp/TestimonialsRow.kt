/*
 * Emits one PDP_TESTIMONIALS row holding the testimonials title and items from the product's first
 * CMS entry, then marks the step done.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PDPTestimonials
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/** Build and emit the testimonials row, then mark step done. */
internal suspend fun testimonialsRow(
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    stepCounter: Ref.IntRef,
    puc: PdpUseCase,
) {
    val pr = PdpRowEmitter.currentProduct(productRef)
    val testimonials = pr?.cms?.firstOrNull()?.content?.testimonials
    // A missing product, CMS entry, testimonials block or item list all yield an empty item list.
    val testimonialItems = testimonials?.items?.toList().orEmpty()
    // The row is emitted in every case, with an empty title when none is set, so the content is
    // never null.
    PdpRowEmitter.emitRows(
        lock,
        rowList,
        scope,
        productRef,
        PdpRow(PdpRowItemType.PDP_TESTIMONIALS, PDPTestimonials(testimonials?.title ?: "", testimonialItems)),
    )
    PdpRowEmitter.markStepDone(stepCounter, puc, scope)
}
