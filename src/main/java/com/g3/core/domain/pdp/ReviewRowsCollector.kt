/*
 * Awaits prebuilt review content and forwards its rows unchanged to PdpRowEmitter, then runs the
 * preview step. A disabled call only runs the preview step.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpReviewContent
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock

internal suspend fun PdpUseCase.collectReviewRows(
    enabled: Boolean,
    reviewDeferred: Deferred<PdpReviewContent?>,
    lock: ReentrantLock,
    rowBuffer: MutableList<PdpRow<*>>,
    result: Ref.ObjectRef<ProductBaseResponse?>,
    rowIndex: Ref.IntRef,
    collector: ProducerScope<PdpRow<*>>,
) {
    if (!enabled) {
        PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
        return
    }
    // Null content or null rows become an empty array, so emitRows is still called, just with no
    // new rows.
    PdpRowEmitter.emitRows(
        lock = lock,
        rows = rowBuffer,
        productRef = result,
        scope = collector,
        newRows = *reviewDeferred.await()?.rows.orEmpty().toTypedArray<PdpRow<*>>(),
    )
    PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
}
