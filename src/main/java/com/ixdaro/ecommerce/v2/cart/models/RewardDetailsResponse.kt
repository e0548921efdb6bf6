package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * The reward a coupon stands for: its points, price, code and thumbnail.
 */
data class RewardDetailsResponse(
    @SerializedName("burnConfigType")
    val burnConfigType: Int? = null,
    @SerializedName("redeemablePoints")
    val redeemablePoints: Int? = null,
    @SerializedName("expireAt")
    val expireAt: String? = null,
    @SerializedName("percievedPrice")
    val percievedPrice: Int? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("discountCode")
    val discountCode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("thumnailImage")
    val thumbnailImage: ThumbnailResponse? = null,
    @SerializedName("id")
    val id: String? = null
)
