/*
 * Holds one review entry as parsed by Gson. Each property is filled from the JSON key named in its
 * SerializedName annotation, and any key absent from the payload leaves that property at its
 * default of null. Nested objects carry the reviewer's details, a meta block with images and the
 * product name, and the review's question-answer responses.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import androidx.compose.runtime.internal.StabilityInferred
import com.g3.core.data.model.product.review.QuestionAnswersResponse
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so callers must handle a missing rating,
 * count or flag rather than assume zero or false; containImage holds a String, not a Boolean.
 */
@StabilityInferred(parameters = 0)
data class ActiveReviewsDataDataResponse(
    @SerializedName("createdAt")  var createdAt: String? = null,
    @SerializedName("helpfulCountLength") var helpfulCountLength: Int? = null,
    @SerializedName("ishelpful") var ishelpful: Boolean? = null,
    @SerializedName("isreportAbuse") var isreportAbuse: Boolean? = null,
    @SerializedName("itemId") var itemId: String? = null,
    @SerializedName("itemType") var itemType: String? = null,
    @SerializedName("rating") var rating: Int? = null,
    @SerializedName("reportAbuseCountLength") var reportAbuseCountLength: Int? = null,
    @SerializedName("reviewContent") var reviewContent: String? = null,
    @SerializedName("reviewId") var reviewId: String? = null,
    @SerializedName("reviewTitle") var reviewTitle: String? = null,
    @SerializedName("reviewerId") var reviewerId: String? = null,
    @SerializedName("reviewerInfo") var reviewerInfo: ReviewerInfoResponse? = null,
    @SerializedName("statusId") var statusId: Int? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null,
    @SerializedName("vendorCode") var vendorCode: String? = null,
    @SerializedName("meta") var meta: ActiveReviewsMeta? = null,
    @SerializedName("containImage") var containImage: String? = null,
    @SerializedName("questionAnswers") var questionAnswers: List<QuestionAnswersResponse>? = null,
)
