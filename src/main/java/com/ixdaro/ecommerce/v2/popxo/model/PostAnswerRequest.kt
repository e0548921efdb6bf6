package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName

/** An answer to a question, or a reply to an answer ([type] tells which), as the board takes it. */
data class PostAnswerRequest(
    @SerializedName("body")
    val body: String,
    @SerializedName("country")
    val country: String?,
    @SerializedName("questionId")
    val questionId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("isAnonymous")
    val isAnonymous: Boolean,
    @SerializedName("vendor_code")
    val vendor_code: String?,
    /** The answered question's slug (for the points and analytics of the answer). */
    @SerializedName("slug")
    val slug: String? = null
)
