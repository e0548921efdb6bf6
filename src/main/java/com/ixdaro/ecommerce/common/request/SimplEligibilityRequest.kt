package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

/** Simpl's eligibility check: the amount to pay, the device's Simpl fingerprint and the payer's mobile number. */
data class SimplEligibilityRequest(
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("fingerprint")
    var fingerprint: String? = null,
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null
)
