/*
 * Provides paged lists of a product's reviews for the review-images screens. One
 * ReviewImagesCollectionListDataSourceFactory backs two LiveData outputs: the raw reviews, and the
 * same reviews mapped to ReviewImageItem. That factory is given the ids, the tag, the repository
 * and any reviews already on hand. Both lists load ten items per page, without placeholders.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListDataSourceFactory
import com.ixdaro.ecommerce.product.productdetails.reviews.toReviewImageItem
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsRepository
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse
import javax.inject.Inject

class ReviewImagesCollectionListViewModel(
        productIds: ArrayList<String>,
        existingReviewItemsList: ArrayList<ActiveReviewsDataDataResponse>?,
        productTag: String,
        private val vendorCode: String?,
) : BaseViewModel() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private val reviewsRepository: ReviewsRepository

    private val dataSourceFactory: ReviewImagesCollectionListDataSourceFactory

    val pagedList: LiveData<PagedList<ActiveReviewsDataDataResponse>>

    /** The same pages as the image screens show them, one photo item per review. */
    val reviewImages: LiveData<PagedList<ReviewImageItem>>

    private val loadState: LiveData<LoadingViewState>

    init {
        // Injection must come first: the repository reads v2RemoteDataStore, and the data source
        // factory needs the repository.
        App.appComponent().inject(this)
        reviewsRepository = ReviewsRepository(v2RemoteDataStore, vendorCode)
        dataSourceFactory = ReviewImagesCollectionListDataSourceFactory(productIds, reviewsRepository, existingReviewItemsList, productTag)

        loadState = dataSourceFactory.loadState

        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(10)
                .build()

        pagedList = LivePagedListBuilder(dataSourceFactory, config).build()
        // Each review is converted with this model's productIds and productTag, so every image
        // item carries the same ids and tag.
        reviewImages = LivePagedListBuilder(dataSourceFactory.map { it.toReviewImageItem(productIds, productTag) }, config).build()
    }

    /**
     * Returns the very LiveData held in reviewImages.
     */
    fun getReviewImagesPagedList(): LiveData<PagedList<ReviewImageItem>> = reviewImages

    override fun onCleared() {
        super.onCleared()
        // Releases the repository's resources once the base class has cleaned up.
        reviewsRepository.clear()
    }

}
