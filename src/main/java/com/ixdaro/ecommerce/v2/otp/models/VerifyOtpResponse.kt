package com.ixdaro.ecommerce.v2.otp.models

import com.google.gson.annotations.SerializedName

data class VerifyOtpResponse(
    @SerializedName("verified")
    var verified: Boolean? = null,
    @SerializedName("registered")
    var registered: Boolean? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("user")
    var user: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("accessToken")
    var accessToken: String? = null
)
