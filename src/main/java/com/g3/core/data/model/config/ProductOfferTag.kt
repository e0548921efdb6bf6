/*
 * Holds an optional offer-tag image URL, which is null when the JSON omits it.
 */
package com.g3.core.data.model.config

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductOfferTag(
    @SerializedName("imageUrl", alternate = [])
    val imageUrl: String? = null
)
