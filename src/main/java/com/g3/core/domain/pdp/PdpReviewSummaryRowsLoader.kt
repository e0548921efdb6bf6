/*
 * Builds the review summary row, but first records in reviewSummaryTemp that reviews have loaded
 * and whether AI-generated ones exist. It then calls storeResult with that value and the header,
 * footer, cta and emptyState references. The row is emitted through PdpRowEmitter under the shared
 * lock, and finishRows closes both the disabled path and the normal one. When reviews are
 * disabled, reviewSummaryTemp stays untouched and storeResult is not called.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpReviewContent
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

internal suspend fun PdpUseCase.pdpReviewSummaryRowsLoader(
    reviewsEnabled: Boolean,
    reviewsDeferred: Deferred<ProductReviewBaseResponse?>,
    reviewSummaryTemp: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    ratingDeferred: Deferred<ProductRatingResponse?>,
    contentDeferred: Deferred<PdpReviewContent?>,
    payload: BrandModePayload?,
    header: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    footer: Ref.ObjectRef<Pair<Boolean, Int>?>,
    cta: Ref.ObjectRef<ProductBaseResponse?>,
    emptyState: Ref.ObjectRef<Pair<Boolean, Int>?>,
    rowsLock: ReentrantLock,
    rows: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    pendingRows: Ref.IntRef
) {
    if (!reviewsEnabled) {
        PdpRowEmitter.finishRows(pendingRows, this, scope)
        return
    }

    val reviewsResponse = reviewsDeferred.await()
    val reviewsCount = reviewsResponse?.totalCount ?: 0
    // At most nine non-null reviews are kept for the row, while reviewsCount still carries the
    // response's totalCount, for example 40 with 9 shown.
    val topReviews = (reviewsResponse?.productReviewResponseList?.filterNotNull() ?: emptyList()).take(9)
    val aiReviews = reviewsResponse?.aiGeneratedReviews?.filterNotNull() ?: emptyList()
    // Reviews are loaded; second flag tells whether AI-generated reviews exist
    reviewSummaryTemp.element = true to aiReviews.isNotEmpty()
    // storeResult runs only after reviewSummaryTemp is set, so it sees both flags, for example
    // true to false when aiGeneratedReviews is null or holds only nulls.
    storeResult(header, footer, reviewSummaryTemp, cta, emptyState)

    val rowSummary = arrayOfNulls<PdpRow<*>>(1)
    rowSummary[0] = buildReviewSummaryRowFor(
        rating = ratingDeferred.await(),
        reviews = topReviews,
        viewsCount = contentDeferred.await()?.getViewsCount() ?: 0,
        reviewsCount = reviewsCount,
        aiReviews = aiReviews,
        payload = payload
    )

    PdpRowEmitter.emitRows(
        lock = rowsLock,
        rows = rows,
        scope = scope,
        cta,
        newRows = *rowSummary.requireNoNulls()
    )
    PdpRowEmitter.finishRows(pendingRows, this, scope)
}
