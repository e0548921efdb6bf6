package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A country the sign-in offers: its name, ISO code and phone code, and the length and pattern of a mobile number there. */
data class CountryData(
    @SerializedName("countryName")
    val countryName: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("phoneCode")
    val phoneCode: String? = null,
    @SerializedName("mobileNumberLength")
    val mobileNumberLength: Int? = null,
    @SerializedName("mobileNumberRegex")
    val mobileNumberRegex: String? = null
) : Serializable {
    /** The ISO code (countryCode), as the sign-in's country field reads it. */
    val isoCode: String? get() = countryCode

    /** The dialling code (phoneCode), as the sign-in's country field and OTP screen read it. */
    val isdCode: String? get() = phoneCode
}
