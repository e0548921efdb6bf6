package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.review.ProductReviewResponse
import com.g3.core.data.model.product.review.ReviewAIGenerated

/**
 * The head of the reviews section (its header, summary and customers rows): the rating, the first
 * reviews with images, the AI summary's labels and the counts, in the brand's colours. The reviews
 * screen's header (RatingsAdapter) builds it with its texts too: the sub-ratings and the rating
 * count as shown, the description and the titles.
 */
data class PdpReviewHeader(
    val rating: ProductRatingResponse?,
    val customerReviews: List<ProductReviewResponse>,
    val viewsCount: Int,
    val totalReviewCount: Int,
    val aiReviews: List<ReviewAIGenerated>,
    val brandModePayload: BrandModePayload?,
    val pdpReviewNoReviews: List<ProductReviewResponse> = emptyList(),
    val pdpRatingReviewAverage: List<Pair<String, String>> = emptyList(),
    val pdpRatingReviewCount: String = "",
    val pdpRatingReviewDescription: String = "",
    val pdpRatingReviewTitle: String = "",
    val pdpRatingsReviews: String = "",
    val pdpReviewCta: String = "",
    val pdpReviewTitle: String = "",
) {
    constructor(
        pdpReviewContent: List<ProductReviewResponse>,
        pdpReviewRating: ProductRatingResponse?,
        pdpReviewNoReviews: List<ProductReviewResponse>,
        pdpReviewAIGenerated: List<ReviewAIGenerated>,
        pdpReviewCapacity: Int,
        pdpTotalReviewCount: Int,
        pdpRatingReviewAverage: List<Pair<String, String>>,
        pdpRatingReviewCount: String,
        pdpRatingReviewDescription: String,
        pdpRatingReviewTitle: String,
        pdpRatingsReviews: String,
        pdpReviewCta: String,
        pdpReviewTitle: String,
        pdpDiscoveryConfig: BrandModePayload?,
    ) : this(
        pdpReviewRating, pdpReviewContent, pdpReviewCapacity, pdpTotalReviewCount, pdpReviewAIGenerated, pdpDiscoveryConfig,
        pdpReviewNoReviews, pdpRatingReviewAverage, pdpRatingReviewCount, pdpRatingReviewDescription, pdpRatingReviewTitle,
        pdpRatingsReviews, pdpReviewCta, pdpReviewTitle,
    )
}

/** The product's reviews without images, one row each, and how many there are. */
data class PdpReviewContent(val rows: List<PdpRow<ProductReviewResponse>>, private val viewsCount: Int) {
    fun getViewsCount(): Int = viewsCount
}

/** The reviews section's end: the write-a-review call, once the rating allows it ([isReadyToPostRating]). */
data class PdpReviewFooter(
    val isReadyToPostRating: Boolean,
    val brandModePayload: BrandModePayload?,
)
