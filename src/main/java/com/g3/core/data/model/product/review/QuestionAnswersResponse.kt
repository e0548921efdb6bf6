/*
 * Holds the answers to one product question as read from JSON, with the field names taken from
 * each SerializedName annotation.
 */
package com.g3.core.data.model.product.review

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field and every list element is nullable, so callers must handle a missing question, label
 * or answer.
 */
@Serializable
 data class QuestionAnswersResponse(
    @SerializedName(alternate = [], value = "answer")
    val answer: List<String?>?,
    @SerializedName(alternate = [], value = "answersLabel")
    val answersLabel: List<AnswersLabel?>?,
    @SerializedName(alternate = [], value = "questionId")
    val questionId: String?,
    @SerializedName(alternate = [], value = "questionLabel")
    val questionLabel: String?
)
