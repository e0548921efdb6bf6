package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class SimplEligibilityResponse(
    @SerializedName("isEligible")
    var isEligible: Boolean? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("redirectUrl")
    var redirectUrl: String? = null,
    @SerializedName("orderId")
    var orderId: String? = null,
    @SerializedName("products")
    var products: List<String>? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("valid")
    var valid: Boolean? = null,
    @SerializedName("message")
    var message: String? = null
)
