/*
 * Models a reward payload with points, price, a discount code, expiry, names and a thumbnail, as
 * an immutable value that both Gson and kotlinx.serialization can build from the same JSON.
 */
package com.g3.core.data.model.product.coupon

import com.g3.core.data.model.generic.ThumbnailResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key leaves that property null
 * instead of failing. Gson uses the SerializedName keys and kotlinx uses the property names. These
 * agree except for thumbnailImage, which SerialName maps to the same thumnailImage key for both.
 */
@Serializable
data class RewardDetailsResponse(

    @SerializedName("burnConfigType", alternate = [])
    val burnConfigType: Int? = null,

    @SerializedName("redeemablePoints", alternate = [])
    val redeemablePoints: Int? = null,

    @SerializedName("expireAt", alternate = [])
    val expireAt: String? = null,

    @SerializedName("percievedPrice", alternate = [])
    val percievedPrice: Int? = null,

    @SerializedName("subTitle", alternate = [])
    val subTitle: String? = null,

    @SerializedName("discountCode", alternate = [])
    val discountCode : String? = null,

    @SerializedName("name", alternate = [])
    val name: String? = null,

    @SerializedName("thumnailImage", alternate = [])
    @SerialName("thumnailImage")
    val thumbnailImage: ThumbnailResponse? = null,

    @SerializedName("id", alternate = [])
    val id: String? = null
)
