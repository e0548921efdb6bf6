/*
 * Waits on a prerequisite result, then builds one rating row whose post-rating flag depends on the
 * awaited average rating, and emits it through PdpRowEmitter before the preview step. The rating
 * is awaited inside the row construction, so it is only read after the prerequisite has completed.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRatingResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock

internal suspend fun PdpUseCase.collectRatingRow(
    enabled: Boolean,
    prerequisiteDeferred: Deferred<*>,
    ratingDeferred: Deferred<ProductRatingResponse?>,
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
    // Only waits for completion; the value itself is not used here.
    prerequisiteDeferred.await()
    PdpRowEmitter.emitRows(
        lock = lock,
        rows = rowBuffer,
        productRef = result,
        scope = collector,
        newRows =
            *arrayOfNulls<PdpRow<*>>(1).also {
                // The flag is true only for an average strictly above 2.0: 2.5 gives true, exactly
                // 2.0 gives false, and a null response or null average falls back to 0.0 and gives
                // false.
                it[0] =
                    buildRatingRow(isReadyToPostRating = (ratingDeferred.await()?.averageRating ?: 0.0) > 2.0, brandPayload)
            }.requireNoNulls(),
    )
    PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
}
