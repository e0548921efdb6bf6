/*
 * Describes one subscription frequency option with labels, tags and prices. Every field is
 * nullable, so Gson leaves any absent key as null.
 */
package com.g3.core.data.model.product.dynamicoffer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsFrequencyResponse(
    @SerializedName("discountLabel")
    val discountLabel: String?,
    @SerializedName("frequency")
    val frequency: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("offerPrice")
    val offerPrice: Int?,
    @SerializedName("showBestOffer")
    val showBestOffer: Boolean?,
    @SerializedName("subscriptionSubtitle")
    val subscriptionSubtitle: String?,
    @SerializedName("subscriptionTitle")
    val subscriptionTitle: String?,
    @SerializedName("tag")
    val tag: List<String>?,
    @SerializedName("unitOfferPrice")
    val unitOfferPrice: Int?
)
