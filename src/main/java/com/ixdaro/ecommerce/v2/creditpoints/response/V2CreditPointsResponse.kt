package com.ixdaro.ecommerce.v2.creditpoints.response

import com.google.gson.annotations.SerializedName

/** The answer to a points credit: whether it went through and the points the user now holds. */
data class V2CreditPointsResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("points") val points: Int? = null
)
