package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.coupon.CouponResponse
import com.g3.core.util.offer.G3Coupon
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope

/** Await reviews and rating, emit the product info row, update the rating state and notify coupon listeners. */
internal suspend fun productRatingAndCouponRow(
    ratingDeferredLocal: Deferred<ProductRatingResponse?>,
    puc: PdpUseCase,
    ratingResultLocal: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    onRatingAndCouponLoaded: () -> Unit,
    onCouponCodeParsed: (CouponResponse?) -> Unit,
    fetchProductRef: Ref.ObjectRef<Double?>,
    reviewDeferred: Deferred<Double?>,
    withImage: Boolean,
    productTag: String?,
    productId: String,
    productRef: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    rowList: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    ratingStateRef: Ref.ObjectRef<Pair<Boolean, Int>?>,
    reviewStateRef: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    couponCodeProductRef: Ref.ObjectRef<Pair<Boolean, Int>?>,
    stepCounter: Ref.IntRef,
) {
    // Reviews and product data must be loaded before the rating row is built.
    getUrlDiscountCode(fetchProductRef, reviewDeferred, withImage, productTag, productId, productRef)
    // Awaited only after reviews and product data are fetched, so the info row below is built from
    // the refreshed product.
    val ratingResponse = ratingDeferredLocal.await()

    // Emit product info row.
    PdpRowEmitter.emitRows(
        lock,
        rowList,
        scope,
        productRef,
        puc.buildProductInfoRowFor(PdpRowEmitter.currentProduct(productRef), ratingResponse, true, true),
    )
    // First flag records that the rating has loaded; the inner pair holds the rating, which may be
    // null, and whether any marketplace ratings came (analytics' isMarketplaceFetched), false when
    // the marketplace list is null or empty.
    ratingResultLocal.element = Pair(true, Pair(ratingResponse?.averageRating, ratingResponse?.getMarketPlaces()?.isNotEmpty() == true))
    // Runs after the element is set so the rating state reads the new pair, not the previous one.
    storeResult(ratingResultLocal, ratingStateRef, reviewStateRef, productRef, couponCodeProductRef)
    onRatingAndCouponLoaded()
    // Coupon listeners are called only when some coupon's productTag equals this productTag; with
    // a null productTag that means a coupon whose tag is also null.
    val currentCouponList = G3Coupon.appliedCoupons
    if (currentCouponList.any { it.productTag == productTag }) {
        onCouponCodeParsed(currentCouponList.first { it.productTag == productTag })
    }
    // Reached only after the await above completes, so the step is never counted before the rating
    // arrives.
    PdpRowEmitter.markStepDone(stepCounter, puc, scope)
}
