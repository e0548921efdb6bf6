/*
 * Waits for the question response, reads its total count and emits a single footer row built from
 * that count and the brand payload, then runs the preview step. A disabled call skips the await
 * and the footer and goes straight to the preview step.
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

internal suspend fun PdpUseCase.collectQuestionFooterRow(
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
    // A missing response counts as zero questions, so the footer is still built, with a total of
    // 0.
    val questionCount = questionsDeferred.await()?.count ?: 0

    // hasMoreQuestions is true only for counts above three: a count of 4 gives true, while 3 or a
    // missing response gives false.
    PdpRowEmitter.emitRows(
        lock = lock,
        rows = rowBuffer,
        productRef = result,
        scope = collector,
        newRows =
            *arrayOf(
                buildQuestionFooterRow(
                    totalQuestionCount = questionCount,
                    brandPayload =
                        brandPayload,
                    hasMoreQuestions =
                        questionCount > 3,
                ),
            ),
    )
    PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
}
