/*
 * Holds one product review parsed from JSON by Gson or kotlinx.serialization, with nullable review
 * text, ratings, reviewer details and nested question answers. Two helpers derive display values:
 * one rewrites the creation timestamp as year-month-day using shared date utilities, and the other
 * flattens the question answers into question/answer pairs.
 */
package com.g3.core.data.model.product.review

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.shared.dateFormatterFor
import com.g3.core.shared.formatDate
import com.g3.core.shared.normalizeDate
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The isTextExpanded property maps to the JSON key "isExpanded" in both libraries; g3Theme
 * defaults to null, so kotlinx.serialization accepts input without it.
 */
@Serializable
data class ProductReviewResponse(
    @SerializedName(value = "containImage", alternate = [])
    val containImage: Boolean?,
    @SerializedName(value = "createdAt", alternate = [])
    val createdAt: String?,
    @SerializedName(value = "helpfulCountLength", alternate = [])
    val helpfulCountLength: Int?,
    @SerializedName(value = "ishelpful", alternate = [])
    val ishelpful: Boolean?,
    @SerializedName(value = "isreportAbuse", alternate = [])
    val isreportAbuse: Boolean?,
    @SerializedName(value = "meta", alternate = [])
    val meta: ProductReviewMetaResponse?,
    @SerializedName(value = "rating", alternate = [])
    val rating: Int?,
    @SerializedName(value = "reportAbuseCountLength", alternate = [])
    val reportAbuseCountLength: Int?,
    @SerializedName(value = "reviewContent", alternate = [])
    val reviewContent: String?,
    @SerializedName(value = "reviewId", alternate = [])
    val reviewId: String?,
    @SerializedName(value = "reviewTitle", alternate = [])
    val reviewTitle: String?,
    @SerializedName(value = "reviewerInfo", alternate = [])
    val reviewerInfo: ProductReviewerInfoResponse?,
    @SerializedName(value = "subRating", alternate = [])
    val subRating: ProductReviewSubRatingResponse?,
    @SerializedName(value = "isFirst", alternate = [])
    val isFirst: Boolean?,
    @SerialName("isExpanded")
    @SerializedName(value = "isExpanded", alternate = [])
    val isTextExpanded: Boolean?,
    @SerializedName(value = "questionAnswers", alternate = [])
    val questionAnswers: List<QuestionAnswersResponse?>?,
    @SerializedName(value = "g3Theme", alternate = [])
    val g3Theme: BrandModePayload? = null,
) {

    // Utility function to format the date
    fun formatCreatedAt(): String {
        // A null createdAt, or a null result from normalizeDate, becomes an empty string, and
        // formatDate decides what that yields.
        val inputFormat = normalizeDate(createdAt) ?: ""
        val desiredFormat =   "yyyy-MM-dd"
        // The parse formatter is picked from the normalized string itself, so it follows the shape
        // of the input.
        val dateFormat =dateFormatterFor(inputFormat)
        return formatDate(inputFormat, desiredFormat, dateFormat)
    }

    // This getter has no backing field, so each read rebuilds the list.
    val questionnaire: List<PdpReviewQuestionnaireResponse>
        get() {
            val questionResponses = mutableListOf<PdpReviewQuestionnaireResponse>()

            for (questionAnswer in questionAnswers.orEmpty().filterNotNull()) {
                // Null answers and blank labels are dropped before joining, so labels "Small",
                // null, " " and "Fit" give "Small,Fit".
                val answerLabels = questionAnswer.answersLabel
                    .orEmpty()
                    .map { it?.label.orEmpty() }
                    .filter { it.isNotBlank() }

                val answers = answerLabels.joinToString(",")
                val question = questionAnswer.questionLabel.orEmpty()

                // Pairs with a blank question or no usable answers are skipped, so the result can
                // be shorter than questionAnswers.
                if (question.isNotBlank() && answers.isNotBlank()) {
                    questionResponses += PdpReviewQuestionnaireResponse(question, answers)
                }
            }

            return questionResponses
        }
}
