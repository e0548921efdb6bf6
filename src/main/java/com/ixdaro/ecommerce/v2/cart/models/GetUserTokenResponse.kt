package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The payment gateway's user token (for saved-card calls) and when it expires. */
data class GetUserTokenResponse(
    @SerializedName("userToken")
    var userToken: UserToken? = null
) {
    data class UserToken(
        @SerializedName("token")
        var token: String? = null,
        @SerializedName("expiry")
        var expiry: String? = null
    )
}
