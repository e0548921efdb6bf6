package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

/**
 * Where the user came from when logging in with an OTP: the UTM source and medium, and the
 * campaign sent as the referral code.
 */
data class VerifyOtpMeta(
    @SerializedName("utmSource")
    var utmSource: String? = null,
    @SerializedName("utmMedium")
    var utmMedium: String? = null,
    @SerializedName("referralCode")
    var referralCode: String? = null
)
