/*
 * Maps one page of review results from JSON: the review entries with their total count and average
 * rating.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "reviews" fills aiGeneratedReviews, whereas the reviews getter returns reviewsList.
 */
@StabilityInferred(parameters = 0)
data class ActiveReviewsDataResponse(
    @SerializedName("reviewsList")  var reviewsList: List<ActiveReviewsDataDataResponse>? = null,
    @SerializedName("totalCount")  var totalCount: Int? = null,
    @SerializedName("reviews")  var aiGeneratedReviews: List<ReviewAIGenerated>? = emptyList(),
    @SerializedName("avgRating")  var avgRating: Float? = null,
) {
    /** The page's reviews, as the product page reads them. */
    val reviews: List<ActiveReviewsDataDataResponse>? get() = reviewsList
}
