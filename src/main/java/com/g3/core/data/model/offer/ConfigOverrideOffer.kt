/*
 * Holds a nullable offer price and discount code from JSON.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * With no defaults, kotlinx.serialization requires both keys by default.
 */
@Serializable
data class ConfigOverrideOffer(

    @SerializedName("offerPrice")
    val offerPrice: Double?,

    @SerializedName("discountCode")
    val discountCode: String?,
)
