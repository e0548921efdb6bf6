package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Whether the user may pay with Simpl, and the token and redirect the payment then uses.
 */
data class SimplEligibilityResponse(
    @SerializedName("isEligible")
    var isEligible: Boolean? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("redirectUrl")
    var redirectUrl: String? = null
) : Serializable
