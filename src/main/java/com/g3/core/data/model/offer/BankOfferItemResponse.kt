/*
 * Holds one bank offer entry decoded from snake_case JSON keys by either Gson or
 * kotlinx.serialization.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let missing keys decode without error.
 */
@Serializable
data class BankOfferItemResponse(
    @SerializedName("offer_description")
    @SerialName("offer_description")
    val offerDescription: OfferDescriptionResponse? = null,

    @SerializedName("offer_id")
    @SerialName("offer_id")
    val offerId: String? = null,
)
