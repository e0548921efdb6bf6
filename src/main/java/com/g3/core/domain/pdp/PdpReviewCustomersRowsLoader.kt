/*
 * Builds the review customers row for a product page once reviews, rating and content have all
 * arrived. It then hands that row to PdpRowEmitter together with the shared row list, its lock,
 * the producer scope and the cta reference. Both exits, the disabled one and the normal one, end
 * with PdpRowEmitter.finishRows on pendingRows, so the counter is passed on whether or not a row
 * was built.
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

internal suspend fun PdpUseCase.pdpReviewCustomersRowsLoader(
    reviewsEnabled: Boolean,
    reviewsDeferred: Deferred<ProductReviewBaseResponse?>,
    ratingDeferred: Deferred<ProductRatingResponse?>,
    contentDeferred: Deferred<PdpReviewContent?>,
    payload: BrandModePayload?,
    rowsLock: ReentrantLock,
    rows: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    cta: Ref.ObjectRef<ProductBaseResponse?>,
    pendingRows: Ref.IntRef
) {
    if (!reviewsEnabled) {
        PdpRowEmitter.finishRows(pendingRows, this, scope)
        return
    }

    // A null response gives a count of zero and empty lists. The top reviews are capped at nine,
    // so twelve non-null entries leave only the first nine for the row.
    val reviewsResponse = reviewsDeferred.await()
    val reviewsCount = reviewsResponse?.totalCount ?: 0
    val topReviews = (reviewsResponse?.productReviewResponseList?.filterNotNull() ?: emptyList()).take(9)
    val aiReviews = reviewsResponse?.aiGeneratedReviews?.filterNotNull() ?: emptyList()

    val rowCustomers = arrayOfNulls<PdpRow<*>>(1)
    rowCustomers[0] = buildReviewCustomersRowFor(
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
        newRows = *rowCustomers.requireNoNulls()
    )
    PdpRowEmitter.finishRows(pendingRows, this, scope)
}
