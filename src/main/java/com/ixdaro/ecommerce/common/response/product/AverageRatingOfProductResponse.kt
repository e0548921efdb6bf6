/*
 * Holds a product's rating summary: an average, three counts, optional named sub-ratings and
 * per-marketplace ratings, plus aliases that expose some fields under other names.
 */
package com.ixdaro.ecommerce.common.response.product

import com.google.gson.annotations.SerializedName

/**
 * Both collections are nullable, but subRating defaults to null and marketPlaces to an empty list.
 */
data class AverageRatingOfProductResponse(
    @SerializedName("avgRating")
    val avgRating: Float = 0f,
    @SerializedName("totalCount")
    val totalCount: Int = 0,
    @SerializedName("totalReviews")
    val totalReviews: Int = 0,
    @SerializedName("totalRatings")
    val totalRatings : Int = 0,
    @SerializedName("subRating")
    val subRating : Map<String,Double>? = null,
    @SerializedName("marketPlaces")
    val marketPlaces : List<MarketPlacesResponse>? = emptyList()
) {
    /** The average, its count and the sub-ratings under the names the product page's reviews read. */
    val rating: Float get() = avgRating
    /**
     * ratingCount comes from totalCount, not from totalReviews or totalRatings.
     */
    val ratingCount: Int get() = totalCount
    val subRatings: Map<String, Double>? get() = subRating
}
