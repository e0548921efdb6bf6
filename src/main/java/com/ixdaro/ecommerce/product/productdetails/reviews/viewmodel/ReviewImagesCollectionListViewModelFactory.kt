package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse

class ReviewImagesCollectionListViewModelFactory(
    private val productIds: ArrayList<String>,
    private val existingReviewItemsList: ArrayList<ActiveReviewsDataDataResponse>? = null,
    private val productTag: String,
    private val vendorCode: String?,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns ReviewImagesCollectionListViewModel; the unchecked
     * cast fails for any other type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReviewImagesCollectionListViewModel(productIds, existingReviewItemsList, productTag, vendorCode) as T
    }
}
