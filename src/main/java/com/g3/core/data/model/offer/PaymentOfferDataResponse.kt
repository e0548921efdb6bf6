/*
 * Splits bank offers into eligible and ineligible lists; either list may be null, as when its key
 * is missing from the parsed data.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentOfferDataResponse(
    @SerializedName("eligible") val eligible: List<BankOfferItemResponse>? = null,
    @SerializedName("ineligible") val ineligible: List<BankOfferItemResponse>? = null
)
