package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Offer Description
 */
@Serializable
data class OfferDescriptionResponse(
    @SerializedName("description") val description: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("imageURL") val imageURL: String? = null,
)
