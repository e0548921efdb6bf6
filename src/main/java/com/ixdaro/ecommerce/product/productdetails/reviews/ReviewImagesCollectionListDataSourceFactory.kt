/*
 * Feeds a paged list of reviews that have photos, one request per page. Each create builds a new
 * data source that posts to this factory's single loadState, so observers keep one loading flag
 * across invalidations. A page's key is the offset at which to fetch it, and it grows by the
 * number of reviews each page returns.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.ixdaro.ecommerce.base.BaseViewModel.LoadingViewState
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse

/**
 * Pages of a product's reviews with photos, keyed by their offset; the reviews already shown (if any)
 * are the first page.
 */
class ReviewImagesCollectionListDataSourceFactory(
    private val productIds: ArrayList<String>,
    private val reviewsRepository: ReviewsRepository,
    private val existingReviewItemsList: ArrayList<ActiveReviewsDataDataResponse>?,
    private val productTag: String
) : DataSource.Factory<Int, ActiveReviewsDataDataResponse>() {

    private val mutableLoadState = MutableLiveData<LoadingViewState>()
    val loadState: LiveData<LoadingViewState> get() = mutableLoadState

    override fun create(): DataSource<Int, ActiveReviewsDataDataResponse> = ImageReviewsDataSource()

    private inner class ImageReviewsDataSource : PageKeyedDataSource<Int, ActiveReviewsDataDataResponse>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ActiveReviewsDataDataResponse>) {
            if (!existingReviewItemsList.isNullOrEmpty()) {
                // The third argument is the next page key, so the first fetch starts right after
                // the shown items. For example, 4 existing reviews give offset 4.
                callback.onResult(existingReviewItemsList, null, existingReviewItemsList.size)
            } else {
                // An empty first page gives a null next key, which ends paging. Otherwise, 10
                // reviews make the next offset 10.
                load(0) { reviews -> callback.onResult(reviews, null, reviews.size.takeIf { it > 0 }) }
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ActiveReviewsDataDataResponse>) {
            // Key 10 plus 10 more reviews gives key 20. An empty page yields null and stops
            // further loads.
            load(params.key) { reviews -> callback.onResult(reviews, (params.key + reviews.size).takeIf { reviews.isNotEmpty() }) }
        }

        // Paging runs forward only, because the first page never gives a previous key.
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ActiveReviewsDataDataResponse>) {}

        private fun load(offset: Int, onPage: (List<ActiveReviewsDataDataResponse>) -> Unit) {
            // postValue works from any thread, so the flag can be set wherever the request
            // callbacks run.
            mutableLoadState.postValue(LoadingViewState(isLoading = true))
            reviewsRepository.getActiveReviews(productIds, productTag, offset, withImages = true)
                .subscribe({
                    mutableLoadState.postValue(LoadingViewState())
                    onPage(it.data?.reviewsList.orEmpty())
                }, {
                    mutableLoadState.postValue(LoadingViewState())
                    onPage(emptyList())
                })
        }
    }
}
