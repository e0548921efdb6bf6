/*
 * Builds a WriteReviewViewModel from the review item id, preferences manager and vendor code it
 * holds, whatever ViewModel class is requested.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

class WriteReviewViewModelFactory(
    private val reviewItemId: String,
    private val mPrefs: SharedPreferencesManager,
    private val vendorCode: String?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WriteReviewViewModel(reviewItemId, mPrefs, vendorCode) as T
    }
}
