/*
 * Creates ReviewImagesCollectionListViewModel either from review responses directly or from the
 * details screen's ReviewImageItem list, converted back into responses with toActiveReview.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem
import com.ixdaro.ecommerce.product.productdetails.reviews.toActiveReview
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse

/**
 * existingReviewItemsList defaults to null, and the secondary constructor also passes null when
 * its reviewsList is null. That constructor drops null ids, so ["a", null, "b"] becomes ["a",
 * "b"], and it passes productName on as the tag.
 */
class ReviewImagesCollectionListViewModelFactory(
    private val productIds: ArrayList<String>,
    private val existingReviewItemsList: ArrayList<ActiveReviewsDataDataResponse>? = null,
    private val productTag: String,
    private val vendorCode: String?,
) : ViewModelProvider.Factory {

    /**
     * The details screen's form: the product ids and tag its items carry, and the items it
     * already shows, which stand as the first page.
     */
    constructor(
        productIdList: ArrayList<String?>,
        productName: String,
        reviewsList: ArrayList<ReviewImageItem>?,
        vendorCode: String?,
    ) : this(ArrayList(productIdList.filterNotNull()), reviewsList?.mapTo(ArrayList()) { it.toActiveReview() }, productName, vendorCode)
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReviewImagesCollectionListViewModel(productIds, existingReviewItemsList, productTag, vendorCode) as T
    }
}
