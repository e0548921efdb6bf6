package com.ixdaro.ecommerce.product.productdetails.reviews

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsData
import com.ixdaro.ecommerce.v2.activereviews.models.AverageRatingResponseData
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * A product's reviews (by its tag, a page at a time) and its average rating; [clear] cancels the requests
 * still running when the screen goes.
 */
class ReviewsRepository(private val v2RemoteDataStore: V2RemoteDataStore, private val vendorCode: String?) {

    private val requests = CompositeDisposable()

    /** The reviews are the tag's (every variant of the product ids'); withImages keeps those with photos. */
    fun getActiveReviews(
        @Suppress("UNUSED_PARAMETER") productIds: List<String>,
        productTag: String,
        offset: Int = 0,
        rating: Int = 0,
        withImages: Boolean = false
    ): Single<ActiveReviewsData> =
        v2RemoteDataStore.fetchProductReviews(PAGE_SIZE, offset, productTag, rating, withImages, vendorCode)
            .map { it as ActiveReviewsData }
            .doOnSubscribe { requests.add(it) }

    fun getAverageRating(productTag: String, getMarketplaceRating: Boolean): Single<AverageRatingResponseData> =
        v2RemoteDataStore.getItemRatings(productTag, getMarketplaceRating)
            .map { it as AverageRatingResponseData }
            .doOnSubscribe { requests.add(it) }

    fun clear() = requests.clear()

    companion object {
        const val PAGE_SIZE = 10
    }
}
