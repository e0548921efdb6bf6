package com.ixdaro.ecommerce.v2.checkout

import com.google.gson.annotations.SerializedName

/** The guest login's answer: the guest's access token. */
class GuestUserTokenResponse {
    @SerializedName("token")
    var token: String? = null
}
