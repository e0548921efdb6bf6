/*
 * Turns the awaited product questions into question rows and passes them to PdpRowEmitter with the
 * shared lock, row buffer and product reference, then runs the preview step with the shared row
 * index. When disabled, the questions are never awaited and only the preview step runs.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock

internal suspend fun PdpUseCase.collectQuestionContentRows(
    enabled: Boolean,
    questionsDeferred: Deferred<BaseResponse<List<ProductQuestionResponse>>?>,
    brandPayload: BrandModePayload?,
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
    PdpRowEmitter.emitRows(
        lock = lock,
        rows = rowBuffer,
        productRef = result,
        scope = collector,
        newRows =
            *buildQuestionRows(questionsDeferred.await()?.data.orEmpty(), brandPayload).toTypedArray<PdpRow<*>>(),
    )
    PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
}
