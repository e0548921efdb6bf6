/*
 * The body that verifies an OTP: the code, the mobile number with its country code, a type and
 * flag, device and user ids, the language code and the campaign meta of the login.
 */
package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is optional and mutable, so one class serves each verify call.
 */
data class VerifyOtpRequest(
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("meta")
    var meta: VerifyOtpMeta? = null,
    @SerializedName("languageCode")
    var languageCode: String? = null
)
