package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

data class IsCodApplicableGuestRequest(
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null
)
