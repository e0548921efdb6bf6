package com.ixdaro.ecommerce.product.productdetails.models

import com.google.gson.annotations.SerializedName

data class SubscriptionAndCouponModel(
    @SerializedName("coupons")
    var coupons: List<String>? = null
)
