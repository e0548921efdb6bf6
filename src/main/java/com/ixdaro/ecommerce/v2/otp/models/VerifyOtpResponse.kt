/*
 * Holds the OTP check's answer: success, verified and registered flags, two tokens, the user and a
 * message.
 */
package com.ixdaro.ecommerce.v2.otp.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

/**
 * The three flags default to false and the rest to null, so absent keys read that way.
 */
data class VerifyOtpResponse(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("verified")
    var verified: Boolean = false,
    @SerializedName("registered")
    var registered: Boolean = false,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("user")
    var user: UserResponse? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("accessToken")
    var accessToken: String? = null
)
