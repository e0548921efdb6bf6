package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

data class SimplEligibilityRequest(
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null
)
