/*
 * The body that asks for an OTP: the mobile number, its country code and the vendor code.
 */
package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

data class GeneratOtpRequest(
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null
)
