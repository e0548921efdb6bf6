/*
 * Carries one reward's discount details as nullable strings, with an optional call-to-action, so
 * one parsed reply can describe a coupon and its expiry.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Only Gson annotations name the keys here, but kotlinx.serialization falls back to property names
 * that match them; every field defaults to null, so absent keys decode without error.
 */
@Serializable
data class BountyRewardValue(
    @SerializedName("type") val type: String? = null,
    @SerializedName("subType") val subType: String? = null,
    @SerializedName("discountCode") val discountCode: String? = null,
    @SerializedName("discountType") val discountType: String? = null,
    @SerializedName("discountHeader") val discountHeader: String? = null,
    @SerializedName("discountFooter") val discountFooter: String? = null,
    @SerializedName("couponType") val couponType: String? = null,
    @SerializedName("discountDescription") val discountDescription: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("cta") val cta: BountyRewardCta? = null,
)
