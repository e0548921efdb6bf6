package com.ixdaro.ecommerce.v2.popxo

import com.google.gson.annotations.SerializedName

/** A question or poll the board has stored: its id and slug; or, when the same question exists, that and why. */
data class PostQuestionResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("questionExists")
    val questionExists: Boolean = false,
    @SerializedName("message")
    val message: String? = null
)

/** The board's socket reply to a posted question. */
data class PostQuestionResponseData(
    @SerializedName("response")
    val response: PostQuestionResponse? = null
)

/** The board's socket reply to a created poll. */
data class CreatePollResponse(
    @SerializedName("data")
    val data: PostQuestionResponse? = null
)
