package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** The gateway's check of a UPI id: whether it is valid, and its message when not. */
class ValidateVPAResponse(
    @SerializedName("valid")
    val valid: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
