/*
 * Maps one poll choice from JSON through Gson.
 */
package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName

/**
 * The id and vote count accept both snake_case and camelCase keys through alternate names.
 * voteCount is kept as a String, so it must be parsed before any arithmetic.
 */
data class PollOption(
    @SerializedName("option_image")
    var optionImage: QuestionImageResponse? = null,
    @SerializedName(
        "option_id",
        alternate = ["optionId"]
    )
    var optionId: String? = null,
    @SerializedName("option_text")
    var optionText: String? = null,
    @SerializedName(
        "vote_count",
        alternate = ["voteCount"]
    )
    var voteCount: String? = null,
    @SerializedName("option")
    var option: String? = null,
)
