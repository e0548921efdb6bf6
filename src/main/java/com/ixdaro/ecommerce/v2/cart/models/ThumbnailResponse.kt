package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * The thumbnail of a reward coupon.
 */
data class ThumbnailResponse(
    @SerializedName("couponImage")
    val couponImage: String? = null
)
