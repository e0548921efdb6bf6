/*
 * Builds an AllReviewsViewModel from the product ids, tag and vendor code it was given, whatever
 * ViewModel class is requested.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AllReviewsViewModelFactory(
    private val productIdsForRatings: ArrayList<String>,
    private val productIdsForReviews: ArrayList<String>,
    private val productTag: String,
    private val vendorCode: String?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AllReviewsViewModel(productIdsForRatings, productIdsForReviews, productTag, vendorCode) as T
    }
}
