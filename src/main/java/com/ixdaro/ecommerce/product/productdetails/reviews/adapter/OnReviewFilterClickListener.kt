package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

/**
 * Told which row of a review filter list was tapped and whether that list holds the rating filters.
 */
interface OnReviewFilterClickListener {
    fun updateFilterSelection(position: Int, isRating: Boolean)
}
