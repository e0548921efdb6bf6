/*
 * Holds a review response with the review list, total count, logged-in user's answers and
 * AI-generated reviews, all nullable.
 */
package com.g3.core.data.model.product.review

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two renamed lists carry both Gson and kotlinx key names, and kotlinx uses an empty list when
 * "reviews" is missing.
 */
@Serializable
data class ProductReviewBaseResponse(
    @SerializedName("reviewsList") @SerialName("reviewsList") val productReviewResponseList: List<ProductReviewResponse?>?,
    @SerializedName("totalCount") val totalCount: Int?,
    @SerializedName("loggedInUserAttributes") val loggedInUserAttributes: List<QuestionAnswersResponse?>?,
    @SerializedName("reviews") @SerialName("reviews") val aiGeneratedReviews: List<ReviewAIGenerated?>? = emptyList()
    )
