package com.ixdaro.ecommerce.v2.contest

import com.google.gson.annotations.SerializedName

/** One call to action at the foot of the contest thank-you screen: its label and where it leads. */
data class ContestThankYouFooterCTAModel(
    @SerializedName("text") val text: String? = null,
    @SerializedName("url") val url: String? = null
)
