/*
 * One question-and-answer pair for SEO FAQ content; both strings are nullable and use the same
 * keys for Gson and kotlinx.serialization.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SeoFaqResponse(
    @field:SerializedName("answer")
    val answer: String?,

    @field:SerializedName("question")
    val question: String?
)
