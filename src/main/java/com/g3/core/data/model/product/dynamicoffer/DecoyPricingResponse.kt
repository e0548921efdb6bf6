/*
 * Models one product pricing option decoded from JSON, including nested subscription frequency
 * entries; each serialized name equals its property name.
 */
package com.g3.core.data.model.product.dynamicoffer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization requires every key to be present, while Gson
 * leaves missing keys null.
 */
@Serializable
data class DecoyPricingResponse(
    @SerializedName("country")
    val country: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("languages")
    val languages: List<String>?,
    @SerializedName("offerPrice")
    val offerPrice: Int?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("showBestOffer")
    val showBestOffer: Boolean?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("sortOrder")
    val sortOrder: Int?,
    @SerializedName("statusId")
    val statusId: Int?,
    @SerializedName("subscriptionsFrequencies")
    val subscriptionsFrequencies: List<SubscriptionsFrequencyResponse>?,
    @SerializedName("tag")
    val tag: List<String>?,
    @SerializedName("unitOfferPrice")
    val unitOfferPrice: Int?,
    @SerializedName("vendorCode")
    val vendorCode: String?
)
