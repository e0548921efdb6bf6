/*
 * Emits one question header row once the questions work has finished, then runs the preview step
 * whether or not the header is enabled.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock

internal suspend fun PdpUseCase.collectQuestionHeaderRow(
    enabled: Boolean,
    questionsDeferred: Deferred<*>,
    brandPayload: BrandModePayload?,
    lock: ReentrantLock,
    rowBuffer: MutableList<PdpRow<*>>,
    result: Ref.ObjectRef<ProductBaseResponse?>,
    rowIndex: Ref.IntRef,
    collector: ProducerScope<PdpRow<*>>,
) {
    // There is no early return here: the preview call below runs on both paths, and a disabled
    // header never awaits the questions.
    if (enabled) {
        // Only waits for completion; the value itself is not used here.
        questionsDeferred.await()
        PdpRowEmitter.emitRows(
            lock = lock,
            rows = rowBuffer,
            productRef = result,
            scope = collector,
            newRows = *arrayOf(buildQuestionHeaderRow(brandPayload)),
        )
    }
    PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
}
